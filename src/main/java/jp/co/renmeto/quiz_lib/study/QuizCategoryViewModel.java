/*
 * Represents one quiz category in the study list. Opening it plays the selection sound, then
 * starts ChallengeListActivity with the category's serial ID. The renderer it creates depends on
 * whether the style configures a layout.
 */
package jp.co.renmeto.quiz_lib.study;

import android.content.Context;
import android.content.Intent;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.StudyObject;

public class QuizCategoryViewModel extends StudyObjectViewModel {

	QuizCategory mStudyObject;
	
	public QuizCategoryViewModel(QuizCategory studyObject, ClickLocker clickLocker) {
		super(clickLocker);
		mStudyObject = studyObject;
	}
	
	@Override
	public StudyObject getModel() {
		return mStudyObject;
	}

	@Override
	public void onOpenActivity(Context context) {
		// The sound is played before the activity is started.
		GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectStudyObjectResID());

		Intent intent = new Intent(context, ChallengeListActivity.class);
		// The category is passed by its serial ID under this key, so the receiving screen must
		// read the same key.
		intent.putExtra("jp.co.renmeto.quiz_lib.quiz_category_index", mStudyObject.getSerialID());
		context.startActivity(intent);
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
		// -1 means no layout is configured, and the drawable-based renderer is used. Any other
		// value is handed to the layout renderer.
		int layoutID = Config.i().getStyle().drillQuizCategoryLayoutResID();
		if(layoutID != -1) {
			return new LayoutStudyObjectViewModelCellRenderer(layoutID);
		}
		return new DrawableStudyObjectViewModelCellRenderer();
	}
}
