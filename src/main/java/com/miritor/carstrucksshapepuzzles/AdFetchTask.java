/*
 * Downloads the ad markup from the view's request URL off the UI thread. Back on the UI thread, it
 * either wraps the reply as a script in a bare HTML page and shows the ad views, or hides them.
 * The view's visibility listener is told the outcome either way, so its owner can show or hide its
 * ad button.
 */
package com.miritor.carstrucksshapepuzzles;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

/**
 * Ad fetch task background thread
 */
class AdFetchTask extends AsyncTask<String, Void, String> {
	final AdView adView;

	AdFetchTask(AdView adView) {
		this.adView = adView;
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchAdHtml(params);
	}

	protected String fetchAdHtml(String... params) {
		String result = null;
		try {
			Log.e("addURL", adView.requestUrl);
			// Any download failure is printed and leaves result null, which showAdHtml treats like
			// a missing ad.
			result = AdView.download(adView.requestUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		showAdHtml(result);
	}

	protected void showAdHtml(String result) {
		try {
			// A null result throws here, and the catch block below hides the ad views just as for
			// a short reply.
			Log.e("Add View Response Length", ">>>>>>" + result.length());
			// Replies of 500 characters or fewer count as no ad; e.g. a 120-character reply takes
			// the hide branch.
			if (result.length() > 500) {
				adView.webView.setVisibility(View.VISIBLE);

				Log.e("ResultLength", result.length() + "");
				Log.e("Result", result);

				// Create the html code

				String changedHtml = "<html><head>"
						+ "<script language=\"javascript\">" + result
						+ "</script>" + "</head>" + "<body></body></html>";

				Log.e("GHTML", changedHtml);

				// An empty base URL and history URL are passed; the page carries only the script
				// inlined above.
				adView.webView.loadDataWithBaseURL("", changedHtml, "text/html",
						"UTF-8", "");

				// Show the ad container

				adView.adContainer.setVisibility(View.VISIBLE);
				adView.placeholder.setVisibility(View.VISIBLE);
				
				Log.d("HTML", changedHtml);
				adView.visibilityListener.setAdVisible(true);

			} else {

				// Disable the view because we no longer have an ad

				adView.adContainer.setVisibility(View.INVISIBLE);
				adView.placeholder.setVisibility(View.INVISIBLE);
				adView.webView.setVisibility(View.GONE);
				adView.visibilityListener.setAdVisible(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			adView.adContainer.setVisibility(View.INVISIBLE);
			adView.placeholder.setVisibility(View.INVISIBLE);
			adView.webView.setVisibility(View.GONE);
			adView.visibilityListener.setAdVisible(false);

		}
	}

}
