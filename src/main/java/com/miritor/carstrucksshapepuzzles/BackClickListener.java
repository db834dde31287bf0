/*
 * Forwards a click on a back control to MenuActivity.onClickBack, passing the clicked view.
 */
package com.miritor.carstrucksshapepuzzles;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MenuActivity activity;

	BackClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClickBack(v);
	}
}
