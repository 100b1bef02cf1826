/*
 * Stand-in for the nend ad SDK (net.nend.android), which no registry serves: a banner that shows a
 * plain placeholder instead of a real ad and reports it received once loadAd is called.
 */
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NendAdView extends RelativeLayout {

	private NendAdListener mListener;

	public NendAdView(Context context, int spotId, String apiKey) {
		super(context);
		// A 320x50 dp grey banner with "AD" in the middle.
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (320 * density));
		setMinimumHeight((int) (50 * density));
		setBackgroundColor(Color.LTGRAY);
		TextView label = new TextView(context);
		label.setText("AD");
		label.setTextColor(Color.DKGRAY);
		label.setTextSize(16);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(label, params);
	}

	public void setListener(NendAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		// The placeholder is already there; the listener hears of it on the main thread, as
		// from the SDK.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onReceiveAd(NendAdView.this);
				}
			}
		});
	}

	/**
	 * The placeholder never fails to load, so there is no error to give.
	 */
	public NendError getNendError() {
		return null;
	}

	public enum NendError {
		AD_REQUEST_FAILED(1, "The ad request failed.");

		private final int mCode;
		private final String mMessage;

		NendError(int code, String message) {
			mCode = code;
			mMessage = message;
		}

		public int getCode() {
			return mCode;
		}

		public String getMessage() {
			return mMessage;
		}
	}
}
