package jp.co.renmeto.app_kit.ad;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registry of the ad networks and spots, shared by the whole app.
 *
 * A spot string is "<network name>:<spot ID>", e.g. "IMobile:100001" or "Nend:apikey/1234"
 * (everything after the first ":" is the spot ID). An empty string means no ad at that place.
 */
public class Ad {
	private static Ad sInstance;

	/**
	 * Created on first use. Synchronized so concurrent first calls share one instance.
	 */
	public static synchronized Ad i() {
		if (sInstance == null) {
			sInstance = new Ad();
		}
		return sInstance;
	}

	private boolean mEnabled = false;
	private ArrayList<AdNetwork> mAdNetworks = new ArrayList<AdNetwork>();
	private ArrayList<AdSpot> mAdSpots = new ArrayList<AdSpot>();

	private Ad() {
	}

	public boolean enabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	/**
	 * One network per name: registering a name again (a new application start in the same
	 * process) replaces the earlier network and drops its spots.
	 */
	public void registerNetwork(AdNetwork adNetwork) {
		AdNetwork old = getAdNetwork(adNetwork.getName());
		if (old != null) {
			mAdNetworks.remove(old);
			for (Iterator<AdSpot> it = mAdSpots.iterator(); it.hasNext();) {
				// Compared by identity, so only spots made by the replaced network object are
				// dropped.
				if (it.next().getAdNetwork() == old) {
					it.remove();
				}
			}
		}
		mAdNetworks.add(adNetwork);
	}

	public List<AdNetwork> getAdNetworks() {
		// Returns the registry's own list, not a copy.
		return mAdNetworks;
	}

	public AdNetwork getAdNetwork(String name) {
		for (AdNetwork adNetwork : mAdNetworks) {
			// Exact, case-sensitive name match. The first network with that name wins.
			if (adNetwork.getName().equals(name)) {
				return adNetwork;
			}
		}
		return null;
	}

	/**
	 * Creates the spot that the spot string names, with the type's ad info.
	 *
	 * @return the new spot, or AdSpot.NullAdSpot for an empty string
	 * @throws AdSpot.InvalidAdSpotException when no registered network has the name
	 */
	public AdSpot registerAdSpot(Class<? extends FragmentActivity> targetActivityClass, String spotName, AdType adType)
			throws AdSpot.InvalidAdSpotException {
		if (spotName == null || spotName.length() == 0) {
			return AdSpot.NullAdSpot;
		}
		int separator = spotName.indexOf(':');
		// The network name is the text before the first ":". For example, "IMobile:100001" looks
		// up "IMobile". A string with no ":" finds no network and throws.
		AdNetwork adNetwork = separator < 0 ? null : getAdNetwork(spotName.substring(0, separator));
		if (adNetwork == null) {
			throw new AdSpot.InvalidAdSpotException("No ad network for spot \"" + spotName + "\"");
		}
		// Everything after the first colon is passed on, so "a:b:c" gives the spot ID "b:c".
		AdSpot adSpot = adNetwork.createSpot(targetActivityClass, adType, adType.getAdInfo(), spotName.substring(separator + 1));
		// Only real spots are stored. An empty spot string returns NullAdSpot, which never appears
		// in getAdSpots.
		mAdSpots.add(adSpot);
		return adSpot;
	}

	/**
	 * The spots whose target class is the activity's class or one of its superclasses.
	 */
	public List<AdSpot> getAdSpots(FragmentActivity activity) {
		ArrayList<AdSpot> adSpots = new ArrayList<AdSpot>();
		for (AdSpot adSpot : mAdSpots) {
			// isInstance also matches subclasses, so a spot targeting AdActivity applies to every
			// activity extending it.
			if (adSpot.getTargetActivityClass().isInstance(activity)) {
				adSpots.add(adSpot);
			}
		}
		return adSpots;
	}

	/**
	 * The networks of the activity's spots, each once, in registration order.
	 */
	public List<AdNetwork> getAdNetworks(FragmentActivity activity) {
		List<AdSpot> adSpots = getAdSpots(activity);
		ArrayList<AdNetwork> adNetworks = new ArrayList<AdNetwork>();
		// Iterating networks on the outside keeps registration order. The break adds a network
		// only once, even when it has several spots.
		for (AdNetwork adNetwork : mAdNetworks) {
			for (AdSpot adSpot : adSpots) {
				if (adSpot.getAdNetwork() == adNetwork) {
					adNetworks.add(adNetwork);
					break;
				}
			}
		}
		return adNetworks;
	}
}
