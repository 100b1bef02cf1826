/*
 * Music player for arcade challenges. Question, result and hint sounds go to the wrapped player,
 * but background music is handled here: the arcade BGM is started through GR and stopped only when
 * the challenge result appears. Per-question BGM stops and the tick sound are ignored.
 */
package jp.co.renmeto.quiz_lib.component.challenge.arcade.activity;

import android.content.Context;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeMusicPlayer;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;

public class ArcadeChallengeMusicPlayer extends ChallengeMusicPlayer {

    ChallengeMusicPlayer mChallengeMusicPlayer;

    public ArcadeChallengeMusicPlayer(ChallengeMusicPlayer challengeMusicPlayer) {
        super(true, false);
        this.mChallengeMusicPlayer = challengeMusicPlayer;
    }

    @Override public void playQuestion(Context c, Challenge challenge) {
        this.mChallengeMusicPlayer.playQuestion(c, challenge);
    }

    @Override public void playQuizResult1(Context c, Challenge challenge) {
        this.mChallengeMusicPlayer.playQuizResult1(c, challenge);
    }

    @Override public void playQuizResult2(final Context c, Challenge challenge) {
        this.mChallengeMusicPlayer.playQuizResult2(c, challenge);
    }

    /**
     * No tick sound is played in arcade mode.
     */
    @Override public void playTick(Context c, Challenge challenge) {}

    @Override public void playQuestionBGM(Context c, Challenge challenge) {
        GR.i().playBGM(c, R.raw.qk_arcade_challenge_bgm);
    }

    /**
     * Left empty so the BGM keeps playing across questions; it stops only in
     * stopQuestionBGMOnChallengeResult.
     */
    @Override public void stopQuestionBGM(Context c, Challenge challenge) {}

    @Override public void stopQuestionBGMOnChallengeResult(Context c, Challenge challenge) {
        GR.i().stopBGM(c, R.raw.qk_arcade_challenge_bgm);
    }

    @Override public void playHint(Context c, Challenge challenge) {
        this.mChallengeMusicPlayer.playHint(c, challenge);
    }
}
