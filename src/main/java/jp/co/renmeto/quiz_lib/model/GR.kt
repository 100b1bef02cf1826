/*
 * Manages the app's audio through one shared instance, which reset() builds and i() returns. Short
 * effects go to OGGSoundPlayer, while question sounds and background music each have their own
 * ExoPlayer, and the BGM player loops. The on/off switch is saved in default shared preferences
 * and read back when the instance is built. play and playBGM skip playback when sound is off, the
 * resource ID is 0 or the cached volume is at most 0.1.
 */
package jp.co.renmeto.quiz_lib.model

import android.content.Context
import android.preference.PreferenceManager
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import jp.co.renmeto.quiz_lib.R
import jp.co.renmeto.quiz_kit.model.settings.BGMSoundVolume
import jp.co.renmeto.quiz_kit.model.settings.QuestionSoundVolume

/*
 * 効果音(OGG)の再生と、ExoPlayerによる音声・BGMの再生を管理する
 * @param soundPoolIDs: 効果音IDのサウンドプール
 */
class GR private constructor(context: Context, soundPoolIDs: IntArray) {
    /**
     * Keeps the Java getter name getOGGSoundPlayer. The player is created before the init block
     * runs, so init can switch it on or off.
     */
    @get:JvmName("getOGGSoundPlayer")
    val oggSoundPlayer: OGGSoundPlayer = OGGSoundPlayer(context, soundPoolIDs, 1.0f)

    private val exoPlayer: ExoPlayer
    private val bgmExoPlayer: ExoPlayer
    private var bgmSoundVolume: Float = 0.0f
    private var questionSoundVolume: Float = 0.0f
    var isSoundOn: Boolean = true
        private set

    /**
     * Nothing in the program chooses a level, so every question offers the characters of all its
     * choices (the easy level would offer only the answer's characters).
     */
    val questionLevel: QuestionLevel = QuestionLevel.QUESTION_LEVEL_HARD

    init {
        // Sound defaults to on when nothing has been saved under SOUND_ON_OFF_KEY.
        isSoundOn = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(SOUND_ON_OFF_KEY, true)

        oggSoundPlayer.setOn(isSoundOn)

        exoPlayer = ExoPlayer.Builder(context).build()
        bgmExoPlayer = ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
        }

        // Both volumes start at 0, so without this call every play() and playBGM() would return
        // before playing.
        updateVolume(context)
    }

    @JvmOverloads
    fun play(context: Context, resourceID: Int, volume: Float = questionSoundVolume) {
        if (resourceID == 0 || !isSoundOn)
            return

        // The cutoff includes 0.1 itself: a volume of 0.1 stays silent, while 0.15 plays.
        if (volume <= 0.1f)
            return

        playExoPlayer(context, exoPlayer, resourceID, volume)
    }

    /**
     * A spoken sound of a question or answer, played like play() at the given volume (1 is full
     * volume) and cut off by stopWeekSounds() or by the next sound.
     */
    fun playWeek(context: Context, resourceID: Int, volume: Int) {
        play(context, resourceID, volume.toFloat())
    }

    private fun playExoPlayer(
        context: Context,
        player: ExoPlayer,
        resID: Int,
        volume: Float
    ) {
        // Stopping first lets the new source replace a sound still playing on the same player.
        if (player.playbackState != Player.STATE_IDLE)
            player.stop()

        // This is the MediaSource representing the media to be played.
        val factory = DefaultDataSource.Factory(context,
            DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, context.packageName)))
        val mediaItem = MediaItem.Builder().setUri(RawResourceDataSource.buildRawResourceUri(resID)).build()
        val audioSource = ProgressiveMediaSource.Factory(factory).createMediaSource(mediaItem)
        // Prepare the player with the source.
        player.volume = volume
        player.setMediaSource(audioSource)
        player.prepare()
        // prepare() loads the raw resource, and playWhenReady starts it as soon as it is ready.
        player.playWhenReady = true
    }

    fun playBGM(context: Context, resID: Int) {
        // A BGM that is already playing is left running rather than restarted, even when resID
        // names a different track.
        if (resID == 0 || !isSoundOn || bgmExoPlayer.isPlaying)
            return

        if (bgmSoundVolume <= 0.1f)
            return

        playExoPlayer(context, bgmExoPlayer, resID, i().bgmSoundVolume)
    }

    fun playStudyBGM(context: Context) {
        playBGM(context, R.raw.qk_study_bgm)
    }

    fun stopStudyBGM(context: Context) {
        stopBGM(context, R.raw.qk_study_bgm)
    }

    fun release() {
    }

    fun setIsSoundOn(context: Context, isSoundOn: Boolean) {
        this.isSoundOn = isSoundOn

        oggSoundPlayer.setOn(isSoundOn)

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        editor.putBoolean(SOUND_ON_OFF_KEY, this.isSoundOn)
        editor.apply()

        // Only the looping BGM is stopped here, and turning sound back on does not restart it.
        if (!isSoundOn) {
            stopBGM()
        }
    }

    fun stopAllMusic() {
        stopBGM()
        stopSounds()
    }

    fun stopBGM() {
        if (bgmExoPlayer.playbackState != Player.STATE_IDLE)
            bgmExoPlayer.stop()
    }

    /**
     * One BGM plays at a time, so whichever BGM is playing is stopped.
     */
    fun stopBGM(context: Context, resID: Int) {
        stopBGM()
    }

    @Synchronized fun stopSounds() {
        if (exoPlayer.playbackState != Player.STATE_IDLE)
            exoPlayer.stop()
    }

    fun stopWeekSounds() {
        stopSounds()
    }

    fun toggleSoundOn(context: Context) {
        setIsSoundOn(context, !this.isSoundOn)
    }

    /**
     * 設定からBGMと問題音声のボリュームを読み込む
     */
    fun updateVolume(context: Context) {
        // Call this again after the volume settings change, since these cached values drive both
        // the default play() volume and the 0.1 cutoffs.
        bgmSoundVolume = BGMSoundVolume.currentValue(context).volume
        questionSoundVolume = QuestionSoundVolume.currentValue(context).volume
    }

    companion object {
        const val SOUND_ON_OFF_KEY = "GR#isSoundOn"
        /**
         * Calling i() before reset() throws UninitializedPropertyAccessException.
         */
        private lateinit var shared: GR
        @JvmStatic
        fun i(): GR {
            return shared
        }
        @JvmStatic
        @Synchronized fun reset(context: Context, soundPoolIDs: IntArray) {
            // Each reset builds a new instance, which rereads the saved sound switch and the
            // volume settings.
            shared = GR(context, soundPoolIDs)
        }
    }
}
