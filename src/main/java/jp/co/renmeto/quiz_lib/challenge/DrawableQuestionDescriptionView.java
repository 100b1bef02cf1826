/*
 * Base for question views that paint themselves: onDraw calls the subclass's drawContent while a
 * question is set, and drawImage scales the question's bitmap to fit a rectangle, keeping its
 * aspect ratio, and centres it there.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import jp.co.renmeto.quiz_lib.util.U;

public abstract class DrawableQuestionDescriptionView extends QuestionDescriptionView {

    public DrawableQuestionDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false); // これでonDrawがコールされるようになる
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getQuestion() != null) {
            drawContent(canvas, false);
        }
    }

    protected void drawImage(Canvas canvas, int left, int top, int right, int bottom) {

        int width = right - left;
        int height = bottom - top;

        // ロードしたビットマップを取得
        Bitmap bmp = BitmapManager.i().createBitmap(getContext(), U.UI.getDrawableResourceId(getQuestion().getImagePath()));

        Paint p = new Paint();
        p.setAntiAlias(true);

        // Worked case: a 200×100 area and a 400×100 bitmap give ratios 0.5 and 1.0; the smaller,
        // 0.5, is used so both sides fit.
        double widthRatio = (double)width / (double)bmp.getWidth();
        double heightRatio = (double)height / (double)bmp.getHeight();

        // 縦横比を保ったまま領域に収まる倍率を選ぶ
        Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        double lowest = widthRatio < heightRatio ?
                widthRatio :
                heightRatio;

        int iw0 = (int)((double)bmp.getWidth() * lowest);
        int ih0 = (int)((double)bmp.getHeight() * lowest);

        // 中央に配置する
        int icw = width - iw0;
        int ich = height - ih0;
        // Continuing the example, the drawn size is 200×50, leaving 0 and 50 pixels spare, so the
        // image starts at left and at top + 25.
        int tsx = left + icw / 2;
        int tsy = top + ich / 2;
        Rect dst = new Rect(
                tsx, tsy, tsx + iw0, tsy + ih0
        );

        canvas.drawBitmap(
                bmp,
                src,
                dst,
                p
        );
    }
}
