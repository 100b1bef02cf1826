/*
 * Implements one result slot that shows the candidate button linked to it. The owner enables a
 * slot with setInputEnabled and links it with setButtonView, and canInput tells the owner whether
 * the slot is free. A tap on a linked slot plays a cancel sound and sends the unlink through the
 * button's owner. addButtonEffect starts a rotation shake, and any link change, touch or
 * removeButtonEffect stops it.
 */
package jp.co.renmeto.quiz_lib.challenge.button;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.animation.AnimatorProxy;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.GR;

public class AbstractInputResultButtonView extends View implements View.OnTouchListener {
    Rect mRect = new Rect(0, 0, 0, 0);
    public Rect getRect() {
        return mRect;
    }

    private QKButtonStatus mStatus;
    public QKButtonStatus getStatus() {
        return mStatus;
    }
    public void setStatus(QKButtonStatus status) {
        this.mStatus = status;
    }

    private AbstractButtonUserIOView mOwner;
    public AbstractButtonUserIOView getOwner() {
        return mOwner;
    }
    public void setOwner(AbstractButtonUserIOView owner) {
        this.mOwner = owner;
    }

    private Paint mPaint;
    private void setPaint(Paint paint) {
        mPaint = paint;
    }
    public Paint getPaint() {
        return mPaint;
    }

    private AbstractButtonView mButtonView;
    public AbstractButtonView getButtonView() {
        return mButtonView;
    }
    public String getText() {
        return (getButtonView() != null) ? getButtonView().getText() : null;
    }

    /**
     * False for slots beyond the current answer length; such slots are never chosen for input.
     */
    private boolean mInputEnabled;
    /** ボタンで入力可能な状態か | 回答の長さ制限も考慮されている */
    public boolean inputEnabled() {
        return mInputEnabled;
    }

    /**
     * When set, the slot is shown only while a button is linked to it.
     */
    private boolean mIsHiddenUninput;
    public boolean isHiddenUninput() {
        return mIsHiddenUninput;
    }
    public void setIsHiddenUninput(boolean hiddenUninput) {
        mIsHiddenUninput = hiddenUninput;
    }

    protected int getCancelSoundResourceID() {
        return R.raw.qk_challenge_user_io_button_cancel;
    }

    /**
     * The running shake animation, or null; stopAnimation clears it.
     */
    AnimatorSet mAnimation;
    
    public AbstractInputResultButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs while input is still disabled, so the status first becomes UNUSED;
        // setInputEnabled(true) then makes it SELECTED.
        this.setButtonView(null);
        this.setInputEnabled(true);
        this.setIsHiddenUninput(false);
        this.setPaint(new Paint());
        this.setOnTouchListener(this);
    }

    public void setRectAndLayout(Rect rect) {
        mRect = rect;
        layout(rect.left, rect.top, rect.right, rect.bottom);
    }
    
    /**
     * false does nothing here. true starts a rotation of 0°, 15°, 0°, −15° and back to 0° over 500
     * ms, repeated 150 times in reverse mode: 151 runs of 500 ms, about 75 s unless stopped first.
     * A second call with true replaces the stored animation without ending the first.
     */
    public void addButtonEffect(boolean flag) {
        if (flag) {
            final int duration = 500;

            // Keyframe fractions are shares of one 500 ms run, so 0.25 is reached at 125 ms.
            Keyframe kf0 = Keyframe.ofFloat(0, 0);
            Keyframe kf1 = Keyframe.ofFloat(.25f, 15);
            Keyframe kf2 = Keyframe.ofFloat(.5f, 0);
            Keyframe kf3 = Keyframe.ofFloat(.75f, -15);
            Keyframe kf4 = Keyframe.ofFloat(1, 0);
            PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe("rotation", kf0, kf1, kf2, kf3, kf4);

            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(AnimatorProxy.wrap(this), pvhRotate);
            anim.setRepeatMode(ObjectAnimator.REVERSE);
            anim.setRepeatCount(150);
            anim.setDuration(duration);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(anim);

            mAnimation = animatorSet;
            mAnimation.start();
        }
    }
    /**
     * Ending the animation rather than cancelling it lets the property reach its final value; the
     * redraw then shows that state.
     */
    private void stopAnimation() {
        if (mAnimation != null) {
            mAnimation.end();
            mAnimation = null;
            invalidate();
        }
    }
    public void removeButtonEffect() {
        stopAnimation();
    }

    /**
     * A slot can take input only while it is enabled and empty.
     */
    public boolean canInput() {
        return inputEnabled() && getButtonView() == null;
    }

    public void cancelAnimation() {
    }

    public void inputAnimation() {
    }

    /**
     * Here SELECTED marks an enabled empty slot and UNUSED a disabled one; a linked slot is USED.
     */
    public void setInputEnabled(boolean inputEnabled) {
        mInputEnabled = inputEnabled;
        this.setStatus(inputEnabled() ? QKButtonStatus.SELECTED : QKButtonStatus.UNUSED);
    }

    /**
     * The shake stops on any touch event, but only ACTION_DOWN on a linked slot cancels. Every
     * event is consumed.
     */
    public boolean onTouch(View v, MotionEvent event) {
        stopAnimation();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getButtonView() != null) {
                // キャンセル
                GR.i().getOGGSoundPlayer().play(this.getCancelSoundResourceID());
                // Routing through the owner also stops the shake and any pending shake, and the
                // button then clears this slot's back-reference.
                this.getButtonView().getOwner().buttonViewDidInputCancel(this.getButtonView());
            }
        }
        return true;
    }

    public void setButtonView(AbstractButtonView buttonView) {
        // Visibility is updated first so that a hidden slot appears as soon as it is linked.
        if (isHiddenUninput()) {
            this.setVisibility(buttonView == null ? View.INVISIBLE : View.VISIBLE);
        }
        // Any change of link, including setting the same button again, stops the shake.
        this.stopAnimation();
        if (buttonView == null) {
            this.setStatus(inputEnabled() ? QKButtonStatus.SELECTED : QKButtonStatus.UNUSED);
        }
        // USED is set only when the link actually changes, so setting the same button again leaves
        // the status as it was.
        if (mButtonView != buttonView) {
            mButtonView = buttonView;
            if (mButtonView != null) {
                this.inputAnimation();
                this.setStatus(QKButtonStatus.USED);
            } else {
                this.cancelAnimation();
            }
            invalidate();
        }
    }
}
