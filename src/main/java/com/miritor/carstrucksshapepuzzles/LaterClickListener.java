/*
 * Adds nothing to ExitClickListener, so Later finishes the menu too.
 */
package com.miritor.carstrucksshapepuzzles;

/**
 * Later, on the rate dialog: leaves the menu as the exit dialog's YES does
 */
class LaterClickListener extends ExitClickListener {
	LaterClickListener(MenuActivity activity) {
		super(activity);
	}
}
