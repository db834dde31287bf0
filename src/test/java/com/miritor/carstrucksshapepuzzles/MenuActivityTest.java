/*
 * Exercises MenuActivity under Robolectric and also hosts helpers that the game and ad tests
 * import: starting a menu, reading and writing boolean settings, clicking with a looper idle, and
 * counting the sounds played by SoundManager's pool. Menu animations are advanced with Host.frames
 * before their end is checked.
 */
package com.miritor.carstrucksshapepuzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuActivityTest {

	static MenuActivity startMenu() {
		// setup runs the whole create, start, resume and visible sequence.
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	static void setting(String key, boolean on) {
		// commit writes at once, so an activity started next reads the new value.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, on).commit();
	}

	static boolean setting(String key) {
		// Defaults to true, as the app's own preference reads do.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(key, true);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs any work the click posted before the caller's assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int soundsPlayed() {
		// Reads the shadow pool's list of played sounds. It counts only since the last
		// SoundManager.reset made that pool.
		Object pool = ReflectionHelpers.getStaticField(SoundManager.class, "soundPool");
		return ((List<?>) ReflectionHelpers.getField(Shadow.extract(pool), "playedSounds")).size();
	}

	private static boolean starOn(MenuActivity menu, int id) {
		Object star = ((ImageView) menu.findViewById(id)).getDrawable().getConstantState();
		Object on = menu.getResources().getDrawable(R.drawable.star_on_selector).getConstantState();
		// Guards the check: if on and off shared a constant state, every star would read as on.
		assertNotSame(on, menu.getResources().getDrawable(R.drawable.star_off_selector).getConstantState());
		return star == on;
	}

	@Test
	public void startSlidesTheMenuInWithSavedStars() {
		setting("shapehints", false);
		MenuActivity menu = startMenu();
		// 40 frames of 16 ms, 640 ms in all, let the entry animation end.
		Host.frames(menu, 40);
		assertTrue(menu.playButton.getAnimation().hasEnded());
		assertEquals(View.INVISIBLE, menu.aboutLayout.getVisibility());
		assertTrue(starOn(menu, R.id.btn1));
		assertFalse(starOn(menu, R.id.btn4));
	}

	@Test
	public void aboutOpensAndItsBackClosesIt() {
		MenuActivity menu = startMenu();
		click(menu, R.id.btnAbout);
		assertEquals(View.VISIBLE, menu.aboutLayout.getVisibility());
		click(menu, R.id.backImg);
		// The close animation must end before about hides. Only then can settings open, because
		// BackAnimationListener clears menuOpen and busy.
		Host.frames(menu, 40);
		assertEquals(View.INVISIBLE, menu.aboutLayout.getVisibility());
		click(menu, R.id.btnSettings);
		assertEquals(View.VISIBLE, menu.settingsLayout.getVisibility());
	}

	@Test
	public void settingFlipsStaysAfterRestartAndBackClosesSettings() {
		MenuActivity menu = startMenu();
		click(menu, R.id.btnSettings);
		// btn7 flips shapeeasysnap off, and its star stays off in a fresh menu.
		click(menu, R.id.btn7);
		assertFalse(setting("shapeeasysnap"));
		assertFalse(starOn(menu, R.id.btn7));
		menu = startMenu();
		assertFalse(starOn(menu, R.id.btn7));
		click(menu, R.id.btnSettings);
		click(menu, R.id.btn7);
		assertTrue(starOn(menu, R.id.btn7));
		click(menu, R.id.btnSettingsBack);
		Host.frames(menu, 40);
		assertEquals(View.INVISIBLE, menu.settingsLayout.getVisibility());
		assertFalse(menu.menuOpen);
	}

	@Test
	public void aboutButtonsOpenTheMarket() {
		MenuActivity menu = startMenu();
		click(menu, R.id.btnMore);
		assertEquals("market://search?q=pub:MiriTor.com", shadowOf(menu).getNextStartedActivity().getData().toString());
		// WWW and Help must both open the app's own market details page with ACTION_VIEW.
		for (int id : new int[] { R.id.btnWWW, R.id.btnHelp }) {
			click(menu, id);
			Intent intent = shadowOf(menu).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("market://details?id=com.miritor.carstrucksshapepuzzles", intent.getData().toString());
		}
	}

	/**
	 * Presses back, clicks the given button of the dialog that appears, and idles the looper.
	 */
	private static AlertDialog pressBack(MenuActivity menu, int button) {
		menu.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void backAsksToRateThreeTimesThenToExit() {
		// Expects rate dialogs for the first three back presses and an exit dialog from the
		// fourth, with the count carrying over to fresh menus. Rate Us opens the store, the
		// negative button finishes, NO keeps the menu and YES finishes.
		MenuActivity menu = startMenu();
		assertEquals("Rate Us", pressBack(menu, DialogInterface.BUTTON_POSITIVE).getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("market://details?id=com.miritor.carstrucksshapepuzzles", shadowOf(menu).getNextStartedActivity().getData().toString());
		assertFalse(menu.isFinishing());
		pressBack(menu, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(menu.isFinishing());
		menu = startMenu();
		pressBack(menu, DialogInterface.BUTTON_NEGATIVE);
		menu = startMenu();
		assertEquals("NO", pressBack(menu, DialogInterface.BUTTON_NEGATIVE).getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		assertFalse(menu.isFinishing());
		pressBack(menu, DialogInterface.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void buttonSoundsFollowTheSoundsSetting() {
		MenuActivity menu = startMenu();
		click(menu, R.id.btnSettings);
		assertEquals(1, soundsPlayed());
		// Exactly one of the two btn1 clicks is heard; the other is silent.
		click(menu, R.id.btn1);
		click(menu, R.id.btn1);
		assertEquals(2, soundsPlayed());
	}

	@Test
	public void playShrinksTheMenuAndStartsTheGame() {
		MenuActivity menu = startMenu();
		click(menu, R.id.btnPlay);
		// 60 frames, 960 ms in all, let the shrink end and PlayAnimationListener start the game.
		Host.frames(menu, 60);
		assertEquals(GameActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void startedActivityHandsItsResultToTheCallback() {
		MenuActivity menu = startMenu();
		final List<String> results = new ArrayList<String>();
		ResultCallback callback = new ResultCallback() {
			public void onResult(Intent data) {
				results.add("result");
			}

			public void onCancel(Intent data) {
				results.add("cancel");
			}
		};
		// OK must reach onResult and CANCELED must reach onCancel, in that order.
		for (int code : new int[] { Activity.RESULT_OK, Activity.RESULT_CANCELED }) {
			menu.startActivityWithCallback(GameActivity.class, null, callback);
			shadowOf(menu).receiveResult(shadowOf(menu).getNextStartedActivity(), code, new Intent());
		}
		assertEquals(List.of("result", "cancel"), results);
	}
}
