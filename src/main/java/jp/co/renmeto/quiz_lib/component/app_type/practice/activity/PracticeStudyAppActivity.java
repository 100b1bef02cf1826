/*
 * Top study screen that lists every subject in the app model. Each subject becomes a
 * PracticeSubjectViewModel, which opens PracticeStudySubjectActivity for that subject.
 */
package jp.co.renmeto.quiz_lib.component.app_type.practice.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.model.Subject;
import jp.co.renmeto.quiz_lib.study.QKViewModel;
import jp.co.renmeto.quiz_lib.study.StudyActivity;
import jp.co.renmeto.quiz_lib.style.QKStyle;

public class PracticeStudyAppActivity extends StudyActivity {
    @Override
    protected void setObjectsOnCreate() {
    }

    @Override
    protected boolean hasBanner() {
        return true;
    }

    @Override
    public boolean isTopActivity() {
        // Always reports itself as the top activity, whatever the model holds.
        return true;
    }

    @Override
    protected QKStyle getQKStyle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setTitle(R.string.qk_app_name);
        // Sets the study background image and the app-name title after the base setup has run.
        $(R.id.qk_study_background).image(R.drawable.qk_study_app_background);

        QuizApplication.i().getExternalCollaborator().sendGaTracker("StudyApp");
    }

    @Override
    protected List<QKViewModel<StudyObject>> createViewModels() {
        final List<Subject> subjects = Config.i().getModel().getSubjects();

        // The capacity equals the subject count; each subject adds exactly one view model, in
        // model order, and an empty subject list gives an empty list.
        final ArrayList<QKViewModel<StudyObject>> vms = new ArrayList<>(subjects.size());

        for (Subject subject : subjects) {
            vms.add(new PracticeSubjectViewModel(subject, getClickLocker()));
        }

        return vms;
    }
}
