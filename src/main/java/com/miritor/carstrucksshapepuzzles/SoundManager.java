/*
 * Keeps a static registry of sounds: reset makes a fresh pool, load maps a key to a pool id, and
 * play looks the key up. reset must come before load and setContext before play, or the null field
 * throws.
 */
package com.miritor.carstrucksshapepuzzles;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Sound effects kept by key in a SoundPool
 */
class SoundManager {
	private static SoundPool soundPool;
	private static final HashMap<String, Integer> sounds = new HashMap<String, Integer>();
	private static Context context;

	static void reset() {
		if (soundPool != null)
			soundPool.release();
		// Old ids belong to the released pool, so the key map is cleared along with it. Up to 4
		// streams can play at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sounds.clear();
	}

	static void setContext(Context context) {
		SoundManager.context = context;
	}

	static void load(String key, AssetFileDescriptor descriptor) {
		sounds.put(key, soundPool.load(descriptor, 1));
	}

	static void play(String key, int priority) {
		Integer soundId = sounds.get(key);
		if (soundId == null)
			return;

		// Play at the media volume the user has set
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Casts before dividing: a stream volume of 5 out of a maximum of 15 gives 0.33, where int
		// division would give 0.
		float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		soundPool.play(soundId, volume, volume, priority, 0, 1f);
	}
}
