/*
 * Lays out the shuriken answer panel, by default two rows of five. Its height splits into a top
 * grid of result slots, a strip of mIndexHeight, and a bottom grid of input buttons. Input buttons
 * are ShurikenButtonView children; result slots are never added as children and serve only as
 * target rectangles. Button i and slot i share a grid position, so the two lists must stay
 * index-aligned.
 */
package jp.co.renmeto.quiz_lib.challenge.shuriken;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import java.util.ArrayList;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.challenge.button.AbstractButtonUserIOView;
import jp.co.renmeto.quiz_lib.challenge.button.AbstractButtonView;
import jp.co.renmeto.quiz_lib.challenge.button.AbstractInputResultButtonView;
import jp.co.renmeto.quiz_lib.util.U;

public class ShurikenButtonUserIOView extends AbstractButtonUserIOView {
	int mIndexHeight;
	
	public ShurikenButtonUserIOView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIsAnswerToMaru(true);
		// Height of the gap between the two grids, read from a dimension resource.
		mIndexHeight = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_shuriken_question_index_layout_height);
	}
	
	@Override
	protected int getDefaultIRow() { return 2; }
	@Override
	protected int getDefaultICol() { return 5; }
	@Override
	protected int getDefaultORow() { return 2; }
	@Override
	protected int getDefaultOCol() { return 5; }

	@Override
	public void addInputResultButtonEffect() {}
	@Override
	public void removeButtonEffect() {}

	@Override
	protected ArrayList<AbstractButtonView> setupButtonViews() {
		ArrayList<AbstractButtonView> buttonViews = new ArrayList<AbstractButtonView>(getINumOfButtons());
		for(int i = 0; i < getINumOfButtons(); i++) {
			ShurikenButtonView buttonView = new ShurikenButtonView(getContext(), null);
			buttonView.setOwner(this);
			// Added as children so they are drawn and receive touches.
			addView(buttonView);
			buttonViews.add(buttonView);
		}
		return buttonViews;
	}    

	@Override
	protected ArrayList<AbstractInputResultButtonView> setupInputResultButtonViews() {
		ArrayList<AbstractInputResultButtonView> buttonViews = new ArrayList<AbstractInputResultButtonView>(getONumOfButtons());
		for(int i = 0; i < getONumOfButtons(); i++) {
			// These slots are never attached, so only the rectangles set in onLayout matter.
			AbstractInputResultButtonView buttonView = new AbstractInputResultButtonView(getContext(), null);
			buttonView.setOwner(this);
			// 入力結果のViewはaddViewしない
			buttonViews.add(buttonView);
		}
		return buttonViews;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// Skips placement until both lists hold the expected counts; otherwise
		// get(currentButtonIndex) below could go out of range.
		if(getButtonViews().size() != getINumOfButtons() || getInputResultButtonViews().size() != getONumOfButtons()) {
			return;
		}
		
		int width = right - left;
		int height = bottom - top;

		// One size serves as both width and height, so every button is square.
		int buttonWidth = U.UI.p2spX(getContext().getResources().getDimensionPixelSize(R.dimen.qk_challenge_shuriken_user_input_button_layout_height));

		// Example: height 900 and mIndexHeight 100 give halves of 400; oFrame spans y 0 to 400 and
		// iFrame 500 to 900.
		Rect oFrame = U.UI.RectWH(0, 0, width, (height - mIndexHeight) / 2);
		Rect iFrame = U.UI.RectWH(0, oFrame.bottom + mIndexHeight, width, (height - mIndexHeight) / 2);

		int col = getICol();
		int row = getIRow();
		// 配置を均等割りする
		int horizontalSpace = (width - buttonWidth * col) / (col + 1);
		int verticalMargin = (((height - mIndexHeight) / 2) - buttonWidth * row) / (row + 1);
		
		for(int y = 0; y < row; y++) {
			for(int x = 0; x < col; x++) {
				// Row-major index, so the same index pairs an input button with its result slot.
				int currentButtonIndex = y * col + x;

				int x1 = oFrame.left + horizontalSpace * (x + 1) + buttonWidth * x;
				int y1 = oFrame.top + verticalMargin * (y + 1) + buttonWidth * y;
				Rect oButtonFrame = U.UI.RectWH(x1, y1, buttonWidth, buttonWidth);

				x1 = iFrame.left + horizontalSpace * (x + 1) + buttonWidth * x;
				y1 = iFrame.top + verticalMargin * (y + 1) + buttonWidth * y;
				Rect iButtonFrame = U.UI.RectWH(x1, y1, buttonWidth, buttonWidth);

				AbstractInputResultButtonView inputResultButtonView = getInputResultButtonViews().get(currentButtonIndex);
				inputResultButtonView.setRectAndLayout(oButtonFrame);
				AbstractButtonView buttonView = getButtonViews().get(currentButtonIndex);
				buttonView.setRectAndLayout(iButtonFrame);
			}
		}
	}
}
