/*
 * Represents one subject in the top study list. Opening it plays the selection sound, then starts
 * StudySubjectActivity with the subject's serial ID. The style decides between a layout renderer
 * and the drawable renderer.
 */
package jp.co.renmeto.quiz_lib.study;

import android.content.Context;
import android.content.Intent;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.model.Subject;

public class SubjectViewModel extends StudyObjectViewModel {

	Subject mSubject;
	
	public SubjectViewModel(Subject subject, ClickLocker clickLocker) {
		super(clickLocker);
		mSubject = subject;
	}
	
	@Override
	public StudyObject getModel() {
		return mSubject;
	}

	@Override
	public void onOpenActivity(Context context) {
		GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectStudyObjectResID());
		
		Intent intent = new Intent(context, StudySubjectActivity.class);
		// StudySubjectActivity gets its subject from the intent through IntentSubjectMapper, so
		// this key and the serial ID must be what that mapper expects.
		intent.putExtra("jp.co.renmeto.quiz_lib.subject_index", mSubject.getSerialID());
		context.startActivity(intent);
	}

	@Override
	public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
		// -1 means no subject layout is configured, and the drawable renderer is used.
		int layoutID = Config.i().getStyle().drillSubjectLayoutResID();
		if(layoutID != -1) {
			return new LayoutStudyObjectViewModelCellRenderer(layoutID);
		}
		return new DrawableStudyObjectViewModelCellRenderer();
	}
}
