/*
 * Shows an ad page full-screen in a dialog. A web view loads the zone's delivery page from
 * ad_base_url, and a Close button at the top-right dismisses the dialog. zoneId stays 0 until
 * setZoneId is called.
 */
package com.miritor.carstrucksshapepuzzles;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Full-screen ad of a zone, shown in a dialog
 */
class Interstitial {
	final Context context;

	int zoneId;

	Interstitial(Context context) {
		this.context = context;
	}

	void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	void show() {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		FrameLayout layout = new FrameLayout(context);
		WebView webView = new WebView(context);
		webView.loadUrl(context.getString(R.string.ad_base_url) + "/www/delivery/afr.php?zoneid=" + zoneId);
		// The web view must stay the frame's first child, because AdTest reaches it as child 0 to
		// read the loaded URL.
		layout.addView(webView);
		Button closeButton = new Button(context);
		closeButton.setText("Close");
		closeButton.setOnClickListener(v -> dialog.dismiss());
		layout.addView(closeButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		dialog.setContentView(layout);
		dialog.show();
	}
}
