/*
 * Lists one subject's quiz categories, optionally preceded by a quick-start entry. The subject is
 * read from the intent in setObjectsOnCreate, and it must be set before createViewModels and
 * onCreate read mSubject. With exactly one configured subject, this screen counts as the top
 * activity: it shows the app name as title and gets StudyActivity's top-level hooks.
 */
package jp.co.renmeto.quiz_lib.study;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentSubjectMapper;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.model.Subject;
import jp.co.renmeto.quiz_lib.style.QKStyle;

public class StudySubjectActivity extends StudyActivity {

	Subject mSubject;
	
	@Override
	public boolean isTopActivity() {
		// With one subject this is true and the title is the app name. With two or more it is
		// false, and the title is the subject's name.
		return Config.i().getModel().getSubjects().size() == 1;
	}

	@Override
	protected boolean hasBanner() {
		return true;
	}

    @Override
	protected void setObjectsOnCreate() {
		mSubject = IntentSubjectMapper.getSubjectFromIntent(getIntent());
	}

	@Override
	protected QKStyle getQKStyle() {
		return null;
	}

	@Override
	protected List<QKViewModel<StudyObject>> createViewModels() {
        // A boolean resource turns the quick-start entry on or off.
        boolean quickStartQuizEnabled = getResources().getBoolean(R.bool.qk_quick_start_quiz_enabled);
		// The capacity counts the optional quick-start entry. For example, 5 categories with quick
		// start enabled gives 1 + 5 = 6.
		List<QKViewModel<StudyObject>> viewModels = new ArrayList<QKViewModel<StudyObject>>(
                (quickStartQuizEnabled ? 1 : 0) +
                mSubject.getQuizCategories().size());

        // The quick-start entry is added before the categories, so it appears first in the list.
        if (quickStartQuizEnabled) {
            QKViewModel<StudyObject> viewModel = new QuickStartQuizViewModel(getClickLocker());
            viewModels.add(viewModel);
		}

		for (QuizCategory quizCategory : mSubject.getQuizCategories()) {
			QKViewModel<StudyObject> viewModel = new QuizCategoryViewModel(quizCategory, getClickLocker());
			viewModels.add(viewModel);
		}
		return viewModels;
	}

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // mSubject must be non-null here, because both the title and the tracking event use its
        // name.
        setTitle(isTopActivity() ? getString(R.string.qk_app_name) : mSubject.getName());

        // USE GA
        QuizApplication.i().getExternalCollaborator().sendGaTracker("StudySubject", mSubject.getName());
    }
}
