/*
 * A single no-argument callback that CompleteAnimationListener posts after a delay.
 */
package com.miritor.carstrucksshapepuzzles;

/**
 * Told when a finished puzzle has been shown
 */
interface CompletionListener {
	void onCompleted();
}
