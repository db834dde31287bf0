/*
 * Sends a rate-dialog button to MenuActivity.helpClick with no view. The menu test expects the
 * store page to open and the menu to stay open.
 */
package com.miritor.carstrucksshapepuzzles;

import android.content.DialogInterface;

class RateClickListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	RateClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The store page, as onClickWWW opens it
		activity.helpClick(null);
	}
}
