/*
 * Handles the end of a menu's closing animation on MenuActivity. Which layout it hides depends on
 * aboutOpen at that moment, so aboutOpen must still name the closing menu when the animation ends.
 */
package com.miritor.carstrucksshapepuzzles;

import android.view.View;
import android.view.animation.Animation;

class BackAnimationListener implements Animation.AnimationListener {
	final MenuActivity activity;

	BackAnimationListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Hide the menu that faded out and let the menus open again

		if (activity.aboutOpen)
			activity.aboutLayout.setVisibility(View.INVISIBLE);
		else
			activity.settingsLayout.setVisibility(View.INVISIBLE);
		activity.menuOpen = false;
		activity.busy = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
