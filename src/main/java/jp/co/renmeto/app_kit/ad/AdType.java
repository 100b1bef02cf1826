package jp.co.renmeto.app_kit.ad;

/**
 * Kind of an ad spot. Each type carries the ad info its spots get: banners 320x50, interstitials
 * 300x250.
 */
public enum AdType {
	/**
	 * AdSpot parcels a type by name(), so renaming a constant stops valueOf from reading parcels
	 * written before.
	 */
	BANNER("banner", AdInfo.AdInfoSize320x50),
	INTERSTITIAL("interstitial", AdInfo.AdInfoSize300x250);

	private String mLowerRomajiValue;
	private AdInfo mAdInfo;

	private AdType(String lowerRomajiValue, AdInfo adInfo) {
		mLowerRomajiValue = lowerRomajiValue;
		mAdInfo = adInfo;
	}

	/**
	 * Lower-case name used in resource names, e.g. "qk_ad_spot_footer_banner".
	 */
	public String getLowerRomajiValue() {
		return mLowerRomajiValue;
	}

	public AdInfo getAdInfo() {
		return mAdInfo;
	}
}
