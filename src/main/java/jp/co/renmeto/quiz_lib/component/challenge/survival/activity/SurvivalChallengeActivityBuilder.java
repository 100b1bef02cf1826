/*
 * Decorates another ChallegeActivityBuilderInterface for survival mode. Most build steps pass
 * straight to the wrapped builder, while the result effect and the music player wrap the wrapped
 * builder's own objects, and some parts are replaced outright. It supplies the survival question
 * result holder, a QuestionTimer built on SurvivalChallenge.SURVIVAL_CHALLENGE_TIME, a pass button
 * on the question bar and a pause button on the left, no timer view, and the app type's challenge
 * result holder.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.activity;

import android.view.View;
import android.widget.Button;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeMusicPlayer;
import jp.co.renmeto.quiz_lib.challenge.ChallengeResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.PassQuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.PauseQuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionBarButtonItem;
import jp.co.renmeto.quiz_lib.challenge.QuestionCellViewRenderer;
import jp.co.renmeto.quiz_lib.challenge.QuestionContentViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultViewHolder;
import jp.co.renmeto.quiz_lib.challenge.QuestionTimer;
import jp.co.renmeto.quiz_lib.challenge.QuestionTimerInterface;
import jp.co.renmeto.quiz_lib.challenge.QuestionTimerViewHolder;
import jp.co.renmeto.quiz_lib.challenge.builder.ChallegeActivityBuilderInterface;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalChallenge;
import jp.co.renmeto.quiz_lib.component.challenge.survival.model.SurvivalChallengeParam;
import jp.co.renmeto.quiz_lib.component.challenge.survival.service.SurvivalQuestionResultViewHolder;

public class SurvivalChallengeActivityBuilder implements ChallegeActivityBuilderInterface {
   /**
    * The builder being decorated; every step not changed for survival is forwarded to it,
    * including beforeBuild, afterBuild and survivalChallengeParam.
    */
   private ChallegeActivityBuilderInterface mBuilder;

   public SurvivalChallengeActivityBuilder(ChallegeActivityBuilderInterface builder){
      this.mBuilder = builder;
   }

   @Override public View buildQuestionBackgroundView(ChallengeActivity challengeActivity){
      return this.mBuilder.buildQuestionBackgroundView(challengeActivity);
   }

   @Override public QuestionContentViewHolder buildQuestionContentViewHolder(ChallengeActivity challengeActivity) {
      return this.mBuilder.buildQuestionContentViewHolder(challengeActivity);
   }

   @Override public QuestionResultEffectViewHolder<?> buildQuestionResultEffectViewHolder(ChallengeActivity challengeActivity) {
      // The base effect holder is built by the wrapped builder and then wrapped so the combo text
      // can be layered over it.
      return new SurvivalQuestionResultEffectViewHolder(challengeActivity,this.mBuilder.buildQuestionResultEffectViewHolder(challengeActivity));
   }

   @Override public boolean isQuestionEffectViewShowOnlyMaru() {
      // Returns false, so the effect view is not limited to maru answers.
      return false;
   }

   @Override public QuestionResultViewHolder buildQuestionResultViewHolder(ChallengeActivity challengeActivity,QuestionResultEffectViewHolder<?> questionResultEffectViewHolder){
      // The result holder takes the effect holder passed in, which in this flow is the
      // combo-wrapping one, rather than building its own.
      return new SurvivalQuestionResultViewHolder(challengeActivity,questionResultEffectViewHolder);
   }

   @Override public QuestionTimerViewHolder buildQuestionTimerViewHolder(ChallengeActivity challengeActivity){
      // No timer view is built; callers receive null, and the survival status on the navigation
      // bar shows the time instead.
      return null;
   }

   @Override public QuestionTimerInterface buildQuestionTimer(ChallengeActivity challengeActivity, QuestionTimerInterface.QuestionTimerDelegateInterface[] delegates) {
      // Built here rather than by the wrapped builder, using SURVIVAL_CHALLENGE_TIME and the given
      // delegates that receive its ticks.
      return new QuestionTimer(SurvivalChallenge.SURVIVAL_CHALLENGE_TIME,delegates,100);
   }

   @Override public QuestionBarButtonItem buildQuestionBarButtonItem(ChallengeActivity challengeActivity,Button button){
      // The question bar button is a pass button.
      return new PassQuestionBarButtonItem(challengeActivity,button);
   }
   //ナビゲーションバー 左ボタン
   @Override public QuestionBarButtonItem buildLeftQuestionBarButtonItem(ChallengeActivity challengeActivity,Button button){
      return new PauseQuestionBarButtonItem(challengeActivity,button);
   }

   @Override public ChallengeResultViewHolder buildChallengeResultViewHolder(ChallengeActivity challengeActivity){
      // The result holder comes from the app type and reuses this builder's cell renderer, which
      // itself comes from the wrapped builder.
      return Config.i().getApp().getAppType().buildChallengeResultViewHolder(challengeActivity,buildQuestionCellViewRenderer(challengeActivity));
   }

   @Override public ChallengeMusicPlayer buildChallengeMusicPlayer(ChallengeActivity challengeActivity){
      // The survival player wraps the wrapped builder's player so the sounds it does not replace
      // are still delegated.
      return new SurvivalChallengeMusicPlayer(this.mBuilder.buildChallengeMusicPlayer(challengeActivity));
   }

   @Override public boolean canAnswerToMaru(){
      return false;
   }

   @Override public QuestionCellViewRenderer buildQuestionCellViewRenderer(ChallengeActivity challengeActivity){
      return this.mBuilder.buildQuestionCellViewRenderer(challengeActivity);
   }

   @Override
   public void beforeBuild(ChallengeActivity challengeActivity){this.mBuilder.beforeBuild(challengeActivity);}
   @Override
   public void afterBuild(ChallengeActivity challengeActivity){this.mBuilder.afterBuild(challengeActivity);}
   @Override
   public int getChallengeDescriptionResID(){ return -1; }
   @Override
   public SurvivalChallengeParam survivalChallengeParam(){
      return this.mBuilder.survivalChallengeParam();
   }
}
