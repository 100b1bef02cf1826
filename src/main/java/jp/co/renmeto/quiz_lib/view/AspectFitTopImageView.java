/*
 * Draws its bitmap scaled to the view's full width with the aspect ratio kept, anchored at the
 * top-left, in place of ImageView's own drawing.
 */
package jp.co.renmeto.quiz_lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectFitTopImageView extends ImageView {
	private Rect mDst = new Rect(0, 0, 0, 0);
	
	public AspectFitTopImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
    public void onDraw(Canvas canvas) {
		// The drawable must be a BitmapDrawable, or this cast throws.
		Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        double ratioX = (double)bitmap.getWidth() / getWidth();
		// Example: a 200x100 bitmap in a 400-wide view gives ratioX 0.5 and a drawn height of 200.
		mDst.set(0, 0, getWidth(), (int)(bitmap.getHeight() * 1 / ratioX));
        canvas.drawBitmap(bitmap, null, mDst, null);
    }
}
