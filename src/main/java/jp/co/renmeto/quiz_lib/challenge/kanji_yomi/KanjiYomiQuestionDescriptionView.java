/*
 * Draws a kanji-reading question straight onto the canvas. The target substring (description2 if
 * present, else the whole description) is painted red and underlined. When the answer is shown,
 * the reading is centred above it. Text sizes come from the view height and horizontal positions
 * from measured text widths, so the whole sentence is centred.
 */
package jp.co.renmeto.quiz_lib.challenge.kanji_yomi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.DrawableQuestionDescriptionView;
import jp.co.renmeto.quiz_lib.model.question.Question;
import jp.co.renmeto.quiz_lib.util.Range;
import jp.co.renmeto.quiz_lib.util.TextSize;
import jp.co.renmeto.quiz_lib.util.U;

/**
 * <p>漢字読み問題文表示用VIEW</p>
 *
 */
public class KanjiYomiQuestionDescriptionView extends DrawableQuestionDescriptionView {
    public static final int NORMAL_COLOR = Color.BLACK;
    public static final int ANNOTATION_COLOR = Color.RED;
    /**
     * Paint for the description line; its colour is switched to red for the target and back to
     * black.
     */
    Paint mKanjiPaint = new Paint();
    Paint mKanaPaint = new Paint();
    /**
     * Red stroke used only for the underline under the target.
     */
    Paint mPaint = new Paint();
    int mUnderLineMargin = 0;

    int mKanaPadding = 4;

    public KanjiYomiQuestionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Gap in pixels between the kanji baseline and the underline.
        mUnderLineMargin = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_description_under_line_margin);

        mKanaPadding = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_question_description_kana_padding);

        mKanjiPaint.setColor(NORMAL_COLOR);
        mKanjiPaint.setStyle(Paint.Style.STROKE);

        mKanaPaint.setColor(NORMAL_COLOR);
        mKanaPaint.setStyle(Paint.Style.STROKE);



        // Both text paints share the app-wide challenge typeface when one is configured; otherwise
        // the Paint default is used.
        if(Config.i().getApp().getChallengeTextTypeFace() != null) {
            mKanjiPaint.setTypeface(Config.i().getApp().getChallengeTextTypeFace());
            mKanaPaint.setTypeface(Config.i().getApp().getChallengeTextTypeFace());
        }

        mPaint.setColor(ANNOTATION_COLOR);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    /**
     * 問題文を描画し、対象の漢字を強調して読み仮名を添える
     */
    @Override
    public void drawContent(Canvas canvas, boolean shareMessage) {
        Question question = getQuestion();

        String target;
        // With no description2, the whole description is the target and gets highlighted.
        if (Utils.isPresent(question.getDescription2())) {
            target = question.getDescription2();
        } else {
            target = question.getDescription();
        }
        Range range = U.getRangeOfString(question.getDescription(), target);
        // If the target is not found in the description, nothing is drawn.
        if (range.location == -1) {
            return;
        }

        String kana;
        if (isShowAnswer()) {
            kana = getQuestion().getAnswer();
        } else {
            kana = "";
        }
        // The height is split into eighths: a 400px view gives h=50, kanji text 200px, and kana
        // text 100px minus 4dp in pixels.
        int h = getHeight() / 8;
        int hiraH = h * 2 - U.UI.dp2p(4);
        int kanjiH = h * 4;

        mKanjiPaint.setTextSize(kanjiH);
        mKanaPaint.setTextSize(hiraH);

        TextSize kanaSize = new TextSize(mKanaPaint, kana);
        TextSize size = new TextSize(mKanjiPaint, question.getDescription());
        int baseY;
        // With a reading, baseY comes from the kana measurement and the kana is drawn on it.
        // Without one, baseY is half of the height left after the description's measurement. The
        // kanji baseline is then offset from baseY.
        if (Utils.isPresent(kana)) {
            baseY = kanaSize.th;
        } else {
            baseY = (getHeight() - size.th) / 2;
        }

        float kanjiY = baseY + size.h;

        String beforeString;
        if(range.location > 0) {
            beforeString = question.getDescription().substring(0, range.location);
        } else {
            beforeString = "";
        }
        String afterString;
        // A target at the last character, or one covering the whole description, leaves no text
        // after it.
        if (range.location < question.getDescription().length() - 1) {
            afterString = question.getDescription().substring(range.location + range.length, question.getDescription().length());
        } else {
            afterString = "";
        }

        float x1 = mKanjiPaint.measureText(beforeString);
        float x2 = mKanjiPaint.measureText(target);
        float x3 = mKanjiPaint.measureText(afterString);

        // This centres the three pieces as one line: with width 1000 and widths 200, 300 and 100,
        // shiftX=200, the target starts at 400 and the tail at 700.
        float shiftX = (getWidth() - (x1 + x2 + x3)) / 2.0f;
        float shiftX1 = shiftX + x1;
        float shiftX2 = shiftX1 + x2;
        canvas.drawText(beforeString, shiftX, kanjiY, mKanjiPaint);

        // The paint is shared, so the colour must be set back to black before the tail. Otherwise
        // the tail and the next draw would stay red.
        mKanjiPaint.setColor(ANNOTATION_COLOR);
        canvas.drawText(target, shiftX1, kanjiY, mKanjiPaint);

        int underY = (int) (mUnderLineMargin + kanjiY);
        canvas.drawLine(shiftX1, underY, shiftX2, underY, mPaint);
        mKanjiPaint.setColor(NORMAL_COLOR);
        canvas.drawText(afterString, shiftX2, kanjiY, mKanjiPaint);

        if (Utils.isPresent(kana)) {
            // The kana is centred over the target: a target 300 wide and kana 180 wide give hiraX1
            // = shiftX1 + 60.
            float hiraX1 = shiftX1 + (x2 - kanaSize.w) / 2;
            canvas.drawText(kana, hiraX1, baseY, mKanaPaint);
        }




    }

}
