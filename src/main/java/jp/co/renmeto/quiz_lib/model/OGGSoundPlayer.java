/*
 * Wraps a SoundPool for short sound effects. The constructor loads every given raw resource and
 * maps each resource ID to the pool's sound ID. play looks up that mapping and plays the sound
 * once at the fixed volume.
 */
package jp.co.renmeto.quiz_lib.model;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class OGGSoundPlayer {

	/**
	 * Starts false, so nothing plays until setOn(true) is called.
	 */
	private boolean mOn;
	public void setOn(boolean on) {
		this.mOn = on;
	}
	SoundPool mSoundPool;
	float mVolume;
	SparseIntArray mSoundIDMapper;
	
	public OGGSoundPlayer (Context context, int[] soundResIDs, float volume) {
		mSoundIDMapper = new SparseIntArray(soundResIDs.length);
		mVolume = volume;
		mSoundPool = new SoundPool(soundResIDs.length,
				AudioManager.STREAM_MUSIC, 0);
		for (int i=0; i<soundResIDs.length; i++) {
            // The pool is sized to the resource count.
            mSoundIDMapper.put(soundResIDs[i], mSoundPool.load(context, soundResIDs[i], 1));
		}
	}

	public void release () {
		mSoundPool.release();
	}
	
	public void play (int soundResID) {
		if (!mOn) {
			return;
		}
		// -1 stands for no sound.
		if (soundResID==-1) {
			return;
		}
		// SparseIntArray returns 0 for an absent key, so 0 means the resource was never loaded.
		int soundID = mSoundIDMapper.get(soundResID);
		if (soundID == 0) {return;} //TODO ここでassertをはきたい
		// play(int soundID, float leftVolume, float rightVolume,
		// int priority, int loop, float rate) 
		mSoundPool.play(soundID, mVolume, mVolume, 1, //priority
				0, // loop
				1.0f); // rate
	}
}
