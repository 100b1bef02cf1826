/*
 * Draws one result slot of the quiz panel from a bitmap chosen by its status, with its text drawn
 * on top, and spins it on input or cancel. The three status bitmaps are static: the first instance
 * decodes them and every later instance shares them. mAnimator holds the rotation currently
 * running, and each new animation cancels it before it starts.
 */
package jp.co.renmeto.quiz_lib.challenge.button;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.animation.AnimatorProxy;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.util.U;

public class InputResultButtonView extends AbstractInputResultButtonView
{
        /**
         * Null until the first constructor call decodes all three bitmaps, which are then reused
         * by every instance.
         */
        private static Bitmap sButtonSelectedBitmap;
        private static Bitmap sButtonUsedBitmap;
        private static Bitmap sButtonUnusedBitmap;
        /**
         * Source rectangle taken from the selected bitmap's size and applied to whichever bitmap
         * is drawn.
         */
        private static Rect sBitmapRect;

        /**
         * Reset to the view's full width and height on every draw.
         */
        private Rect mButtonRect = new Rect(0, 0, 0, 0);

        /**
         * モーションを制御するアニメータ
         */
        private ObjectAnimator mAnimator;

        @SuppressWarnings("unused")
        public InputResultButtonView(Context context, AttributeSet attrs)
        {
                super(context, attrs);

                if(sButtonSelectedBitmap == null) {
                        sButtonSelectedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_challenge_user_io_button_selected);
                        sButtonUsedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_challenge_user_io_button_used);
                        sButtonUnusedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_challenge_user_io_button_unused);
                        sBitmapRect = new Rect(0, 0, sButtonSelectedBitmap.getWidth(), sButtonSelectedBitmap.getHeight());
                }

                getPaint().setStyle(Paint.Style.FILL);
                getPaint().setColor(Color.BLACK);
                // The config typeface replaces the paint's default only when one is set.
                if(Config.i().getApp().getChallengeTextTypeFace() != null) getPaint().setTypeface(Config.i().getApp().getChallengeTextTypeFace());
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
                super.onDraw(canvas);

                mButtonRect.set(0, 0, getWidth(), getHeight());
                // The unused bitmap is the fallback for any status other than USED or SELECTED.
                Bitmap bitmapToDraw = InputResultButtonView.sButtonUnusedBitmap;
                if(this.getStatus() == QKButtonStatus.USED) {
                        bitmapToDraw = InputResultButtonView.sButtonUsedBitmap;
                } else if(this.getStatus() == QKButtonStatus.SELECTED) {
                        bitmapToDraw = InputResultButtonView.sButtonSelectedBitmap;
                }
                canvas.drawBitmap(bitmapToDraw, sBitmapRect, mButtonRect, null);

                // Text is drawn only for a non-UNUSED slot whose text Utils.isPresent accepts,
                // sized from the view width minus a fixed margin.
                if (getStatus() != QKButtonStatus.UNUSED) {
                    if(Utils.isPresent(getText())) {
                            getPaint().setTextSize(getWidth() - U.UI.dp2spX(32));
                            U.UI.drawTextInRect(canvas, getText(), mButtonRect, getPaint());
                    }
                }
        }

        @Override
        public void cancelAnimation() {
                // Cancel turns to -360 degrees and input turns to 360, so both finish upright.
                this.startRollingAnimation(-90.0f, -360.0f);
        }

        @Override
        public void inputAnimation() {
                this.startRollingAnimation(90.0f, 360.0f);
        }

        /**
         * Cancels any running rotation, then animates the rotation property from 0 to endValue
         * over 200 ms with ease-in-out.
         */
        private void startRollingAnimation(final float startValue, final float endValue) {
                if(mAnimator != null) {
                        mAnimator.cancel();
                        mAnimator = null;
                }

                // アニメーションを定義
                ObjectAnimator animator = ObjectAnimator.ofFloat(
                        AnimatorProxy.wrap(this),
                        "rotation",
                        0,
                        endValue);

                // 時間を定義
                animator.setDuration(200L);

                // 加速して減速する様なアニメーション
                animator.setInterpolator(new AccelerateDecelerateInterpolator());

                // A single repeat plays the full turn a second time, about 400 ms in total.
                animator.setRepeatCount(1);

                // アニメーションを保存
                mAnimator = animator;
                mAnimator.start();
        }
}
