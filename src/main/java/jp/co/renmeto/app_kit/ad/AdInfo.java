package jp.co.renmeto.app_kit.ad;

/**
 * Size of an ad in dp, and whether the network loads it ahead of time.
 */
public class AdInfo {
	/**
	 * Banner: loaded by its view when the view is made.
	 */
	public static final AdInfo AdInfoSize320x50 = new AdInfo(320, 50, false);
	/**
	 * Interstitial: preloaded when its service is made, so open() can show it without a wait.
	 */
	public static final AdInfo AdInfoSize300x250 = new AdInfo(300, 250, true);

	private int mWidth;
	private int mHeight;
	private boolean mPreload;

	/**
	 * Width and height are dp and are not checked. The values are fixed once built, since the
	 * class has no setters.
	 */
	public AdInfo(int width, int height, boolean preload) {
		mWidth = width;
		mHeight = height;
		mPreload = preload;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	/**
	 * True only for the interstitial size among the presets here.
	 */
	public boolean getPreload() {
		return mPreload;
	}
}
