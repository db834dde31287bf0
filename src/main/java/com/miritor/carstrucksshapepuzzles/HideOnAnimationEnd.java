/*
 * When the animation it listens to ends, hides the hint image and its overlay with GONE, so they
 * no longer take layout space; start and repeat events are ignored.
 */
package com.miritor.carstrucksshapepuzzles;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEnd implements Animation.AnimationListener {
	final GameActivity activity;

	HideOnAnimationEnd(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		Log.e("GONE", "GONE");
		
		activity.hintImage.setVisibility(View.GONE);
		activity.hintOverlay.setVisibility(View.GONE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
