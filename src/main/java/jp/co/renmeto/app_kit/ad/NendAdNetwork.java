/*
 * Ad network whose spots carry only a spot ID, with empty publisher and media IDs. Views are
 * NendAdView and services are NullAdService. NendAdSpotHolder splits the spot ID into an API key
 * and a number.
 */
package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.app_kit.ad.view.NendAdView;

public class NendAdNetwork extends AdNetwork {

	@Override
	public AdService createAdService(Activity activity, AdSpot adSpot) {
		return new NullAdService(activity, adSpot);
	}

	@Override
    public AdSpot createSpot(Class<? extends FragmentActivity> targetActivityClass, AdType adType, AdInfo adInfo, String spotID)
            throws AdSpot.InvalidAdSpotException {
		setEnabled(true);
	    return new AdSpot(targetActivityClass, this, adType, adInfo, "", "", spotID);
	}

	@Override
	public AdView createAdView(Activity activity, AdSpot adSpot) {
		return new NendAdView(activity, adSpot);
	}
	
	public static class NendAdSpotHolder {
		public int spotID = 0;
		public String APIKey = "";
		
		public NendAdSpotHolder(AdSpot adSpot) {
			String[] spotInfo = adSpot.getSpotID().split("/");
			// The spot ID is expected as "key/number", so "abc/123" gives APIKey abc and spotID
			// 123. Any other piece count keeps 0 and an empty string, and a non-numeric second
			// part throws NumberFormatException.
			if (spotInfo.length == 2) {
				spotID = Integer.parseInt(spotInfo[1]);
				APIKey = spotInfo[0];
			}
		}
	}
}
