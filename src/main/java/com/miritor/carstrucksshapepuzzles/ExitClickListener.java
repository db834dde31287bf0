/*
 * Finishes MenuActivity from a dialog button; the dialog and the button index are ignored, so any
 * button wired to it exits.
 */
package com.miritor.carstrucksshapepuzzles;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	ExitClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
