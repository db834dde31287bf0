/*
 * Gates piece drags on the game's busy flag, optionally buzzes on pick-up, then leaves the drag
 * itself to the container.
 */
package com.miritor.carstrucksshapepuzzles;

import android.view.MotionEvent;
import android.view.View;

class PieceTouchListener implements View.OnTouchListener {
	final GameActivity activity;

	PieceTouchListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so no drag begins.
		if (activity.busy)
			return false;

		// Vibrate on pick-up, then drag the piece

		if (event.getActionMasked() == MotionEvent.ACTION_DOWN
				&& activity.prefs.getBoolean("shapedragstart", true))
			activity.vibrator.vibrate(50);
		return activity.container.onTouch(v, event);
	}
}
