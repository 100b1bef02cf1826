/*
 * Shows the challenge menu for one quiz category taken from the launching intent.
 * setObjectsOnCreate stores that category in mQuizCategory. onCreate, getQKStyle and
 * createViewModels all read it later, so it must be set before any of them runs. The menu lists a
 * more-apps entry, survival and arcade entries built from the category's params, and a high-score
 * entry.
 */
package jp.co.renmeto.quiz_lib.component.app_type.practice.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.QuizApplication;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.component.challenge.arcade.service.QuizCategoryArcadeViewModel;
import jp.co.renmeto.quiz_lib.component.challenge.survival.service.QuizCategorySurvivalViewModel;
import jp.co.renmeto.quiz_lib.model.QuizCategory;
import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.study.MoreAppsStudyObjectViewModel;
import jp.co.renmeto.quiz_lib.study.QKViewModel;
import jp.co.renmeto.quiz_lib.study.QuizCategoryHighScoreViewModel;
import jp.co.renmeto.quiz_lib.study.StudyActivity;
import jp.co.renmeto.quiz_lib.style.QKStyle;

public class PracticeChallengeListActivity extends StudyActivity {
    /**
     * Filled only by setObjectsOnCreate from the intent; every other member here reads it without
     * a null check.
     */
    private QuizCategory mQuizCategory;

    @Override
    protected void setObjectsOnCreate() {
        mQuizCategory = IntentQuizCategoryMapper.getQuizCategoryFromIntent(getIntent());
    }

    @Override
    protected boolean hasBanner() {
        return true;
    }

    @Override
    public boolean isTopActivity() {
        // True only when the whole model holds exactly one quiz category; for example, one
        // category gives true, while zero or two give false.
        return Config.i().getModel().getQuizCategories().size() == 1;
    }

    @Override
    protected QKStyle getQKStyle() {
        return mQuizCategory.getQKStyle();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Runs after super.onCreate, so mQuizCategory must already be set by then, or getName
        // would throw.
        setTitle(mQuizCategory.getName());
        QuizApplication.i().getExternalCollaborator().sendGaTracker("ChallengeList", mQuizCategory.getName());
    }

    @Override
    protected List<QKViewModel<StudyObject>> createViewModels() {
        ArrayList<QKViewModel<StudyObject>> vms = new ArrayList<>();

        // Added in a fixed order, with each entry getting the same click locker from
        // getClickLocker().
        vms.add(new MoreAppsStudyObjectViewModel(getClickLocker()));
        vms.add(new QuizCategorySurvivalViewModel(mQuizCategory.getParams().getSurvival(), getClickLocker()));
        vms.add(new QuizCategoryArcadeViewModel(mQuizCategory.getParams().getArcade(), getClickLocker()));
        vms.add(new QuizCategoryHighScoreViewModel(mQuizCategory, this, getClickLocker()));

        return vms;
    }
}
