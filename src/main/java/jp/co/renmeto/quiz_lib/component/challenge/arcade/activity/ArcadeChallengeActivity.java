/*
 * Arcade challenge screen. It creates an ArcadeChallenge from the quiz category carried by the
 * launch intent and wraps whatever builder the base class receives in an
 * ArcadeChallengeActivityBuilder, so arcade result, timer and music behaviour apply. Each time a
 * question is set, the title shows the current stage out of the total round count. Status updates
 * and the challenge title view are disabled.
 */
package jp.co.renmeto.quiz_lib.component.challenge.arcade.activity;

import android.content.Intent;
import android.view.View;

import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeReadyViewHolder;
import jp.co.renmeto.quiz_lib.challenge.builder.ChallegeActivityBuilderInterface;
import jp.co.renmeto.quiz_lib.component.challenge.arcade.model.ArcadeChallenge;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;

public class ArcadeChallengeActivity extends ChallengeActivity {

    /**
     * The cast relies on the challenge having been created by createChallengeFromIntent below,
     * which only ever creates an ArcadeChallenge.
     */
    ArcadeChallenge getArcadeChallenge() { return (ArcadeChallenge)getChallenge(); }

    @Override
    protected Challenge createChallengeFromIntent(Intent intent) {
        return new ArcadeChallenge(IntentQuizCategoryMapper.getQuizCategoryFromIntent(intent));
    }

    @Override protected void updateStatus() {
    }

    @Override protected void setBuilder(ChallegeActivityBuilderInterface builder) {
        // Every builder handed to the activity is wrapped, so the arcade overrides always apply
        // while the wrapped builder still serves the delegated hooks.
        super.setBuilder(new ArcadeChallengeActivityBuilder(builder));
    };

    @Override public void setQuestion() {
        super.setQuestion();

        // Runs after super.setQuestion(); for round 3 of a 10-round challenge the title reads
        // "STAGE: 3/10".
        setTitle(String.format("STAGE: %d/%d", getChallenge().getStatus().round, getArcadeChallenge().getRoundCount()));
    };

	@Override
	protected View buildChallengeTitleView() {
		return null;
	}

    @Override
    protected ChallengeReadyViewHolder createChallengeReadyViewHolder() {
        // -1 as the layout ID: no ready view is inflated, and ready() finishes at once.
        return new ChallengeReadyViewHolder(this, getView(), -1);
    }
}
