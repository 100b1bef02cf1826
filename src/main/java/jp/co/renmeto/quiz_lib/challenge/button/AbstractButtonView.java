/*
 * Implements one candidate button that holds a text and a link to at most one result slot. A tap
 * on an unlinked button asks the owner to link it to a free slot; a tap on a linked button unlinks
 * it. setInputResultButtonView keeps both sides of the link in step and moves the status between
 * USED and SELECTED, and setText resets the link whenever the text changes.
 */
package jp.co.renmeto.quiz_lib.challenge.button;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.model.GR;

public abstract class AbstractButtonView extends View implements View.OnTouchListener {
    /**
     * Bounds last given through setRectAndLayout, kept for subclasses to draw with.
     */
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

    private String mText;
    public String getText() {
        return mText;
    }

    private Paint mPaint;
    private void setPaint(Paint paint) {
        mPaint = paint;
    }
    public Paint getPaint() {
        return mPaint;
    }

    private AbstractInputResultButtonView mInputResultButtonView;
    public AbstractInputResultButtonView getInputResultButtonView() {
        return mInputResultButtonView;
    }

    protected abstract int getInputSoundResourceID();
    protected abstract int getCancelSoundResourceID();

    private AbstractButtonUserIOView mOwner;
    public AbstractButtonUserIOView getOwner() {
        return mOwner;
    }
    public void setOwner(AbstractButtonUserIOView owner) {
        this.mOwner = owner;
    }


    /**
     * The view is its own touch listener and owns its Paint.
     */
    public AbstractButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
        this.setPaint(new Paint());
    }

    public void setRectAndLayout(Rect rect) {
        mRect = rect;
        layout(rect.left, rect.top, rect.right, rect.bottom);
    }

    public void cancelAnimation() {
    }

    public void inputAnimation() {
    }

    /**
     * Only ACTION_DOWN acts, and true is returned for every event, so the whole gesture is
     * consumed. The cancel path does not go through the owner, so a scheduled shake effect stays
     * queued.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getInputResultButtonView() != null) {
                // 入力済みボタンからのキャンセル
                cancelAnimation();
                GR.i().getOGGSoundPlayer().play(this.getCancelSoundResourceID());
                this.setInputResultButtonView(null);
            } else {
                // 通常のボタンからの回答
                getOwner().buttonViewDidInput(this);
            }
        }
        return true;
    }

    /**
     * A button whose text is null or empty by Utils.isPresent ignores every link change. Passing
     * null first clears the slot's back-reference, so the slot and the button never disagree.
     */
    public void setInputResultButtonView(AbstractInputResultButtonView inputResultButtonView) {
        if (Utils.isPresent(this.getText())) {
            // 空文字のボタンは入力した後に文字列を入れ替える可能性があるので入力自体ないと判断する
            if (inputResultButtonView == null) {
                if (mInputResultButtonView != null) {
                    mInputResultButtonView.setButtonView(null);
                }
                this.setStatus(QKButtonStatus.USED);
            }
            // Nothing is played or redrawn when the same slot is set again. A new slot gets this
            // button as its back-reference only after the animation, the sound and the SELECTED
            // status.
            if (mInputResultButtonView != inputResultButtonView) {
                mInputResultButtonView = inputResultButtonView;
                if (mInputResultButtonView != null) {
                    this.inputAnimation();
                    GR.i().getOGGSoundPlayer().play(this.getInputSoundResourceID());
                    this.setStatus(QKButtonStatus.SELECTED);
                    mInputResultButtonView.setButtonView(this);
                } else {
                    this.cancelAnimation();
                }
                // The owner must be set, because any link change calls it.
                getOwner().needsLayout();
                invalidate();
            }
        }
    }

    public void setText(String text) {
        // The comparison is by reference, so an equal but separate string still resets the link.
        // The link is reset while the old text is still set, since a button without text does
        // not unlink.
        if (mText != text) {
            this.setInputResultButtonView(null);
            mText = text;
            invalidate();
        }
        // The status is set on every call, even when the text is unchanged.
        if (text == null) {
            this.setStatus(QKButtonStatus.UNUSED);
        } else {
            this.setStatus(QKButtonStatus.USED);
        }
    }
}
