/*
 * Makes the menu's banner visible again, undoing the GONE that its close button sets.
 */
package com.miritor.carstrucksshapepuzzles;

import android.view.View;

class NotificationClickListener implements View.OnClickListener {
	final MenuActivity activity;

	NotificationClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.adView.setVisibility(View.VISIBLE);
	}
}
