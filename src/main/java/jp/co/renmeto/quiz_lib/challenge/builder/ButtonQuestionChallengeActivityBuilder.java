/*
 * Adapts the default challenge setup for button answers: it supplies a button content holder, the
 * NORMAL survival parameter instead of the default HARD one, and a real description string where
 * the default returns -1.
 */
package jp.co.renmeto.quiz_lib.challenge.builder;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.challenge.button.ButtonQuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalChallengeParam;

public class ButtonQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {
    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        // The kanji-reading button subclass reuses this holder with its own layout.
        return new ButtonQuestionContentViewHolder(activity, R.layout.qk_challenge_button_question_content, R.id.qk_challenge_question_description);
    }

    @Override
    public SurvivalChallengeParam survivalChallengeParam() {
        return SurvivalChallengeParam.NORMAL_PARAM;
    }


    @Override
    public int getChallengeDescriptionResID() {
        return R.string.qk_challenge_description_button;
    }
}
