/*
 * Draws one input button of the quiz panel as a bitmap chosen by its status, with its text on top,
 * and supplies its input and cancel sounds. It also plays a rotation animation on input or cancel.
 * The three bitmaps are static: the first instance decodes them and every later instance reuses
 * them. Each new animation cancels the one held in mAnimator before it starts, so only one
 * rotation per button is tracked at a time.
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

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.util.U;

/**
 * 入力のためのボタンクラス
 */
public class ButtonView extends AbstractButtonView
{
        /**
         * Shared by all instances, and null until the first constructor call decodes all three
         * bitmaps together.
         */
        private static Bitmap sButtonSelectedBitmap;
        private static Bitmap sButtonUsedBitmap;
        private static Bitmap sButtonUnusedBitmap;
        /**
         * Source rectangle spanning the full selected bitmap; it is used for whichever bitmap is
         * drawn.
         */
        private static Rect sBitmapRect;

        /**
         * Destination rectangle, reset to the view's current width and height on each draw.
         */
        private Rect mButtonRect = new Rect(0, 0, 0, 0);

        /**
         * モーションを制御するアニメータ
         */
        private ObjectAnimator mAnimator;

        @SuppressWarnings("unused")
        public ButtonView(Context context, AttributeSet attrs)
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
                // The challenge typeface is applied only when the app config supplies one;
                // otherwise the paint keeps its default.
                if(Config.i().getApp().getChallengeTextTypeFace() != null) getPaint().setTypeface(Config.i().getApp().getChallengeTextTypeFace());
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
                super.onDraw(canvas);

                mButtonRect.set(0, 0, getWidth(), getHeight());
                // Any status other than USED or SELECTED falls through to the unused bitmap.
                Bitmap bitmapToDraw = ButtonView.sButtonUnusedBitmap;
                if(this.getStatus() == QKButtonStatus.USED) {
                        bitmapToDraw = ButtonView.sButtonUsedBitmap;
                } else if(this.getStatus() == QKButtonStatus.SELECTED) {
                        bitmapToDraw = ButtonView.sButtonSelectedBitmap;
                }
                canvas.drawBitmap(bitmapToDraw, sBitmapRect, mButtonRect, null);

                // An UNUSED button shows only its background; otherwise the text size follows the
                // view width minus a fixed margin, so wider buttons get larger text.
                if (getStatus() != QKButtonStatus.UNUSED) {
                        getPaint().setTextSize(getWidth() - U.UI.dp2spX(32));
                        U.UI.drawTextInRect(canvas, getText(), mButtonRect, getPaint());
                }
        }

        @Override
        protected int getInputSoundResourceID()
        {
                return R.raw.qk_challenge_user_io_button_input;
        }

        @Override
        protected int getCancelSoundResourceID()
        {
                return R.raw.qk_challenge_user_io_button_cancel;
        }

        @Override
        public void cancelAnimation() {
                // Cancel spins counterclockwise to -360 degrees and input spins clockwise to 360,
                // so both end at a full turn.
                this.startRollingAnimation(-90.0f, -360.0f);
        }

        @Override
        public void inputAnimation() {
                this.startRollingAnimation(90.0f, 360.0f);
        }

        /**
         * Rotates this view through an AnimatorProxy from 0 to endValue over 200 ms, after
         * dropping any animation still running.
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

                // One repeat makes the turn play twice, about 400 ms in total.
                animator.setRepeatCount(1);

                // アニメーションを保存
                mAnimator = animator;
                mAnimator.start();
        }

}
