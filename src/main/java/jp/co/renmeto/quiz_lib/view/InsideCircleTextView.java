/*
 * When there is text, draws it in gray, centred in a filled white circle whose diameter is the
 * canvas width, in place of TextView's normal drawing; blank text falls back to that normal
 * drawing. Both steps reuse one Paint copied from the view's paint and then recoloured.
 */
package jp.co.renmeto.quiz_lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import jp.co.renmeto.app_kit.Utils;

public class InsideCircleTextView extends TextView {
	Paint mPaint = new Paint();
	Rect  mRect = new Rect();
	
	public InsideCircleTextView(Context context) {
		super(context);
	}
	
	public InsideCircleTextView(Context ctx, AttributeSet as) {
		super(ctx, as);
	}
	
	public InsideCircleTextView(Context ctx, AttributeSet as, int defStyleAttr) {
		super(ctx, as, defStyleAttr);
	}
	
	public void drawText(Canvas canvas) {
		// Centres on the canvas size, not on the view's padding or gravity.
		mRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
		mPaint.set(this.getPaint());
		mPaint.setColor(Color.GRAY);

		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		float tw = mPaint.measureText(this.getText(), 0, this.getText().length());
		// 文字の中心が原点になる
		float xBaseLine = mRect.centerX() - tw / 2;
		// ascent and top are negative, descent and bottom positive; e.g. -20, -22, 5 and 6 sum to
		// -31, and times 0.95/4 that is about -7.4, so the baseline sits 7.4 px below the centre.
		float yBaseLine = mRect.centerY() - (fontMetrics.ascent + fontMetrics.top + fontMetrics.descent + fontMetrics.bottom) * 0.95f / 4;
		canvas.drawText(this.getText(), 0, this.getText().length(), xBaseLine, yBaseLine, mPaint);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (Utils.isBlank(this.getText())) {
			super.onDraw(canvas);
		} else {
			mPaint.set(this.getPaint());
			mPaint.setColor(Color.WHITE);
			// The radius is half the width, so the circle touches both sides and, on a canvas
			// shorter than it is wide, runs past the top and bottom.
			canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getWidth() / 2, mPaint);
			drawText(canvas);
		}
	}
}
