/*
 * Drives MenuActivity against a local HTTP server on port 8077. The tests check the interstitial
 * dialog, the banner and its notification button, and what happens when the server sends nothing
 * or is gone. Ad loading runs on another thread, so menuAfterAdLoads polls while idling the main
 * looper.
 */
package com.miritor.carstrucksshapepuzzles;

import static com.miritor.carstrucksshapepuzzles.MenuActivityTest.startMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.AdServer;

/** The menu's ads, from the stand-in ad server in stubs/ */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

	private HttpServer server;

	@After
	public void stopServer() {
		// Stopped after each test so the next test can bind the same port.
		if (server != null)
			server.stop(0);
	}

	/** Starts the menu and waits for AdLoader's answer */
	private static MenuActivity menuAfterAdLoads() throws Exception {
		MenuActivity menu = startMenu();
		// Up to 100 rounds of 50 ms, 5 s in all. The loop ends early once the web view stops being
		// VISIBLE or the notification button shows, which are the two outcomes of loading.
		for (int i = 0; i < 100 && menu.adView.webView.getVisibility() == View.VISIBLE
				&& menu.notificationButton.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			// Lets queued main-thread work run between checks.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return menu;
	}

	@Test
	public void interstitialAndBannerShowAtResumeUnlessAFlagHoldsThem() throws Exception {
		server = AdServer.start(8077);
		assertEquals(View.VISIBLE, startMenu().adView.getVisibility());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's content frame holds Interstitial's layout, whose first child is the web
		// view.
		WebView page = (WebView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		String url = shadowOf(page).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:8077/www/delivery/afr.php?zoneid=62", url);
		assertTrue(AdView.download(url).contains("zoneid=62"));
		// With Flag30Min set and Date30Min set to now, the next menu keeps its banner GONE and
		// shows no new dialog.
		MenuActivity.timePrefs.edit().putBoolean("Flag30Min", true).putLong("Date30Min", System.currentTimeMillis()).commit();
		assertEquals(View.GONE, startMenu().adView.getVisibility());
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void bannerShowsTheNotificationButton() throws Exception {
		server = AdServer.start(8077);
		MenuActivity menu = menuAfterAdLoads();
		assertEquals(View.VISIBLE, menu.notificationButton.getVisibility());
		assertTrue(shadowOf(menu.adView.webView).getLastLoadDataWithBaseURL().data.contains("ck.php?zoneid=62"));
	}

	@Test
	public void notificationShowsTheAdWhichCloseHidesAndWhoseLinksOpen() throws Exception {
		server = AdServer.start(8077);
		MenuActivity menu = menuAfterAdLoads();
		menu.notificationButton.performClick();
		assertEquals(View.VISIBLE, menu.adView.getVisibility());
		menu.adView.closeButton.performClick();
		assertEquals(View.GONE, menu.adView.getVisibility());
		String link = "http://127.0.0.1:8077/www/delivery/ck.php?zoneid=62";
		// Calls the web view client directly, as a link click would. The test expects an activity
		// to start for the link and the close button to be hidden.
		shadowOf(menu.adView.webView).getWebViewClient().shouldOverrideUrlLoading(menu.adView.webView, link);
		assertEquals(link, shadowOf(menu).getNextStartedActivity().getDataString());
		assertEquals(View.GONE, menu.adView.closeButton.getVisibility());
	}

	@Test
	public void emptyAnswerOrNoServerHidesTheAdAndTheButton() throws Exception {
		server = AdServer.start(8077);
		MenuActivity.zoneId = 5;
		// The first pass asks for zone 5 with the server up, and the second runs after the server
		// is stopped. Both must leave the web view GONE, its frame INVISIBLE and the button not
		// visible.
		for (int i = 0; i < 2; i++) {
			MenuActivity menu = menuAfterAdLoads();
			MenuActivity.zoneId = 62;
			server.stop(0);
			assertEquals(View.GONE, menu.adView.webView.getVisibility());
			assertEquals(View.INVISIBLE, menu.adView.adContainer.getVisibility());
			assertFalse(menu.notificationButton.getVisibility() == View.VISIBLE);
		}
	}
}
