package jp.co.renmeto.quiz_lib.model;

import android.content.Context;
import android.preference.PreferenceManager;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;

/**
 * How long handwriting recognition waits after the last stroke, in milliseconds. The setting is
 * stored in the default SharedPreferences under KEY, with the constant's name as its value; the app
 * type gives the default.
 */
public enum TegakiRecognitionLatency {
	Latency500(R.string.qk_tegaki_recognition_latency_500),
	Latency1000(R.string.qk_tegaki_recognition_latency_1000),
	;

	/**
	 * The fully qualified class name. Moving or renaming the enum changes the key and drops the
	 * saved choice.
	 */
	public static final String KEY = TegakiRecognitionLatency.class.getName();

	private final int mResID;

	TegakiRecognitionLatency(int resID) {
		mResID = resID;
	}

	public String getName(Context context) {
		return context.getString(mResID);
	}

	public static TegakiRecognitionLatency currentValue(Context context) {
		String value = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY,
				Config.i().getApp().getAppType().getDefaultTegakiLatency().toString());
		// valueOf throws IllegalArgumentException for a stored name that no constant has, e.g.
		// after a constant is renamed.
		return valueOf(value);
	}

	/**
	 * Built in the same values() order as valueStrings(), so entry i and value i describe the same
	 * constant.
	 */
	public static CharSequence[] entryStrings(Context context) {
		TegakiRecognitionLatency[] latencies = values();
		CharSequence[] entries = new CharSequence[latencies.length];
		for (int i = 0; i < latencies.length; i++) {
			entries[i] = latencies[i].getName(context);
		}
		return entries;
	}

	public static CharSequence[] valueStrings() {
		TegakiRecognitionLatency[] latencies = values();
		CharSequence[] values = new CharSequence[latencies.length];
		for (int i = 0; i < latencies.length; i++) {
			values[i] = latencies[i].toString();
		}
		return values;
	}
}
