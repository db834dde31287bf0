/*
 * Plays GameActivity through Robolectric with native graphics, dragging pieces with real touch
 * events sent to the window. Targets are recomputed from each piece's PieceInfo with the same
 * density / 1.5 * scale arithmetic, so a drag can land an exact number of pixels off. Settings
 * written before startGame apply to that game and carry over to later games within the same test.
 */
package com.miritor.carstrucksshapepuzzles;

import static com.miritor.carstrucksshapepuzzles.MenuActivityTest.setting;
import static com.miritor.carstrucksshapepuzzles.MenuActivityTest.soundsPlayed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

	private static void idle(int millis) {
		// Advances the main looper's clock, running the posted work and animations that fall due
		// in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static GameActivity startGame() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
		// busy must be true right after create, before the board has come in.
		assertTrue(controller.get().busy);
		return controller.start().postCreate(null).resume().visible().get();
	}

	private static void touch(View root, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Drags the piece by a point inside it so that its top-left lands dx, dy from its place on the board */
	private static void drag(GameActivity game, ImageView piece, int dx, int dy) {
		// Events go to the decor view so they pass through the real view tree to the piece's touch
		// listener.
		View root = game.getWindow().getDecorView();
		int[] at = new int[2];
		piece.getLocationInWindow(at);
		// Grabs the piece 5 pixels in from its top-left, so the move point adds the same 5 to keep
		// that top-left at the target plus dx, dy.
		touch(root, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
		int[] container = new int[2];
		game.container.getLocationInWindow(container);
		float x = container[0] + placeX(game, piece) + dx + 5, y = container[1] + placeY(game, piece) + dy + 5;
		touch(root, MotionEvent.ACTION_MOVE, x, y);
		touch(root, MotionEvent.ACTION_UP, x, y);
		// Lets the drop's follow-up main-thread work run before the caller checks.
		idle(0);
	}

	private static PieceInfo place(ImageView piece) {
		return (PieceInfo) ((HashMap) piece.getTag()).get("points");
	}

	/** Where the piece goes in the container, as GameDropListener reckons it */
	private static int placeX(GameActivity game, ImageView piece) {
		// For example, a PieceInfo x of 100 at density 3 and scale 0.5 gives the board's left edge
		// plus 100.
		return game.board.getLeft() + (int) (place(piece).x * game.getResources().getDisplayMetrics().density / 1.5f * game.scale);
	}

	private static int placeY(GameActivity game, ImageView piece) {
		return game.board.getTop() + (int) (place(piece).y * game.getResources().getDisplayMetrics().density / 1.5f * game.scale);
	}

	private static boolean placed(ImageView piece) {
		// A null tag also counts as placed.
		return piece.getTag() == null || ((HashMap) piece.getTag()).containsKey("was_placed");
	}

	private static boolean vibrated(GameActivity game) {
		boolean vibrating = shadowOf(game.vibrator).isVibrating();
		// Reads the state first, then idles 100 ms so a 50 ms buzz is over before the next check.
		idle(100);
		return vibrating;
	}

	@Test
	public void startBringsTheBoardInThenShowsAndHidesTheFinishedPicture() {
		GameActivity game = startGame();
		assertFalse(game.busy);
		assertEquals(View.VISIBLE, game.hintImage.getVisibility());
		assertTrue(game.hintImage.getDrawable() != null);
		idle(3000);
		assertEquals(View.GONE, game.hintImage.getVisibility());
		assertEquals(View.GONE, game.hintOverlay.getVisibility());
	}

	@Test
	public void vehiclesComeInTurnUnlessRandomAndHintsAndWordsFollowSettings() {
		setting("shaperandom", false);
		assertEquals("Car", startGame().wordLayout.getText().toString());
		assertEquals("Truck", startGame().wordLayout.getText().toString());
		setting("shapehints", false);
		setting("shapewordtext", false);
		GameActivity game = startGame();
		assertNull(game.hintImage.getDrawable());
		assertEquals("", game.wordLayout.getText().toString());
	}

	@Test
	public void pieceDroppedFarAwayStaysAndNearItsPlaceSnapsIn() {
		// With easy snap off, a drop 150 pixels off leaves the piece loose where it fell. A drop
		// 20 pixels off snaps it exactly onto its place, with one sound.
		setting("shapeeasysnap", false);
		GameActivity game = startGame();
		ImageView piece = game.pieces.get(0);
		drag(game, piece, 150, 150);
		assertFalse(placed(piece));
		assertEquals(placeX(game, piece) + 150, ((AbsoluteLayout.LayoutParams) piece.getLayoutParams()).x);
		assertTrue(vibrated(game));
		int played = soundsPlayed();
		drag(game, piece, 20, 20);
		assertTrue(placed(piece));
		assertEquals(played + 1, soundsPlayed());
		assertEquals(1, game.placedCount);
		assertEquals(placeX(game, piece), ((AbsoluteLayout.LayoutParams) piece.getLayoutParams()).x);
		assertEquals(placeY(game, piece), ((AbsoluteLayout.LayoutParams) piece.getLayoutParams()).y);
	}

	@Test
	public void easySnapWidensTheToleranceAndVibrationsFollowTheirSettings() {
		// Easy snap is on by default, so a drop 150 pixels off still snaps. A buzz still comes
		// with the pick-up buzz off, and it stops once shapedragend is off too.
		setting("shapedragstart", false);
		GameActivity game = startGame();
		drag(game, game.pieces.get(0), 150, 150);
		assertTrue(placed(game.pieces.get(0)));
		assertTrue(vibrated(game));
		setting("shapedragend", false);
		drag(game, game.pieces.get(1), 150, 150);
		assertTrue(placed(game.pieces.get(1)));
		assertFalse(vibrated(game));
	}

	@Test
	public void lastPieceShowsTheWordWhichCanBeHeardAgainThenTheMenuReturns() {
		// Dropping every piece at offset 0 finishes the puzzle. The word can then be touched for
		// its sound, and after 3.5 s, past the 3 s completion delay, the menu starts.
		GameActivity game = startGame();
		for (ImageView piece : game.pieces)
			drag(game, piece, 0, 0);
		assertEquals(View.VISIBLE, game.completeLayout.getVisibility());
		assertEquals(View.VISIBLE, game.wordLayout.getVisibility());
		int played = soundsPlayed();
		assertFalse(game.busy);
		touch(game.wordLayout, MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(played + 1, soundsPlayed());
		idle(3500);
		assertEquals(MenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void soundsAndWordsAreSilentWhenTheirSettingsAreOff() {
		// With both sound settings off, a whole puzzle plays no sound at all.
		setting("shapesounds", false);
		setting("shapewords", false);
		GameActivity game = startGame();
		for (ImageView piece : game.pieces)
			drag(game, piece, 0, 0);
		assertEquals(View.VISIBLE, game.completeLayout.getVisibility());
		assertEquals(0, soundsPlayed());
	}

	@Test
	public void backKeyLeavesTheGameForTheMenu() {
		GameActivity game = startGame();
		game.onBackPressed();
		// One second covers the 500 ms exit fades.
		idle(1000);
		assertEquals(MenuActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}
}
