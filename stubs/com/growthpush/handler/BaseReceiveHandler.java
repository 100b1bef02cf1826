/*
 * Stand-in for the GrowthPush SDK (com.growthpush), which no registry serves: no push arrives here, so
 * a handler only keeps its callback, and the default open action does nothing.
 */
package com.growthpush.handler;

import android.content.Context;
import android.content.Intent;

public abstract class BaseReceiveHandler {

	private Callback mCallback;

	public BaseReceiveHandler(Callback callback) {
		mCallback = callback;
	}

	public static class Callback {

		public void onOpen(Context context, Intent intent) {
		}
	}
}
