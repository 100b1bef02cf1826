/*
 * Runs a survival challenge on the shared ChallengeActivity: it builds a SurvivalChallenge from
 * the intent's quiz category, wraps the incoming builder in a SurvivalChallengeActivityBuilder,
 * and shows status in a holder placed on the navigation bar. On each question timer tick with time
 * passed, it takes one second from the challenge and refreshes the timer view. It then ends the
 * question as a time-over if the challenge reports finished, and otherwise may play a warning tick
 * while in a pinch.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.activity;

import android.content.Intent;
import android.view.View;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.activity.intent_mapper.IntentQuizCategoryMapper;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeReadyViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionTimerInterface;
import jp.co.renmeto.quiz_lib.challenge.builder.ChallegeActivityBuilderInterface;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.model.question.UserChoice;

public class SurvivalChallengeActivity extends ChallengeActivity {
   /**
    * Created in buildChallengeTitleView; updateStatus and the tick handler use it, so they depend
    * on that build having run first.
    */
   SurvivalStatusViewHolder mStatusViewHolder;

   SurvivalChallenge getSurvivalChallenge(){
      return (SurvivalChallenge)this.getChallenge();
   }

   @Override protected Challenge createChallengeFromIntent(Intent intent){
      return new SurvivalChallenge(IntentQuizCategoryMapper.getQuizCategoryFromIntent(intent));
   }

   @Override protected void setBuilder(ChallegeActivityBuilderInterface builder){
      // The given builder is wrapped, so survival parts replace or decorate its output while the
      // rest passes through.
      super.setBuilder(new SurvivalChallengeActivityBuilder(builder));
   }


   @Override
   protected void buildViewsViaChallengeActivityBuilder(){
      super.buildViewsViaChallengeActivityBuilder();
   }


   @Override protected void updateStatus() {
      this.mStatusViewHolder.update(this.getSurvivalChallenge());
   }

   @Override protected ChallengeReadyViewHolder createChallengeReadyViewHolder(){
      return new SurvivalChallengeReadyViewHolder(this,this.getView());
   }

   @Override protected View buildChallengeTitleView(){

      // The status holder is attached to the navigation bar and its view becomes the title view.
      this.mStatusViewHolder = new SurvivalStatusViewHolder(this,this.getNavigationBarView());
      return this.mStatusViewHolder.getView();
   }

   @Override public void OnQuestionTimerTick(QuestionTimerInterface questionTimer,long passedTime,long leftTime){
      // A tick with no elapsed time changes nothing.
      if (passedTime > 0) {

         SurvivalChallenge challenge = this.getSurvivalChallenge();
         this.getSurvivalChallenge().changeTime(-1000L);
         this.mStatusViewHolder.updateTimerView(challenge);

         // Checked after the deduction; when finished, the current question is shown as answered
         // with TIMEOVER and no tick sound plays.
         if (this.getChallenge().isFinish()) {
            this.showQuestionResult(new UserChoice(challenge.getCurrentQuestion(),AnswerKind.TIMEOVER));
         } else {

            // passedTime is turned into tenths of a second and rounded, e.g. 1500 gives 15 and
            // 1234 gives 12.
            long time = Math.round((float)(10 * passedTime) / 1000.0f);
            // In rounds up to 2 the pinch tick sounds when that count is a multiple of 5, e.g. at
            // 15; in later rounds only on multiples of 10, e.g. at 20 but not at 15.
            if (challenge.getStatus().round <= 2) {
               if (challenge.isPinch() && time % 5 == 0) {
                  GR.i().getOGGSoundPlayer().play(R.raw.qk_challenge_tick);
               }
            } else {
               if (challenge.isPinch() && time % 10 == 0) {
                  GR.i().getOGGSoundPlayer().play(R.raw.qk_challenge_tick);
               }
            }
         }
      }
   }
}
