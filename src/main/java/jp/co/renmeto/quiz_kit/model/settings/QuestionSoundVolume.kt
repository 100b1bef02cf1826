package jp.co.renmeto.quiz_kit.model.settings

import android.content.Context
import android.preference.PreferenceManager

/*
 * The volume setting of question and answer sounds that GR reads. Nothing in the program offers a
 * volume setting, so the stored value is never written and the full-volume default is what plays.
 */
class QuestionSoundVolume(val volume: Float) {
    companion object {
        const val KEY = "QuestionSoundVolume"

        fun currentValue(context: Context): QuestionSoundVolume {
            // The default 1.0 is full volume. A stored value of 0.1 or lower makes GR.play skip
            // question sounds.
            return QuestionSoundVolume(PreferenceManager.getDefaultSharedPreferences(context).getFloat(KEY, 1.0f))
        }
    }
}
