/*
 * Holds a text's width, its ascent-only height h and its full height th, either given directly or
 * measured with a Paint; a null paint or text that fails Utils.isPresent gives zeros.
 */
package jp.co.renmeto.quiz_lib.util;

import android.graphics.Paint;

import jp.co.renmeto.app_kit.Utils;

public class TextSize {
	public int w;
	public int h;
	public int th; // テキスト高さ
	
	public TextSize(int w, int h, int th) {
		this.w  = w; 
		this.h  = h;
		this.th = th;
	}
	
	public TextSize(Paint paint, String text) {
		if (paint == null || !Utils.isPresent(text)) {
			this.w  = 0; 
			this.h  = 0;
			this.th = 0;
		} else {
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			this.w  = (int)paint.measureText(text);
			// Ascent is negative, so it is negated; e.g. ascent -30 and descent 8 give h 30 and th
			// 38.
			this.h  = (int)-fontMetrics.ascent;
			this.th = (int)(-fontMetrics.ascent + fontMetrics.descent);
		}
	}
}
