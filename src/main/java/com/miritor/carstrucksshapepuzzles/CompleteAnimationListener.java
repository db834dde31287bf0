/*
 * Ends GameActivity's completion animation: it lifts the busy gate at once and later hands control
 * to the CompletionListener it was built with.
 */
package com.miritor.carstrucksshapepuzzles;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

class CompleteAnimationListener implements Animation.AnimationListener {
	final GameActivity activity;

	final CompletionListener completionListener;

	CompleteAnimationListener(GameActivity activity, CompletionListener completionListener) {
		this.activity = activity;
		this.completionListener = completionListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// The word may be touched now; leave a few seconds later

		activity.busy = false;
		// Posted rather than called, so onCompleted runs on the main thread 3000 ms after the end.
		new Handler(Looper.getMainLooper()).postDelayed(completionListener::onCompleted, 3000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
