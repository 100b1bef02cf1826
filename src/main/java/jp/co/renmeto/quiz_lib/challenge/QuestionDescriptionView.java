/*
 * Base layout for drawing a question. It stores the question and the show-answer and show-hint
 * flags, redraws when they change, and leaves all drawing to drawContent. drawContent also renders
 * the shareable snapshot built by descriptionImage. The text setters and the challenge start and
 * finish callbacks are empty hooks for subclasses.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.model.challenge.Challenge;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.util.U;

public abstract class QuestionDescriptionView extends LinearLayout {
    Question mQuestion;
    boolean mIsShowAnswer;
    boolean mIsShowHint;
    ImageButton mPlaySoundButton;
    boolean mHasPlaySoundButton = true;
    BitmapManager mBitmapManager;

    public BitmapManager getBitmapManager() {
        return mBitmapManager;
    }
    public void setBitmapManager(BitmapManager bitmapManager) {
        mBitmapManager = bitmapManager;
    }

    public ImageButton getPlaySoundButton() {
        return mPlaySoundButton;
    }
    protected void setPlaySoundButton(ImageButton playSoundButton) {
        mPlaySoundButton = playSoundButton;
    }

    public boolean hasPlaySoundButton() {
        return mHasPlaySoundButton;
    }
    public void setHasPlaySoundButton(boolean hasPlaySoundButton) {
        mHasPlaySoundButton = hasPlaySoundButton;
    }

    public QuestionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Question getQuestion() {
        return mQuestion;
    }
    public void setQuestion(Question question) {
        mQuestion = question;
        // The flag is reset directly, so onSetIsShowAnswer is not called for this reset.
        mIsShowAnswer = false;
        invalidate();
    }

    public void setTextSize(int dimenResourceID) {
    }
    public void setTextColor(int textColor) {
    }

    public boolean isShowAnswer() {
        return mIsShowAnswer;
    }
    public void setIsShowAnswer(Boolean isShowAnswer) {
        // Equal values return early, so the hook and redraw run only on a real change; false then
        // true fires once, and a second true does nothing.
        if (mIsShowAnswer != isShowAnswer) {
            mIsShowAnswer = isShowAnswer;
            onSetIsShowAnswer(isShowAnswer);
            invalidate();
        }
    }
    protected void onSetIsShowAnswer(boolean isShowAnswer) {
    }

    public boolean isShowHint() {
        return mIsShowHint;
    }
    public void setIsShowHint(Boolean isShowHint) {
        if (mIsShowHint != isShowHint) {
            mIsShowHint = isShowHint;
            onSetIsShowHint(isShowHint);
            invalidate();
        }
    }
    protected void onSetIsShowHint(boolean isShowHint) {
    }

    public void onChallengeStart(Challenge challenge) {

    }

    public void onChallengeFinish(Challenge challenge) {

    }

    public abstract void drawContent(Canvas canvas, boolean forDescriptionImage);

    public Bitmap descriptionImage() {
        int width = getWidth();
        int height = getHeight();
        // The snapshot takes the view's current size, so the view must be laid out first;
        // Bitmap.createBitmap throws when width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap backgroundBitmap = U.UI.createBitmap(getContext(), R.drawable.qk_list_background);
        Rect backgroundSrcRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        Rect backgroundDstRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The background drawable is scaled to fill the whole bitmap, then drawContent paints over
        // it with forDescriptionImage true so subclasses can tell a snapshot from on-screen
        // drawing.
        canvas.drawBitmap(backgroundBitmap, backgroundSrcRect, backgroundDstRect, null);

        drawContent(canvas, true);
        // Only the temporary background is recycled; the returned bitmap is left to the caller.
        backgroundBitmap.recycle();
        return bitmap;
    }
}
