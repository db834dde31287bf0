/*
 * Forwards each completion notice to the game activity's finishGame call, which ends the game.
 */
package com.miritor.carstrucksshapepuzzles;

class ActivityCallbackAdapter implements CompletionListener {
	final GameActivity activity;

	ActivityCallbackAdapter(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompleted() {
		activity.finishGame();
	}
}
