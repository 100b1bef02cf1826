/*
 * Adapts a QuizChallenge to the ChallengeService interface so the shared challenge screens can
 * read its name, score text, record-time sub-score, pause dialog strings and button flags. Values
 * come from the wrapped challenge or from the global Config, and save writes the quiz model back
 * through Config.
 */
package jp.co.renmeto.quiz_lib.component.challenge.quiz.service;

import android.content.Context;

import java.util.Locale;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.component.challenge.quiz.model.QuizChallenge;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.service.ChallengeService;
import jp.co.renmeto.quiz_lib.util.U;

public class QuizChallengeService implements ChallengeService {
   /**
    * The challenge that every getter reads from; set once in the constructor.
    */
   QuizChallenge mChallenge;

   @Override public Challenge getChallenge(){
      return this.mChallenge;
   }

   public QuizChallengeService(QuizChallenge challenge){
      this.mChallenge = challenge;
   }

   @Override public String getName(Context context){
      return this.mChallenge.getQuiz().getName();
   }

   @Override public int getChallengeResultTitleResID(){
      return R.string.qk_result;
   }

   @Override public String getScoreHTML(Context context) {
      // The app type picks the format: with point scoring, the score in kanji numerals or
      // Japanese-locale digits followed by the point string; otherwise maruCount over
      // getAnswerCount, e.g. 7 and 10 give "7 / 10".
      return Config.i().getApp().getAppType().isQuizChallengeScorePoint()
            ? Config.i().getStyle().isKanjiStyle()
               ? String.format("%s%s",U.digitToKanji(this.mChallenge.getResult().score),context.getString(R.string.qk_point))
               : String.format(Locale.JAPAN,"%d%s",this.mChallenge.getResult().score,context.getString(R.string.qk_point))
            : String.format(Locale.JAPAN,"%d / %d",this.mChallenge.getResult().maruCount,this.mChallenge.getAnswerCount());
   }

   @Override public boolean hasSubScore() {
      // The sub-score line is offered only for a cleared challenge that has a positive challenge
      // time.
      return this.mChallenge.getResult().isClear && this.mChallenge.getChallengeTime() > 0;
   }

   @Override
   public String getSubScoreHTML(Context context) {
      // recordTime is divided by 1000 and printed in red with one decimal, e.g. 12345 shows as
      // 12.3; the red record-updated tag is prefixed only when isNewRecordTime is set, otherwise
      // an empty string takes its place.
      return String.format(Locale.JAPAN,"%s%s%s <font color=#FF0000>%.1f</font> %s"
            ,this.mChallenge.getResult().isNewRecordTime
              ? String.format(Locale.JAPAN,"<font color=#FF0000><small>%s</small></font> ",context.getString(R.string.qk_record_updated))
              : ""
            ,context.getString(R.string.qk_manten)
            ,context.getString(R.string.qk_record),(double)this.mChallenge.getResult().recordTime / 1000.0
            ,context.getString(R.string.qk_seconds));
   }

   @Override public void submitScoreToGameCenter() {

   }

   @Override public int getPauseTitleResID(){
      return R.string.qk_challenge_pause;
   }
   @Override public int getPauseMessageResID(){
      return R.string.qk_challenge_give_up_message;
   }
   @Override public int getPauseActionResID(){
      return R.string.qk_challenge_give_up;
   }

   @Override public boolean hasNextButton(){
      return true;
   }

   @Override public boolean hasRetryButton(){
      return true;
   }
   @Override public boolean hasBanner(){
      return true;
   }
   @Override public void save(Context context){
      // The context is ignored; saving goes through the global model.
      Config.i().getModel().saveQuiz();
   }
}
