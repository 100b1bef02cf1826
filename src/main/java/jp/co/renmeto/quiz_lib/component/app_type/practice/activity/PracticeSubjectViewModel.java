/*
 * Wraps one subject as a text list cell. Opening it plays the selection sound and starts
 * PracticeStudySubjectActivity with the subject stored in the intent.
 */
package jp.co.renmeto.quiz_lib.component.app_type.practice.activity;

import android.content.Context;
import android.content.Intent;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentSubjectMapper;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.model.Subject;
import jp.co.renmeto.quiz_lib.study.ClickLocker;
import jp.co.renmeto.quiz_lib.study.LayoutStudyObjectViewModelCellRenderer;
import jp.co.renmeto.quiz_lib.study.QKViewModelCellRenderer;
import jp.co.renmeto.quiz_lib.study.StudyObjectViewModel;

public class PracticeSubjectViewModel extends StudyObjectViewModel {
    Subject mSubject;

    public PracticeSubjectViewModel(Subject subject, ClickLocker clickLocker) {
        super(clickLocker);
        mSubject = subject;
    }

    @Override
    public StudyObject getModel() {
        // Returns the wrapped subject itself as the study object.
        return mSubject;
    }

    @Override
    public QKViewModelCellRenderer<StudyObject> createCellRenderer() {
        return new LayoutStudyObjectViewModelCellRenderer(R.layout.qk_style_text_study_object_cell);
    }

    @Override
    public void onOpenActivity(Context context) {
        GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectStudyObjectResID());

        // The target activity reads the subject back with
        // IntentSubjectMapper.getSubjectFromIntent, so both sides must use the same mapper.
        Intent intent = new Intent(context, PracticeStudySubjectActivity.class);
        context.startActivity(IntentSubjectMapper.setSubjectToIntent(intent, mSubject));
    }
}
