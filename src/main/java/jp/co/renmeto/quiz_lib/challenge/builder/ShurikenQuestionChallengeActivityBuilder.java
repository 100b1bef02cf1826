/*
 * Gives the default challenge setup a shuriken content holder and a description string, leaving
 * the HARD survival parameter and the other parts as default. The kanbun and sengoku builders
 * extend it.
 */
package jp.co.renmeto.quiz_lib.challenge.builder;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.challenge.shuriken.ShurikenQuestionContentViewHolder;

public class ShurikenQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder {
    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new ShurikenQuestionContentViewHolder(activity, R.layout.qk_challenge_shuriken_question_content, R.id.qk_challenge_question_description);
    }

    @Override
    public int getChallengeDescriptionResID() {
        // The kanji-reading builder returns this same string.
        return R.string.qk_challenge_description_shuriken;
    }
}
