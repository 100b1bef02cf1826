package jp.co.renmeto.app_kit.ad;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import jp.co.renmeto.app_kit.ad.view.AdView;

/**
 * One place that shows ads: the activity class it belongs to, its network, type, size and IDs.
 * Made by Ad.registerAdSpot from a spot string "<network name>:<spot ID>".
 */
public class AdSpot implements Parcelable {

	/**
	 * No ad at this place: not enabled, and it makes no view or service.
	 */
	public static final AdSpot NullAdSpot = new AdSpot(null, null, AdType.BANNER, AdInfo.AdInfoSize320x50, "", "", "");

	public static class InvalidAdSpotException extends Exception {
		public InvalidAdSpotException(String message) {
			super(message);
		}
	}

	private Class<? extends FragmentActivity> mTargetActivityClass;
	private AdNetwork mAdNetwork;
	private AdType mAdType;
	private AdInfo mAdInfo;
	private String mPublisherID;
	private String mMediaID;
	private String mSpotID;

	public AdSpot(Class<? extends FragmentActivity> targetActivityClass, AdNetwork adNetwork, AdType adType, AdInfo adInfo,
			String publisherID, String mediaID, String spotID) {
		mTargetActivityClass = targetActivityClass;
		mAdNetwork = adNetwork;
		mAdType = adType;
		mAdInfo = adInfo;
		mPublisherID = publisherID;
		mMediaID = mediaID;
		mSpotID = spotID;
	}

	public boolean enabled() {
		// A spot is enabled exactly when it has a network. NullAdSpot has none.
		return mAdNetwork != null;
	}

	public Class<? extends FragmentActivity> getTargetActivityClass() {
		return mTargetActivityClass;
	}

	public AdNetwork getAdNetwork() {
		return mAdNetwork;
	}

	public AdType getAdType() {
		return mAdType;
	}

	public AdInfo getAdInfo() {
		return mAdInfo;
	}

	public String getPublisherID() {
		return mPublisherID;
	}

	public String getMediaID() {
		return mMediaID;
	}

	public String getSpotID() {
		return mSpotID;
	}

	public int getSpotIDByInteger() {
		// Throws NumberFormatException when the spot ID is not a decimal int, e.g. "12a".
		return Integer.parseInt(mSpotID);
	}

	/**
	 * @return the network's view for this spot, or null for the null spot
	 */
	public AdView createAdView(Activity activity) {
		return enabled() ? mAdNetwork.createAdView(activity, this) : null;
	}

	/**
	 * @return the network's service for this spot, or null for the null spot
	 */
	public AdService createAdService(FragmentActivity activity) {
		return enabled() ? mAdNetwork.createAdService(activity, this) : null;
	}

	@Override
	public String toString() {
		if (!enabled()) {
			return "(none)";
		}
		// E.g. "AppKit:7 banner 320x50". Called only for enabled spots, because the null spot has
		// no network to name.
		return String.format("%s:%s %s %dx%d", mAdNetwork.getName(), mSpotID, mAdType.getLowerRomajiValue(),
				mAdInfo.getWidth(), mAdInfo.getHeight());
	}

	/* ================================================================
	 * Parcelable (the network is written by name and found again in Ad)
	 * ================================================================
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null class or network is written as a null string, so the null spot survives a round
		// trip.
		dest.writeString(mTargetActivityClass == null ? null : mTargetActivityClass.getName());
		dest.writeString(mAdNetwork == null ? null : mAdNetwork.getName());
		// The write order here must match the read order in CREATOR. Change both together.
		dest.writeString(mAdType.name());
		// Only width, height and preload are written. CREATOR builds a new AdInfo from these three
		// values.
		dest.writeInt(mAdInfo.getWidth());
		dest.writeInt(mAdInfo.getHeight());
		dest.writeInt(mAdInfo.getPreload() ? 1 : 0);
		dest.writeString(mPublisherID);
		dest.writeString(mMediaID);
		dest.writeString(mSpotID);
	}

	public static final Parcelable.Creator<AdSpot> CREATOR = new Parcelable.Creator<AdSpot>() {
		@Override
		public AdSpot createFromParcel(Parcel in) {
			String targetActivityClassName = in.readString();
			Class<? extends FragmentActivity> targetActivityClass = null;
			if (targetActivityClassName != null) {
				try {
					// The class must still exist and extend FragmentActivity. Otherwise reading
					// fails with ClassCastException, or with a RuntimeException that wraps
					// ClassNotFoundException.
					targetActivityClass = Class.forName(targetActivityClassName).asSubclass(FragmentActivity.class);
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
			}
			String networkName = in.readString();
			// The network is found again by the name that getName() wrote.
			AdNetwork adNetwork = networkName == null ? null : Ad.i().getAdNetwork(networkName);
			AdType adType = AdType.valueOf(in.readString());
			AdInfo adInfo = new AdInfo(in.readInt(), in.readInt(), in.readInt() == 1);
			// Java evaluates arguments left to right, so the three strings come back as publisher,
			// media and spot ID, the order they were written.
			return new AdSpot(targetActivityClass, adNetwork, adType, adInfo, in.readString(), in.readString(), in.readString());
		}

		@Override
		public AdSpot[] newArray(int size) {
			return new AdSpot[size];
		}
	};
}
