package jp.co.renmeto.app_kit.ad;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import jp.co.renmeto.app_kit.ad.view.AdView;

/**
 * Dialog of the AppKit banner interstitial: the spot's banner and a close button. Subclasses
 * build their own view with the OnCreateView helpers. Closing (close button or back) tells the
 * service, which tells its listener.
 */
public class AppKitBannerInterstitialDialogFragment extends DialogFragment {
	private static final String ARG_AD_SPOT = "adSpot";

	/**
	 * Set by AppKitAdInterstitial.open; null when the system re-creates the dialog.
	 */
	private AppKitAdInterstitial mAdService;

	/**
	 * The system re-creates the fragment through this public no-argument constructor, so what it
	 * needs must be in the arguments.
	 */
	public AppKitBannerInterstitialDialogFragment() {
	}

	public static AppKitBannerInterstitialDialogFragment newInstance(AdSpot adSpot) {
		AppKitBannerInterstitialDialogFragment f = new AppKitBannerInterstitialDialogFragment();
		Bundle args = new Bundle();
		// The spot is parcelled into the arguments so it survives re-creation of the fragment.
		args.putParcelable(ARG_AD_SPOT, adSpot);
		f.setArguments(args);
		return f;
	}

	void setAdService(AppKitAdInterstitial adService) {
		mAdService = adService;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a title bar the window holds only the close button and the banner. Theme 0 keeps
		// the default theme.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AdSpot adSpot = getAdSpotOnCreateView(getArguments());

		LinearLayout view = new LinearLayout(getActivity());
		view.setOrientation(LinearLayout.VERTICAL);

		ImageButton closeButton = new ImageButton(getActivity());
		closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		closeParams.gravity = Gravity.RIGHT;
		view.addView(closeButton, closeParams);
		setCloseButtonListenerOnCreateView(closeButton);

		// The spot must be enabled. For the null spot createAdView returns null, and setting its
		// listener throws NullPointerException.
		AdView adView = adSpot.createAdView(getActivity());
		setAdListenerOnCreateView(adView);
		// The spot's size is in dp. E.g. 300x250 at density 2.0 gives 600x500 pixels; the cast
		// truncates toward zero.
		float density = getResources().getDisplayMetrics().density;
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
				(int) (adSpot.getAdInfo().getWidth() * density), (int) (adSpot.getAdInfo().getHeight() * density));
		adParams.gravity = Gravity.CENTER_HORIZONTAL;
		view.addView(adView, adParams);

		return view;
	}

	/**
	 * The dialog window takes the screen's width; left at its content's width, a layout of
	 * match_parent views would shrink to a narrow column.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getDialog().getWindow().setAttributes(params);
	}

	protected AdSpot getAdSpotOnCreateView(Bundle args) {
		return args.getParcelable(ARG_AD_SPOT);
	}

	/**
	 * A banner that fails closes the dialog and reports the failure, unless the builder forces
	 * the dialog open. The banner's own "closed" (back from its click-through) does not close
	 * the dialog.
	 */
	protected void setAdListenerOnCreateView(AdView adView) {
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode, String errorDescription) {
				if (!AppKitAdInterstitial.isForceOpenAdView()) {
					// dismiss() does not call onCancel, so a banner failure is reported only as a
					// failure, never as a close.
					dismiss();
					if (mAdService != null) {
						mAdService.notifyOnAdFailedToLoad(errorCode, errorDescription);
					}
				}
			}
		});
	}

	protected void setCloseButtonListenerOnCreateView(ImageButton closeButton) {
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// dismiss() does not call onCancel, so the close is reported here. Back goes
				// through onCancel instead, so each close is reported once.
				notifyClosed();
			}
		});
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Back or a touch outside cancels the dialog, and this reports it as closed, as the close
		// button does.
		notifyClosed();
	}

	private void notifyClosed() {
		// When the dialog was re-created without its service, a close is not reported.
		if (mAdService != null) {
			mAdService.notifyOnAdClosed();
		}
	}
}
