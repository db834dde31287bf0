/*
 * MenuActivity's tests route RESULT_OK to onResult and RESULT_CANCELED to onCancel.
 */
package com.miritor.carstrucksshapepuzzles;

import android.content.Intent;

/**
 * Receives the result of an activity started with startActivityWithCallback
 */
public interface ResultCallback {
	void onResult(Intent data);

	void onCancel(Intent data);
}
