/*
 * Plays the drop sound only while the shapesounds preference is on, which it is by default. DROP
 * serves as both the asset path and the pool key.
 */
package com.miritor.carstrucksshapepuzzles;

/**
 * The sound of a piece going in
 */
class SoundEffects {
	static final String DROP = "sfx/drop.mp3";

	final GameActivity activity;

	SoundEffects(GameActivity activity) {
		this.activity = activity;
	}

	void play() {
		if (activity.prefs.getBoolean("shapesounds", true))
			SoundManager.play(DROP, 1);
	}
}
