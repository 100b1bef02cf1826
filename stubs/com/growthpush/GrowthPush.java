/*
 * Stand-in for the GrowthPush SDK (com.growthpush), which no registry serves: it keeps the settings it
 * is given and talks to no server, so no device is registered, no event or tag is sent and no push
 * arrives.
 */
package com.growthpush;

import android.content.Context;

import com.growthpush.handler.BaseReceiveHandler;
import com.growthpush.model.Environment;

public class GrowthPush {

	private static final GrowthPush sInstance = new GrowthPush();

	private Context mContext;
	private int mApplicationId;
	private String mSecret;
	private Environment mEnvironment;
	private boolean mDebug;
	private String mSenderId;
	private BaseReceiveHandler mReceiveHandler;

	public static GrowthPush getInstance() {
		return sInstance;
	}

	public GrowthPush initialize(Context context, int applicationId, String secret, Environment environment, boolean debug) {
		mContext = context.getApplicationContext();
		mApplicationId = applicationId;
		mSecret = secret;
		mEnvironment = environment;
		mDebug = debug;
		return this;
	}

	public void register(String senderId) {
		mSenderId = senderId;
	}

	public void trackEvent(String name) {
	}

	public void setDeviceTags() {
	}

	public void setReceiveHandler(BaseReceiveHandler receiveHandler) {
		mReceiveHandler = receiveHandler;
	}
}
