/*
 * When the animation it listens to ends, makes the hint image and overlay visible and attaches the
 * activity's shared hint animation to both. It then clears busy so touches are accepted again.
 */
package com.miritor.carstrucksshapepuzzles;

import android.view.View;
import android.view.animation.Animation;

class ShowOnAnimationEnd implements Animation.AnimationListener {
	final GameActivity activity;

	ShowOnAnimationEnd(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		activity.hintImage.setVisibility(View.VISIBLE);
		activity.hintOverlay.setVisibility(View.VISIBLE);

		// Both views receive the same Animation object.
		activity.hintImage.setAnimation(activity.hintAnimation);
		activity.hintOverlay.setAnimation(activity.hintAnimation);

		activity.busy = false;

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
