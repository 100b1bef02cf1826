/*
 * Binds a survival quiz category to a selectable list item and, when opened, plays the selection
 * sound and launches the survival challenge screen for that category.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.service;

import android.content.Context;
import android.content.Intent;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.component.challenge.survival.activity.SurvivalChallengeActivity;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.QuizCategorySurvival;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.study.ClickLocker;
import jp.co.renmeto.quiz_lib.study.QuizCategoryParamViewModel;

public class QuizCategorySurvivalViewModel extends QuizCategoryParamViewModel {
    /**
     * Kept as the concrete QuizCategorySurvival type, the same object handed to the superclass, so
     * onOpenActivity can read its category without casting.
     */
    QuizCategorySurvival mObject;

    public QuizCategorySurvivalViewModel(QuizCategorySurvival quizCategorySurvival, ClickLocker clickLocker) {
        super(quizCategorySurvival, clickLocker);
        mObject = quizCategorySurvival;
    }

    @Override
    public void onOpenActivity(Context context) {
        GR.i().getOGGSoundPlayer().play(Config.i().getStyle().selectQuizResID());

        Intent intent = new Intent(context, SurvivalChallengeActivity.class);
        // The mapper returns the intent to use, and its result replaces the local reference before
        // the activity is started.
        intent = IntentQuizCategoryMapper.setQuizCategoryToIntent(intent, mObject.getQuizCategory());
        context.startActivity(intent);
    }
}
