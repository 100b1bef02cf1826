/*
 * Shows a 3-2-1 countdown before a survival challenge starts, then tells the base holder it is
 * finished. ready hides the text, resets the count and schedules the first step one second later;
 * each step shows the current number with a tick sound, then schedules either the next step or,
 * after 1, the finish notice, again one second later.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_lib.challenge.ChallengeReadyViewHolder;
import jp.co.renmeto.quiz_lib.model.GR;
import jp.co.renmeto.quiz_lib.view.InsideCircleTextView;

public class SurvivalChallengeReadyViewHolder extends ChallengeReadyViewHolder {
   InsideCircleTextView mTextView;
   ChallengeActivity mChallengeActivity;
   /**
    * Countdown value; reset to 3 by ready, so a retry starts again at 3.
    */
   int mCount = 3;

   private Runnable mRunnableCountDown = new Runnable(){ @Override public void run() {
      countDown();
   }};

   private Runnable mRunnableNotify = new Runnable(){ @Override public void run() {
      notifyOnChallengeReadyViewHolderDidFinish();
   }};

   public SurvivalChallengeReadyViewHolder(ChallengeActivity challengeActivity,ViewGroup parent){
      super(challengeActivity,parent, R.layout.qk_challenge_survival_challenge_ready);

      this.mChallengeActivity = challengeActivity;
      this.mTextView = (InsideCircleTextView) this.getView().findViewById(R.id.qk_challenge_survival_challenge_ready_text);
      // Consuming every touch keeps taps from reaching views under the countdown overlay.
      this.getView().setOnTouchListener(new View.OnTouchListener() {
         @Override public boolean onTouch(View v, MotionEvent event) {
            return true;
         }
      });
   }

   private void countDown(){
      this.mTextView.setVisibility(View.VISIBLE);
      mTextView.setText(String.format("%d",this.mCount));

      GR.i().getOGGSoundPlayer().play(R.raw.qk_challenge_tick);

      // Decremented after it is shown, so starting at 3 the screen shows 3, 2, 1 and the notice is
      // posted one second after 1 appears.
      --this.mCount;
      if (this.mCount == 0) {
         mChallengeActivity.postDelayed(this.mRunnableNotify, 1000);
      } else {
         mChallengeActivity.postDelayed(this.mRunnableCountDown, 1000);
      }
   }

   @Override public void ready(){
      this.mTextView.setVisibility(View.INVISIBLE);
      this.mCount = 3;

      mChallengeActivity.postDelayed(mRunnableCountDown,1000);
   }
}
