/*
 * Sizes the text so that one line fits the view width minus padding, refitting when the text
 * changes or the width changes. The text size at construction is the largest size used: if the
 * text is narrower than the space at that size, that size is kept. Otherwise a binary search over
 * 2 to 100 px picks the largest size tried that still fits.
 */
package jp.co.renmeto.quiz_lib.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * テキスト見出しを表示するTextView。
 * setText() された時に、文字列の長さに応じて自動的にテキストサイズを調整する。
 */
public class FontFitTextView extends TextView {
	/**
	 * This separate Paint takes the trial sizes, so measuring never changes the view's own paint.
	 */
	private Paint mTestPaint;
	private float mDefaultTextSize;  

	public FontFitTextView(Context context) {
		super(context);
		init();
	}

	public FontFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mTestPaint = new Paint();
		mTestPaint.set(this.getPaint());
		// 最初のテキストサイズを最大値として保存しておく
		mDefaultTextSize = mTestPaint.getTextSize();
	}

	// View の横幅に収まるよう、適切なテキストサイズを設定する
	private void refitText(String text, int textWidth) {
		// The TextView constructor can set text before init runs, but the width is still 0 then,
		// so this return also keeps mTestPaint from being used before it exists; onSizeChanged
		// refits once a width is known.
		if (textWidth <= 0 || mDefaultTextSize <= 0) return;
		int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
		float hi = 100;
		float lo = 2;
		final float threshold = 1;
		mTestPaint.setTextSize(mDefaultTextSize);
		// 最大値で収まるのであれば最大値のまま出力する
		if (mTestPaint.measureText(text) < targetWidth) { 
			// 最大値
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize); 
			return;
		}
		// 2分探索で丁度いい大きさを見つける
		while ((hi - lo) > threshold) { 
			float size = (hi+lo)/2;
			mTestPaint.setTextSize(size); 
			if (mTestPaint.measureText(text) >= targetWidth) {
				hi = size;
			} else {
				lo = size; 
			}
		}
		// 2分探索の結果、ちょうど良い大きさを設定する
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo); 
	}

	// テキストが変更されたとき（setText() された時）に呼ばれる
	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		refitText(text.toString(), this.getWidth());
	}

	// サイズが変更されたときに呼ばれる
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only width affects the fit, so changes in height alone are ignored.
		if (w != oldw) {
			refitText(this.getText().toString(), w);
		}
	}
}
