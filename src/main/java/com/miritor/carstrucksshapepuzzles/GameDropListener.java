/*
 * Handles a piece dropped on the puzzle board. It scales the piece's stored target point to screen
 * pixels and, if the drop lands close enough, snaps the piece there, marks it placed and counts
 * it. When the count reaches the number of pieces, every piece is detached and removed, and the
 * completion and word layouts fade in while the word sound plays. State is shared with the game
 * activity: placedCount, pieces, busy, prefs, and the board and container views.
 */
package com.miritor.carstrucksshapepuzzles;

import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.miritor.carstrucksshapepuzzles.dragdrop.DragSource;
import com.miritor.carstrucksshapepuzzles.dragdrop.DropListener;
import com.miritor.carstrucksshapepuzzles.dragdrop.DropSpot;
import com.miritor.carstrucksshapepuzzles.dragdrop.DropTarget;
import com.miritor.carstrucksshapepuzzles.dragdrop.MyAbsoluteLayout.LayoutParams;

import java.util.HashMap;

class GameDropListener implements DropListener {
	final GameActivity activity;

	GameDropListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrop(DragSource dragSource, int x, int y, int offsetX,
			int offsetY, DropTarget dropTarget, Object dragInfo,
			DropSpot dropSpot) {

		// Get the scale
		
		float scaleDensity = activity.getResources().getDisplayMetrics().density;
		// Density is divided by 1.5 before the activity's own scale is applied; e.g. density 3.0
		// and activity scale 0.8 give 2.0 × 0.8 = 1.6, so a stored point (100, 50) targets (160,
		// 80).
		float scale = (scaleDensity / 1.5f) * activity.scale;

		// x - offsetX and y - offsetY are later compared after subtracting the board's left and
		// top, which puts the drop in the same board-relative frame as targetX and targetY.
		Log.e("DRAGOVER_X", String.valueOf(x - offsetX));
		Log.e("DRAGOVER_Y", String.valueOf(y - offsetY));
		Log.e("DRAGOVER_X2", String.valueOf((x - offsetX) - activity.board.getLeft()));
		Log.e("DRAGOVER_Y2", String.valueOf((y - offsetY) - activity.board.getTop()));

		// Get the information about this piece
		
		ImageView piece = (ImageView) dragInfo;
		// The piece's tag must be a HashMap holding a PieceInfo under "points"; a missing tag or a
		// wrong type throws here.
		HashMap pair = (HashMap) piece.getTag();
		PieceInfo points = (PieceInfo) pair.get("points");

		// Get tolerance
		
		int tolerance = activity.prefs.getBoolean("shapeeasysnap", true) ? 400 : 100;
		
		// Determine where this point is relative to the target point
		
		int targetX = (int) (points.x * scale);
		// The tolerance chosen above is 400 with easy snap, the default, and 100 otherwise; it is
		// compared against distanceTo from the drop point to this target.
		int targetY = (int) (points.y * scale);

		// Check that tolerance has been met
		
		if (activity.distanceTo(x-offsetX - activity.board.getLeft(), y-offsetY - activity.board.getTop(), targetX,targetY) < tolerance) {

			// Check that vibration is enabled
			
			if (activity.prefs.getBoolean("shapedragend", true))
				activity.vibrator.vibrate(50);
			
			// Play sound effect
			
			activity.soundEffects.play();

			// Update the location
			
			piece.setLayoutParams(new LayoutParams(piece
					.getWidth(), piece.getHeight(),
					targetX + activity.board.getLeft(), targetY + activity.board.getTop()));

			// Update the pair tag for this piece
			
			pair.put("index", activity.placedCount);
			// Index takes placedCount before the increment below, so the first placed piece gets 0
			// and the last gets pieces.size() - 1; both tag entries are written before
			// refreshBoard runs.
			pair.put("was_placed", true);

			// Refresh the board
			
			activity.refreshBoard();
			
			// Increment placed count
			
			activity.placedCount++;

			// Check if the board is complete
			
			if (activity.placedCount == activity.pieces.size()) {

				// Remove the listeners from all pieces
				
				for (ImageView child : activity.pieces) {
					// Clearing the touch listener, tag and background and removing each view from
					// the container means no piece can be dragged again after completion.
					child.setOnTouchListener(null);
					activity.container.removeView(child);
					child.setTag(null);
					child.setBackgroundResource(0);
				}

				// Animate the complete message on completion of the puzzle
				
				activity.completeLayout.setVisibility(View.VISIBLE);
				activity.completeLayout.bringToFront();
				// Raising busy stops WordSoundTouchListener from replaying the word while the
				// completion fades run.
				activity.busy = true;
				Animation completeFade = new AlphaAnimation(0.0f, 1.0f);
				completeFade.setDuration(1400);
				// Fill before and after keep the layout transparent until the 1400 ms fade starts
				// and opaque after it; the word fade below runs in half that time.
				completeFade.setFillBefore(true);
				completeFade.setFillAfter(true);
				// completeListener hears the end of this 1400 ms fade, not the shorter word fade.
				completeFade.setAnimationListener(activity.completeListener);
				activity.completeLayout.setAnimation(completeFade);

				// Animate in the word layout
				
				activity.wordLayout.setVisibility(View.VISIBLE);
				activity.wordLayout.bringToFront();
				Animation wordFade = new AlphaAnimation(0.0f, 1.0f);
				wordFade.setDuration(700);
				wordFade.setFillBefore(true);
				wordFade.setFillAfter(true);
				activity.wordLayout.setAnimation(wordFade);
				
				// Play the sound for the word
				
				activity.playSound("wordsound");
			}
		}
	}

}
