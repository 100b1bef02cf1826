/*
 * Splits one option cell vertically between a text view and an image view. setContent chooses
 * LinearLayout weights from which of the two are present, using mTextQuota as the text share when
 * both are. It then fills the present views. The constructor looks up both child views and
 * rescales the text size once.
 */
package jp.co.renmeto.quiz_lib.challenge.mc;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.util.U;

/**
 * <p>choice時のテキスト・画像表示のViewHolder</p>
 *
 */
public class TextImageViewHolder {


    TextView mTextView;


    /**
     * テキストViewのgetter
     * @return テキストViewのgetter
     */
    protected TextView getTextView() {
        return mTextView;
    }

    ImageView mImageView;


    /**
     * 画像ViewのGetter
     * @return 画像ViewのGetter
     */
    protected ImageView getImageView() {
        return mImageView;
    }

    /**
     * テキストの表示割合
     * 0.5なら半々
     */
    float mTextQuota;

    /**
     * 表示割合(0〜1)のgetter
     *
     * @return 表示割合
     */
    public float getTextQuota() {
        return mTextQuota;
    }

    /**
     * 表示割合(0〜1)のsetter
     *
     * @param textQuota 表示割合(0〜1)
     */
    public void setTextQuota(float textQuota) {
        this.mTextQuota = textQuota;
    }


    ViewGroup mView;

    /**
     * viewのgetter
     * @return view
     */
    public ViewGroup getView() {
        return mView;
    }



    /**
     * Both ids must exist in the view: the text view is used right away and would throw if
     * missing.
     */
    public TextImageViewHolder(ViewGroup view, int textViewId, int imageViewId) {
        this.mView = view;
        mTextView = (TextView) mView.findViewById(textViewId);
        mImageView = (ImageView) mView.findViewById(imageViewId);

        // Text and image split evenly by default; change it before setContent for another split.
        setTextQuota(0.5f);

        // Reads the layout's pixel text size, converts it through U.UI.p2spX, and sets the result
        // back in pixels. A second construction on the same view converts it again.
        getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, U.UI.p2spX((int) getTextView().getTextSize()));
    }


    public void setContent(String text, String imagePath) {
        boolean hasText = Utils.isPresent(text);
        boolean hasImage = Utils.isPresent(imagePath);
        // Heights are 0, so the weights decide the split: a quota of 0.3 gives text 0.3 and image
        // 0.7 of the height.
        if (hasText && hasImage) {
            mTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, mTextQuota));
            mImageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1 - mTextQuota));
        } else if (hasText) {
            mTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
            mImageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0));
        } else {
            mTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0));
            mImageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        }

        // An absent text or image leaves the view's old content in place; only its weight drops to
        // 0.
        if (hasText) {
            mTextView.setText(text);
        }
        if (hasImage) {
            // The path is resolved to a drawable resource id, so it must name a bundled drawable.
            mImageView.setImageResource(U.UI.getDrawableResourceId(imagePath));
        }
    }

}
