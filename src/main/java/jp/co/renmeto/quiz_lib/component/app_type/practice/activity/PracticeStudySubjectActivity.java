/*
 * Shows the quiz categories of one subject taken from the launching intent, followed by gallery
 * entries for those categories that have one. setObjectsOnCreate stores the subject in mSubject,
 * and the title, style and view models are all derived from it afterwards. Choosing a category
 * cell opens PracticeChallengeListActivity for that category.
 */
package jp.co.renmeto.quiz_lib.component.app_type.practice.activity;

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
import jp.co.renmeto.quiz_lib.study.QKViewModel;
import jp.co.renmeto.quiz_lib.study.QuizCategoryGalleryViewModel;
import jp.co.renmeto.quiz_lib.study.StudyActivity;
import jp.co.renmeto.quiz_lib.style.QKStyle;

public class PracticeStudySubjectActivity extends StudyActivity {
    /**
     * Set only by setObjectsOnCreate and read later without a null check.
     */
    Subject mSubject;

    @Override
    protected void setObjectsOnCreate() {
        mSubject = IntentSubjectMapper.getSubjectFromIntent(getIntent());
    }

    @Override
    protected boolean hasBanner() {
        return true;
    }

    @Override
    public boolean isTopActivity() {
        // True only when the model has exactly one subject.
        return Config.i().getModel().getSubjects().size() == 1;
    }

    @Override
    protected QKStyle getQKStyle() {
        return mSubject.getQKStyle();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // With a single subject the screen shows the app name, not the subject name; for example,
        // one subject gives qk_app_name, while three subjects give the subject's own name.
        setTitle(isTopActivity() ? getString(R.string.qk_app_name) : mSubject.getName());

        QuizApplication.i().getExternalCollaborator().sendGaTracker("StudySubject", mSubject.getName());
    }

    @Override
    protected List<QKViewModel<StudyObject>> createViewModels() {
        // The capacity of category count plus one is only a starting size; the list grows if more
        // than one gallery is added.
        final List<QKViewModel<StudyObject>> vms = new ArrayList<>(mSubject.getQuizCategories().size() + 1);

        for (QuizCategory quizCategory : mSubject.getQuizCategories()) {
            vms.add(new PracticeQuizCategoryViewModel(quizCategory, getClickLocker()));
        }

        // A second pass places all gallery entries after all category entries. For example, three
        // categories of which two have galleries give five entries: three categories, then two
        // galleries.
        for (QuizCategory quizCategory : mSubject.getQuizCategories()) {
            if (quizCategory.getGallery() != null) {
                vms.add(new QuizCategoryGalleryViewModel(quizCategory.getGallery(), getClickLocker()));
            }
        }

        return vms;
    }
}
