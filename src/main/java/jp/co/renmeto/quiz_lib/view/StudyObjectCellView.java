/*
 * A grid cell that draws a study object's image with a progress bar and a "cleared / total" label
 * over it. Its size is fixed at construction from the display width and the column count.
 * setStudyObject must be called before anything is drawn. Each draw lays the gray bar at full
 * length, then the red bar cut to the cleared ratio, then the label.
 */
package jp.co.renmeto.quiz_lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import jp.co.renmeto.quiz_lib.model.StudyObject;
import jp.co.renmeto.quiz_lib.util.U;

public class StudyObjectCellView extends View {
	public final static int METER_MAX_COUNT = 10;
	
	Bitmap    mStudyObjectImage;
	StudyObject mStudyObject;
	int       mNumCols = 2;

	int       mBarRedID;
	int       mBarGrayID;
	Rect      mBarSrcRect = new Rect(0, 0, 0, 0);
	Rect      mBarRect = new Rect(0, 0, 0, 0);
	
	Paint mTextPaint = new Paint();
	
	Rect mSrc = new Rect(0, 0, 0, 0);
	Rect mDst = new Rect(0, 0, 0, 0);
	
	public StudyObjectCellView (Context ctx, int numOfCols, int barRedID, int barGrayID) {
		super(ctx);
		
		Display disp = ((WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		mNumCols = numOfCols;
		// Example: a 1080 px display with 3 columns gives 360x252 cells; with 2 columns, 540x540.
		int w = disp.getWidth() / mNumCols;
		int h = (mNumCols == 2 ? w : (int)(w * 0.7) ); 
		
		setLayoutParams(new AbsListView.LayoutParams(w, h));
		
		mBarRedID  = barRedID;
		mBarGrayID = barGrayID;
	}
	
	public void setStudyObject (StudyObject studyObject) {
		mStudyObject = studyObject;
		// Without an image, the bitmap field is left as it was.
		if (!mStudyObject.hasImage()) return;
		mStudyObjectImage = U.UI.createBitmap(getContext(),  mStudyObject.getImageResID());
		mSrc.set(0, 0, mStudyObjectImage.getWidth(), mStudyObjectImage.getHeight());
	}
	
	@Override
	public void onDraw (Canvas canvas) {
		if (mStudyObject == null) return;
		
		if (mStudyObjectImage != null) {
			mDst.set(0, 0, getWidth(), getHeight());
			// Two columns stretch the image to fill the cell; other counts keep its aspect ratio.
			if (mNumCols == 2) {
				canvas.drawBitmap(mStudyObjectImage, mSrc, mDst, null);
			} else {
				U.UI.drawBitmapWithAspectFit(canvas, mStudyObjectImage, mDst);
			}
		}
		
		// 進捗バーとテキストを描画
		int barOffsetX = U.UI.dp2spX(mNumCols == 2 ? 23 : 50);
		int textOffsetX = U.UI.dp2spX(mNumCols == 2 ? 21 : 48);
		int barHeight  = U.UI.dp2spX(10);
		int barOffsetY = U.UI.dp2spX(mNumCols == 2 ? 66 : 90);

		int textRightSpace  = U.UI.dp2spX(mNumCols == 2 ? 44 : 75);
		// With two columns, the label's bottom margin equals its right margin.
		int textBottomSpace = mNumCols == 2 ? textRightSpace : U.UI.dp2spX(60);
		
		Paint p = new Paint(); // 進捗などの表示テキストを描画するPaint
		p.setTextSize(U.UI.dp2spX(14));
		p.setTextAlign(Paint.Align.CENTER);
		p.setColor(Color.BLACK);

		Bitmap barGray = U.UI.createBitmap(getContext(), mBarGrayID);
		Bitmap barRed  = U.UI.createBitmap(getContext(), mBarRedID);
		
		// The source rectangle for both bars is taken from the gray bitmap's size.
		mBarSrcRect.set(0, 0, barGray.getWidth(), barGray.getHeight());
		// The bar runs from barOffsetX to textOffsetX short of the right edge; its top is
		// barOffsetY above the bottom and it is barHeight tall.
		mBarRect.set(barOffsetX, getHeight() - barOffsetY, getWidth() - textOffsetX, getHeight() - (barOffsetY - barHeight));
		
		int clearCount = mStudyObject.getClearedQuestionsCount();
		int allCount = mStudyObject.getQuestionsCount();
		
		if (barGray != null) canvas.drawBitmap(barGray, mBarSrcRect, mBarRect, null);
		
		if (barRed != null) {
			// Example: 3 of 10 cleared gives ratio 0.3, so a 200 px bar is drawn red over its left
			// 60 px, from the left 30% of the source.
			double ratio = (double)clearCount / allCount;
			mBarRect.right = (int)Math.ceil(mBarRect.width() * ratio) + mBarRect.left;
			mBarSrcRect.right = (int)(barGray.getWidth() * ratio);
			canvas.drawBitmap(barRed, mBarSrcRect, mBarRect, null);
		}
		
		// The paint is center-aligned, so the label is centred on textRightSpace from the right
		// edge.
		canvas.drawText(String.format("%d / %d", clearCount, allCount), getWidth() - textRightSpace, getHeight() - textBottomSpace, p);
	}

	class DrawValues {
		Paint textPaint;
	}
}
