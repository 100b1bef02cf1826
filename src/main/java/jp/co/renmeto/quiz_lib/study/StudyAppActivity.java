/*
 * Top-level study screen that lists every configured subject. It always counts as the top activity
 * and always shows a banner. It sets the app name as title and a fixed background image, and sends
 * a tracking event. It builds one SubjectViewModel per subject, in config order.
 */
package jp.co.renmeto.quiz_lib.study;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.model.Subject;
import jp.co.renmeto.quiz_lib.style.QKStyle;

/**
 * 	ここからのリンクするものを設定します
 *
 */
public class StudyAppActivity extends StudyActivity {
    @Override
	public boolean isTopActivity() {
		// Always true, so StudyActivity's collaborator hooks and help dialog always run on this
		// screen.
		return true;
	}

	@Override
	protected boolean hasBanner() {
		return true;
	}

	@Override
	protected void setObjectsOnCreate() {
	}

	@Override
	protected QKStyle getQKStyle() {
		// No style is supplied for this screen.
		return null;
	}

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setTitle(R.string.qk_app_name);

        $(R.id.qk_study_background).image(R.drawable.qk_study_app_background);

        // USE GA
        QuizApplication.i().getExternalCollaborator().sendGaTracker("StudyApp");
    }


    @Override
	protected List<QKViewModel<StudyObject>> createViewModels() {
        // The list is pre-sized to the subject count and is empty when no subjects are configured.
        List<QKViewModel<StudyObject>> viewModels = new ArrayList<QKViewModel<StudyObject>>(Config.i().getModel().getSubjects().size());
		for (Subject subject : Config.i().getModel().getSubjects()) {
			QKViewModel<StudyObject> viewModel = new SubjectViewModel(subject, getClickLocker());
            viewModels.add(viewModel);
		}
        return viewModels;
	}

}
