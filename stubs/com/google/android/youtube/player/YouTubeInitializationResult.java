/*
 * Stand-in for the YouTube Android Player API, which no registry serves and which needs the YouTube
 * app: the error dialog only says that the YouTube app is missing.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
	SERVICE_MISSING;

	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("YouTubeアプリがインストールされていません。")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
