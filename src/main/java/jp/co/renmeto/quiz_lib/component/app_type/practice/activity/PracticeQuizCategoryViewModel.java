/*
 * Wraps one quiz category as a text list cell. Opening it plays the selection sound and starts
 * PracticeChallengeListActivity with the category stored in the intent. That activity reads the
 * category back in its setObjectsOnCreate.
 */
package jp.co.renmeto.quiz_lib.component.app_type.practice.activity;

import android.content.Context;
import android.content.Intent;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.study.ClickLocker;
import jp.co.renmeto.quiz_lib.study.LayoutStudyObjectViewModelCellRenderer;
import jp.co.renmeto.quiz_lib.study.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_lib.study.StudyObjectViewModel;

public class PracticeQuizCategoryViewModel extends StudyObjectViewModel {
    QuizCategory mQuizCategory;

    public PracticeQuizCategoryViewModel(QuizCategory quizCategory, ClickLocker clickLocker) {
        super(clickLocker);
        mQuizCategory = quizCategory;
    }

    @Override
    public StudyObject getModel() {
        // Returns the wrapped category itself as the study object; the same instance is later put
        // into the intent by onOpenActivity.
        return mQuizCategory;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
        return new LayoutStudyObjectViewModelCellRenderer(R.layout.qk_style_text_study_object_cell);
    }

    @Override
    public void onOpenActivity(Context context) {
        // The sound is started before the activity launch, and its resource id comes from the
        // app-wide style, not the category's own style.
        GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectStudyObjectResID());

        // setQuizCategoryToIntent must use the same mapping that PracticeChallengeListActivity
        // reads with getQuizCategoryFromIntent.
        context.startActivity(
                IntentQuizCategoryMapper.setQuizCategoryToIntent(
                        new Intent(context, PracticeChallengeListActivity.class),
                        mQuizCategory
                )
        );
    }
}
