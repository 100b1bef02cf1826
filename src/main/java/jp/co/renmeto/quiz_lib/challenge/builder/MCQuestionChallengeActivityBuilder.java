/*
 * Sets up multiple-choice challenges with a content holder that needs only the activity. It turns
 * off the show-only-maru flag, which the default builder passes to both the effect holder and the
 * music player.
 */
package jp.co.renmeto.quiz_lib.challenge.builder;

import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.challenge.mc.MCQuestionContentViewHolder;

public class MCQuestionChallengeActivityBuilder extends DefaultChallengeActivityBuilder implements ChallegeActivityBuilderInterface {

    @Override
    public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity activity) {
        return new MCQuestionContentViewHolder(activity);
    }

    @Override
    public boolean isQuestionEffectViewShowOnlyMaru() {
        return false;
    }
}
