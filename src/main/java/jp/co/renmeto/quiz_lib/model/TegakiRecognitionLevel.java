package jp.co.renmeto.quiz_lib.model;

import android.content.Context;
import android.preference.PreferenceManager;

import jp.co.renmeto.quiz_lib.Config;
import jp.co.renmeto.quiz_lib.R;

/**
 * How strictly handwriting is recognised. The setting is stored in the default SharedPreferences
 * under KEY, with the constant's name as its value; the app type gives the default.
 */
public enum TegakiRecognitionLevel {
	/**
	 * The constant names are the stored values, so renaming one makes valueOf reject settings
	 * saved before.
	 */
	LOW(R.string.qk_tegaki_recognition_level_low),
	MIDDLE(R.string.qk_tegaki_recognition_level_middle),
	;

	/** The class name, which SettingsActivity also uses as the preference key. */
	public static final String KEY = TegakiRecognitionLevel.class.getName();

	private final int mResID;

	TegakiRecognitionLevel(int resID) {
		mResID = resID;
	}

	public int getResID() {
		return mResID;
	}

	public static TegakiRecognitionLevel currentValue(Context context) {
		String value = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY,
				Config.i().getApp().getAppType().getDefaultTegakiRecognitionLevel().toString());
		// valueOf throws IllegalArgumentException for a stored name that no constant has.
		return valueOf(value);
	}

	/**
	 * Built in the same values() order as valueStrings(), so entry i and value i match.
	 */
	public static CharSequence[] entryStrings(Context context) {
		TegakiRecognitionLevel[] levels = values();
		CharSequence[] entries = new CharSequence[levels.length];
		for (int i = 0; i < levels.length; i++) {
			entries[i] = context.getString(levels[i].getResID());
		}
		return entries;
	}

	public static CharSequence[] valueStrings() {
		TegakiRecognitionLevel[] levels = values();
		CharSequence[] values = new CharSequence[levels.length];
		for (int i = 0; i < levels.length; i++) {
			values[i] = levels[i].toString();
		}
		return values;
	}
}
