/*
 * Replays the word sound on a finger-down touch only while the word layout is visible and the
 * activity is not busy, consuming that event; all other touches fall through.
 */
package com.miritor.carstrucksshapepuzzles;

import android.view.MotionEvent;
import android.view.View;

class WordSoundTouchListener implements View.OnTouchListener {
	final GameActivity activity;

	WordSoundTouchListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& !activity.busy
				&& activity.wordLayout.getVisibility() == View.VISIBLE) {

			activity.playSound("wordsound");
			
			return true;
		}
		return false;
	}

}
