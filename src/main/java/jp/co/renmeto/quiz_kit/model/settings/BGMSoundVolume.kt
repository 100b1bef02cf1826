package jp.co.renmeto.quiz_kit.model.settings

import android.content.Context
import android.preference.PreferenceManager

/*
 * The BGM volume setting that GR reads. Nothing in the program offers a volume setting, so the
 * stored value is never written and the full-volume default is what plays.
 */
class BGMSoundVolume(val volume: Float) {
    companion object {
        const val KEY = "BGMSoundVolume"

        fun currentValue(context: Context): BGMSoundVolume {
            // The default 1.0 is full volume. GR plays no BGM at a stored value of 0.1 or lower.
            return BGMSoundVolume(PreferenceManager.getDefaultSharedPreferences(context).getFloat(KEY, 1.0f))
        }
    }
}
