/*
 * Stand-in for MagicTextView (com.qwerjk.better_text), a copy-in library that no registry serves: a
 * TextView that draws an outline (stroke) around its text; the library's other effects are left out.
 */
package com.qwerjk.better_text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MagicTextView extends TextView {

	private float mStrokeWidth;
	private int mStrokeColor;
	/** True while onDraw swaps the text colour, so the swap does not ask for another draw. */
	private boolean mFrozen;

	public MagicTextView(Context context) {
		super(context);
	}

	public MagicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setStroke(float width, int color) {
		mStrokeWidth = width;
		mStrokeColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mStrokeWidth > 0) {
			// TextView sets the paint colour from the text colour when it draws, so the stroke
			// colour is put in as the text colour for the outline pass.
			mFrozen = true;
			ColorStateList textColors = getTextColors();
			Paint paint = getPaint();
			setTextColor(mStrokeColor);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(mStrokeWidth);
			super.onDraw(canvas);
			paint.setStyle(Paint.Style.FILL);
			setTextColor(textColors);
			mFrozen = false;
		}
		super.onDraw(canvas);
	}

	@Override
	public void invalidate() {
		if (!mFrozen) {
			super.invalidate();
		}
	}
}
