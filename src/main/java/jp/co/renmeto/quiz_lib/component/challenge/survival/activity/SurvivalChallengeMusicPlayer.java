/*
 * Replaces some sounds of another ChallengeMusicPlayer for survival mode: the game-over sound for
 * the first result cue and for playGameOver, and the survival BGM. Question, second result and
 * hint sounds go to the wrapped player. The BGM is left running between questions and is stopped
 * only by stopQuestionBGMOnChallengeResult.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.activity;

import android.content.Context;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeMusicPlayer;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;

public class SurvivalChallengeMusicPlayer extends ChallengeMusicPlayer {
   /**
    * The wrapped player used for every cue not overridden with a survival sound.
    */
   ChallengeMusicPlayer mChallengeMusicPlayer;

   public SurvivalChallengeMusicPlayer(ChallengeMusicPlayer challengeMusicPlayer){
         super(true,false);
      this.mChallengeMusicPlayer = challengeMusicPlayer;
   }

   @Override public void playQuestion(Context context, Challenge challenge) {
      this.mChallengeMusicPlayer.playQuestion(context,challenge);
   }
   @Override public void playQuizResult1(Context context, Challenge challenge) {
      GR.i().play(context,R.raw.qk_challenge_game_over);
   }
   @Override public void playQuizResult2(Context context, Challenge challenge) {
      this.mChallengeMusicPlayer.playQuizResult2(context, challenge);
   }

   /**
    * Empty because the survival activity plays its own tick sound while in a pinch.
    */
   @Override public void playTick(Context context, Challenge challenge) {}

   @Override public void playQuestionBGM(Context context, Challenge challenge){
      GR.i().playBGM(context,R.raw.qk_survival_challenge_bgm);
   }
   @Override public void stopQuestionBGM(Context context, Challenge challenge){
   }
   @Override public void stopQuestionBGMOnChallengeResult(Context context, Challenge challenge){
      GR.i().stopBGM(context,R.raw.qk_survival_challenge_bgm);
   }
   public void playGameOver(Context context,Challenge challenge){
      GR.i().play(context,R.raw.qk_challenge_game_over);
   }

   @Override public void playHint(Context context, Challenge challenge) {
      this.mChallengeMusicPlayer.playHint(context, challenge);
   }
}
