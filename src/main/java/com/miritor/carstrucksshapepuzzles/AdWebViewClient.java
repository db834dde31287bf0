/*
 * Intercepts every link the ad web view tries to load, hides the ad's close button and opens the
 * link through a view intent instead.
 */
package com.miritor.carstrucksshapepuzzles;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client, overriding the shouldOverrideUrlLoading triggers intercepts
 * any requested url
 */
class AdWebViewClient extends WebViewClient {
	final AdView adView;

	AdWebViewClient(AdView adView) {
		this.adView = adView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Pop the destination as an intent

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		adView.closeButton.setVisibility(View.GONE);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		view.getContext().startActivity(intent);

		// Returning true tells the WebView the load was handled, so the ad page itself never
		// navigates.
		return true;

	}
}
