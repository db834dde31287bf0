/*
 * Counts the animations using this listener that are still running: starts count up and ends count
 * down. When the last one ends, it opens the menu screen through the callback launcher and
 * finishes the game activity. The counter lives on the activity, so every listener sharing it adds
 * to the same total.
 */
package com.miritor.carstrucksshapepuzzles;

import android.util.Log;
import android.view.animation.Animation;

class ExitCountAnimationListener implements Animation.AnimationListener {
	final GameActivity activity;

	ExitCountAnimationListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		activity.exitCount--;

		Log.e("COUNT", "" + activity.exitCount);

		// If count has reached zero -- start main activity and close this one

		if (activity.exitCount == 0) {
			// A null callback is passed, so the menu's result has no handler here.
			activity.startActivityWithCallback(MenuActivity.class, null, null);
			activity.exitCount = 0;
			activity.finish();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

		activity.exitCount++;
	}

}
