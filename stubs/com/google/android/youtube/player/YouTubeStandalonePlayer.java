/*
 * Stand-in for the YouTube Android Player API, which no registry serves and which needs the YouTube
 * app: there is no player here, so the intent names an action that no activity handles, and callers
 * take their "service missing" path.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public class YouTubeStandalonePlayer {

	public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
			int timeMillis, boolean autoplay, boolean lightboxMode) {
		return new Intent("com.google.android.youtube.player.stand_in.NO_PLAYER");
	}
}
