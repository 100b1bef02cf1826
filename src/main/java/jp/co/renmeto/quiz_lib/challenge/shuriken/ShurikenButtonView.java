/*
 * Draws a shuriken answer button and animates it. When it has text, it draws a bitmap shared
 * across all instances, scaled to its bounds, with the text on top. On input, it flies to the
 * rectangle of its paired result view while spinning, then settles there at a random tilt. On
 * cancel, it snaps back to its own rectangle and spins once.
 */
package jp.co.renmeto.quiz_lib.challenge.shuriken;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.button.AbstractButtonView;
import jp.co.renmeto.quiz_lib.util.U;

public class ShurikenButtonView extends AbstractButtonView {
	private static Bitmap sShurikenBitmap;
	private static Rect sShurikenBitmapRect;
	
	public ShurikenButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The bitmap is decoded once per process and then reused by every instance.
		if(sShurikenBitmap == null) {
			sShurikenBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.qk_challenge_shuriken_user_input_button_used);
			sShurikenBitmapRect = new Rect(0, 0, sShurikenBitmap.getWidth(), sShurikenBitmap.getHeight());
			getPaint().setStyle(Paint.Style.FILL);
			getPaint().setColor(Color.BLACK);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no text, only the base drawing runs and no bitmap appears.
		if(getText() != null) {
			Rect rect = new Rect(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(sShurikenBitmap, sShurikenBitmapRect, rect, null);
			// Text size tracks the view width, less U.UI.dp2spX(32).
			getPaint().setTextSize(getWidth() - U.UI.dp2spX(32));
			U.UI.drawTextInRect(canvas, getText(), rect, getPaint());
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {}

	@Override
	protected int getInputSoundResourceID() {
		return R.raw.qk_challenge_user_io_button_input;
	}

	@Override
	protected int getCancelSoundResourceID() {
		return R.raw.qk_challenge_user_io_button_cancel;
	}
	
	@Override
	public void cancelAnimation() {
		// A running fly-in is cleared first so it cannot finish and move the button after the snap
		// back.
		if(getAnimation() != null)
			clearAnimation();
		
		// 元の位置へ戻す
		U.UI.layoutView(this, getRect());
		// The redraw goes through the owner chain up to the enclosing view, so the whole panel
		// repaints.
		getOwner().getOwner().getView().invalidate();
		// One full turn about the view's centre, lasting 200 ms.
		Animation animation =
				new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		
		startAnimation(animation);
	}

	@Override
	public void inputAnimation() {
		moveTarget(this, getInputResultButtonView().getRect(), 200);
	}
	
	protected void moveTarget(final View target, final Rect rect, int duration) {
		// A view that is already animating ignores the request, so a second input cannot start a
		// new flight mid-way.
		if(target.getAnimation() != null)
			return;

		int fromX = target.getLeft();
		int fromY = target.getTop();
		int toX = rect.left;
		int toY = rect.top;

		// 移動方向.
		int translateFromX = fromX;
		int translateFromY = fromY;
		int translateToX = toX;
		int translateToY = toY;
		
		// Viewのサイズを調整.
		int width = target.getWidth();
		int height = target.getHeight();
		// Moving the view to the origin lets the translation use fromX, fromY, toX and toY as
		// absolute offsets.
		target.layout(0, 0, width, height);
		
		// 移動アニメーション.
		TranslateAnimation animation = new TranslateAnimation(
				translateFromX, translateToX, translateFromY, translateToY);
		// 回転アニメーション.
		final float buttonRotation = Utils.randomRange(0, 45);
		RotateAnimation rotationAnimation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// アニメーションを設定
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(rotationAnimation);
		set.addAnimation(animation);
		rotationAnimation.setFillAfter(true);
		set.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				// Moves the view to the target rectangle for real, since the translation alone
				// changes only where it is drawn.
				U.UI.layoutView(target, rect);
				Animation lastRotation = new RotateAnimation(0, buttonRotation,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				lastRotation.setDuration(0); // 即座に適用
				lastRotation.setFillAfter(true); // 回転を保持させる
				lastRotation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {}
					public void onAnimationRepeat(Animation animation) {}
					public void onAnimationEnd(Animation animation) {}
				});
				target.startAnimation(lastRotation);
			}
		});
		
		// Set on the set, so rotation and translation both run for the same duration.
		set.setDuration(duration); // duration.
		target.startAnimation(set); // animation.
	}
}
