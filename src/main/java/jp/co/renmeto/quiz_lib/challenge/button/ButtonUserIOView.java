/*
 * Builds and lays out a quiz answer panel: a grid of result buttons on top, a grid of input
 * buttons below, a band of fixed height between them, and a set of answer-length bar views. Each
 * setup method creates its children, sets this view as their owner, adds them as child views and
 * returns them in creation order. onLayout then places the children by that index. Both grids use
 * the input column and row counts, so cell i of the top grid sits directly above cell i of the
 * bottom grid.
 */
package jp.co.renmeto.quiz_lib.challenge.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_lib.R;
import jp.co.renmeto.quiz_lib.util.U;

public class ButtonUserIOView extends AbstractButtonUserIOView {
    /**
     * Pixel height of the band between the top and bottom frames, read once from a dimension
     * resource in the constructor.
     */
    private int mIndexHeight;

    public ButtonUserIOView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsAnswerToMaru(true);
        mIndexHeight = context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_button_question_index_layout_height);
    }

    @Override
    protected ArrayList<AbstractButtonView> setupButtonViews() {
        // Each ButtonView is added as a child in creation order, and onLayout relies on that order
        // to map list index i to grid cell i.
        ArrayList<AbstractButtonView> result = new ArrayList<>(getINumOfButtons());
        for(int i = 0; i < getINumOfButtons(); i++) {
            final AbstractButtonView button = new ButtonView(getContext(), null);

            button.setOwner(this);
            this.addView(button);
            result.add(button);
        }
        return result;
    }

    @Override
    protected ArrayList<AbstractInputResultButtonView> setupInputResultButtonViews() {
        final ArrayList<AbstractInputResultButtonView> result = new ArrayList<>(getONumOfButtons());
        for(int i = 0; i < getONumOfButtons(); i++) {
            final InputResultButtonView button = new InputResultButtonView(getContext(), null);

            button.setOwner(this);
            this.addView(button);
            result.add(button);
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positioning is skipped until both lists match the configured counts, because the loop
        // below indexes them directly.
        if (getButtonViews().size() != getINumOfButtons()) return;
        if (getInputResultButtonViews().size() != getONumOfButtons()) return;
        int w = right - left;
        int h = bottom - top;
        int size = U.UI.p2spX(getContext().getResources().getDimensionPixelSize(R.dimen.qk_challenge_button_user_input_button_layout_height));

        // The height left after the band is split evenly: for example, h=900 with a 100-pixel band
        // gives two 400-pixel frames, the top one at y=0 and the bottom one starting at y=500.
        int frameHeight = (h - mIndexHeight) / 2;
        Rect oFrame = U.UI.RectWH(0, 0, w, frameHeight);
        Rect iFrame = U.UI.RectWH(0, oFrame.bottom + mIndexHeight, w, frameHeight);

        int col = getICol();
        int row = getIRow();
        // The spare width is spread over col+1 gaps, so the edges and the spaces between buttons
        // are equal: for example, w=720, size=120 and col=5 give (720-600)/6=20, and column x=2
        // starts at 3*20+2*120=300.
        int paddingX = (w - col * size) / (col + 1);
        int paddingY = (frameHeight - row * size) / (row + 1);

        for(int y = 0; y < row; y++) {
            for(int x = 0; x < col; x++) {
                int i = y * col + x;

                Rect oButtonFrame = U.UI.RectWH(oFrame.left + ((x + 1) * paddingX) + (x * size),
                        oFrame.top + ((y + 1) * paddingY) + (y * size), size, size);

                Rect iButtonFrame = U.UI.RectWH(iFrame.left + ((x + 1) * paddingX) + (x * size),
                        iFrame.top + ((y + 1) * paddingY) + (y * size), size, size);

                // The result button and the input button with the same index share a column and
                // row, one in each frame.
                getInputResultButtonViews().get(i).setRectAndLayout(oButtonFrame);
                getButtonViews().get(i).setRectAndLayout(iButtonFrame);
            }
        }
        // With no question set, the bars are laid out for a length of 0.
        if (getQuestion() != null) {
            layoutAnswerLengthBarView(getQuestion().getNormalizedAnswer().length());
        } else {
            layoutAnswerLengthBarView(0);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected List<View> setupAnswerLengthBarViews() {
        final ArrayList<View> result = new ArrayList<>(getORow());
        // Blue is used when no style is set, and the same gradient drawable instance backs every
        // bar view created below.
        int baseColor = (getQKStyle() != null) ? getQKStyle().getBaseColor(getContext()) : Color.BLUE;
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { baseColor, Color.WHITE, baseColor });

        for(int i = 0; i < getORow(); i++) {
            final View view = new View(getContext());


            // setBackground is available only from API 16, so older devices use
            // setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(gradientDrawable);
            } else {
                // Android 4.1 未満
                view.setBackgroundDrawable(gradientDrawable);
            }

            this.addView(view);
            result.add(view);
        }
        return result;
    }
}
