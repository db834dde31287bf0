package com.miritor.carstrucksshapepuzzles;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	LaterClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
