/*
 * Wraps an existing view group holding a text view and an image view, found by ID, and splits its
 * height between them by a text share. setContent decides the split from which of the name and
 * image path are present, then fills the views; the share defaults to half and only matters when
 * both are present.
 */
package jp.co.renmeto.quiz_lib.challenge;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.Utils;
import jp.co.renmeto.quiz_lib.util.U;

public class TextImageViewHolder {
	
	ViewGroup mView;
	float mTextQuota;
	TextView mTextView;
	ImageView mImageView;
	
	protected TextView getTextView() {
		return this.mTextView;
	}
	protected ImageView getImageView() {
		return this.mImageView;
	}
	
	public float getTextQuota() {
		return mTextQuota;
	}
	public void setTextQuota(float quota) {
		this.mTextQuota = quota;
	}
	
	
	public ViewGroup getView() {
		return mView;
	}

	
	public TextImageViewHolder(ViewGroup view, int textViewId, int imageViewId) {
		mView = view;
		// Casts require these IDs to name a TextView and an ImageView inside the view.
		mTextView = (TextView)mView.findViewById(textViewId);
		mImageView = (ImageView)mView.findViewById(imageViewId);
		// Even split by default; setTextQuota changes it before the next setContent.
		this.setTextQuota(0.5f);
	}
	
	public void setContent(String name, String imagePath) {
		boolean hasNameAndDesc = Utils.isPresent(name);
		boolean hasImage = Utils.isPresent(imagePath);
		
		// Height 0 with weights assumes a vertical LinearLayout parent; with a share of 0.3 the
		// text gets 0.3 and the image 0.7.
		if(hasNameAndDesc && hasImage) {
			this.getTextView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, mTextQuota));
			this.getImageView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f - mTextQuota));
		} else if(hasNameAndDesc){
			this.getTextView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
			this.getImageView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f));
		} else {
			this.getTextView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f));
			this.getImageView().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		}
		
		// An absent name is not cleared, but its view then gets no height; an absent image is
		// cleared, since its view may get the full height.
		if(hasNameAndDesc) {
			U.UI.setTextWithAcceptingHTML(this.getTextView(), name);
		}
		
		if(hasImage) {
			this.getImageView().setImageResource(U.UI.getDrawableResourceId(imagePath));
		} else {
			this.getImageView().setImageDrawable(null);
		}
	}

}
