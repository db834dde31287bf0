/*
 * Waits one second, builds the ad request URL from the view's base URL and the menu's static zone
 * id, then starts an AdFetchTask to download it.
 */
package com.miritor.carstrucksshapepuzzles;

/**
 * This is the thread target that will fetch the ad.
 */
class AdLoader implements Runnable {
	final AdView adView;

	AdLoader(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void run() {

		// Wait a second before fetching the ad
		try {
			// An interrupt only cuts the wait short; the URL is still built and the fetch started.
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		try {

			// Build the javascript request URL
			
			adView.requestUrl = adView.baseUrl
					+ "/www/delivery/al.php?zoneid="
					+ MenuActivity.zoneId
					+ "&layerstyle=simple&align=center&valign=middle&padding=2&padding=2&shifth=0&shiftv=0&closebutton=f&nobg=t&noborder=t";
			// The task reads requestUrl from the view, so the URL must be assigned before execute.
			new AdFetchTask(adView).execute(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
