package jp.co.renmeto.app_kit.ad;

/**
 * Told when an ad is closed or could not be loaded; either way the caller goes on.
 */
public interface AdListener {
	/**
	 * Either callback ends the ad's turn, so waiting code should resume in both.
	 */
	void onAdClosed();

	void onAdFailedToLoad(int errorCode, String errorDescription);
}
