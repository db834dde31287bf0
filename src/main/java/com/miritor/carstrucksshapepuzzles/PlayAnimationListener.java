/*
 * Starts GameActivity, with no extras or callback, and finishes the menu when the first end call
 * arrives. Later end calls are ignored, so the game starts only once.
 */
package com.miritor.carstrucksshapepuzzles;

import android.view.animation.Animation;

class PlayAnimationListener implements Animation.AnimationListener {
	final MenuActivity activity;

	// The animation ends once for each child of the menu
	private boolean started = false;

	PlayAnimationListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!started) {
			started = true;
			activity.startActivityWithCallback(GameActivity.class, null, null);
			activity.finish();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
