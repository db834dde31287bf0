/*
 * Lets subclasses start an activity and receive its result through a callback object instead of
 * overriding onActivityResult. Each launch stores its callback under a fresh request code, and the
 * returning result removes that entry and dispatches to it.
 */
package com.miritor.carstrucksshapepuzzles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

/**
 * Enhances Android activities by adding callback support to results
 */
public class MetaActivity extends Activity {

	// Temporary map of pending callbacks
	protected HashMap<Integer, ResultCallback> pendingCallbacks = new HashMap<Integer, ResultCallback>();

	/**
	 * Start Activity with callback
	 */
	public void startActivityWithCallback(Class c, Bundle extras,
			ResultCallback callback) {

		// Normal Android operation

		Intent intent = new Intent(this, c);
		if (extras != null)
			intent.putExtras(extras);
		// The request code keeps the low 31 bits of the current millisecond time, staying
		// non-negative as startActivityForResult needs for a result to come back; e.g. low 32 bits
		// of 0x80000005 give 5.
		int requestCode = (int) System.currentTimeMillis() & 0x7fffffff;
		pendingCallbacks.put(requestCode, callback);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Result processing for callback system
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// A null callback, such as the one ExitCountAnimationListener passes, or an unknown code
		// makes the handler call throw, and the exception is printed and swallowed; result codes
		// other than OK and CANCELED only log.
		try {
			
			// Get the appropriate callback handler from the pending callbacks
			
			ResultCallback handler = pendingCallbacks.remove(requestCode);
			
			// Determine the result type

			switch (resultCode) {

			case Activity.RESULT_OK:
				// Hand result to the callback handler
				handler.onResult(data);
				break;
			case Activity.RESULT_CANCELED:
				// Hand result to the callback handler
				handler.onCancel(data);
				break;
			default:
				Log.d("result", "no handler");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
