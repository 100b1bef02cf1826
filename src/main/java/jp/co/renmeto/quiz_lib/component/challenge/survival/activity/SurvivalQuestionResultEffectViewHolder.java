/*
 * Layers a combo counter over another question result effect. The constructor puts the wrapped
 * holder's view and a hidden, full-size MagicTextView into a new FrameLayout. showEffect first
 * runs the wrapped effect, then, when the combo exceeds 1, shows "Ncombo!" in the category's base
 * color, animates it in from transparent at half size, and hides it again when the animation ends.
 * The next button is the wrapped holder's.
 */
package jp.co.renmeto.quiz_lib.component.challenge.survival.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qwerjk.better_text.MagicTextView;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.QuestionResultEffectViewHolder;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.AnswerKind;
import jp.co.renmeto.quiz_lib.util.U;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SurvivalQuestionResultEffectViewHolder extends QuestionResultEffectViewHolder<ViewGroup> {
   /**
    * Holder whose view and next button are reused; each effect is delegated to it before the combo
    * text is handled.
    */
   QuestionResultEffectViewHolder<?> mHolder;
   MagicTextView mComboTextView;

   public SurvivalQuestionResultEffectViewHolder(Context context,QuestionResultEffectViewHolder<?> questionResultEffectViewHolder){
      // A fresh FrameLayout stacks the two children; the text is added second so it draws over the
      // wrapped effect.
      super(new FrameLayout(context));
      this.mHolder = questionResultEffectViewHolder;


      this.mComboTextView = new MagicTextView(context);
      this.mComboTextView.setBackgroundColor(context.getResources().getColor(R.color.qk_challenge_text_image_question_description_background_color));

      this.mComboTextView.setGravity(Gravity.CENTER);
      this.mComboTextView.setStroke(U.UI.dp2p(2),Color.WHITE);
      this.mComboTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.qk_challenge_survival_question_result_combo_textSize));
      // The typeface is set only when the app supplies one; otherwise the view keeps its default.
      if (Config.i().getApp().getChallengeTextTypeFace() != null) {
         this.mComboTextView.setTypeface(Config.i().getApp().getChallengeTextTypeFace());
      }

      this.getView().addView(this.mHolder.getView(),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
      this.getView().addView(this.mComboTextView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

      // Hidden until a combo greater than 1 appears.
      this.mComboTextView.setVisibility(View.INVISIBLE);
   }

   @Override public void showEffect(Challenge challenge,AnswerKind answerKind){
      this.mHolder.showEffect(challenge,answerKind);

      // A combo of 1 or less shows only the wrapped effect.
      if (challenge.getStatus().combo > 1) {
         boolean special = false;
         // Every tenth combo, e.g. 10 or 20, is special and grows to 1.7 times instead of 1.4.
         if (challenge.getStatus().combo % 10 == 0) {
            special = true;
         }
         mComboTextView.setVisibility(View.VISIBLE);
         mComboTextView.setText(String.format("%dcombo!",challenge.getStatus().combo));
         mComboTextView.setTextColor(challenge.getQuizCategory().getQKStyle().getBaseColor(this.getView().getContext()));

         PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA,0f,1f);
         PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X,0.5f,special ? 1.7f : 1.4f);
         PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y,0.5f,special ? 1.7f : 1.4f);

         // Alpha and both scales animate together over 300 ms.
         ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mComboTextView,pvhAlpha,pvhScaleX,pvhScaleY);
         animator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
            }
            @Override public void onAnimationEnd(Animator animation) {
               // Hiding at the end makes the text vanish right after it reaches full size; the
               // next qualifying combo shows it again.
               mComboTextView.setVisibility(View.INVISIBLE);
            }
            @Override public void onAnimationCancel(Animator animation) {
            }
            @Override public void onAnimationRepeat(Animator animation) {
            }
         });
         animator.setDuration(300).start();
      }
   }

   @Override public void setIsManualNext(boolean isManualNext){
         // Visibility is set on the wrapped holder's button, since getNextButton returns that
         // view.
         getNextButton().setVisibility(isManualNext ? View.VISIBLE : View.INVISIBLE);
      }

   @Override
   public View getNextButton() {
      return this.mHolder.getNextButton();
   }
}
