/*
 * Drives drags by hand from the touch listeners of its children. Down records where the finger
 * sits inside the child, move lays the child out so that point follows the finger, and up reports
 * the clamped release point.
 */
package com.miritor.carstrucksshapepuzzles.dragdrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * Places each child at its x, y, and drags the children it listens to: a
 * touched child follows the finger inside the layout and, where it is
 * released, is handed to the DropListener
 */
public class MyAbsoluteLayout extends AbsoluteLayout implements DragSource, DropTarget, DropSpot, View.OnTouchListener {

	private DropListener dropListener;

	// The finger's offset inside the dragged child
	private int offsetX, offsetY;

	public MyAbsoluteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}

	@Override
	public boolean onTouch(View child, MotionEvent event) {

		// The finger's place in this layout, kept inside it

		int x = Math.max(0, Math.min(getWidth(), child.getLeft() + (int) event.getX()));
		// x and y are the child-relative touch plus the child's left or top edge, clamped to the
		// layout; for example, left 100 and touch x 30 give 130.
		int y = Math.max(0, Math.min(getHeight(), child.getTop() + (int) event.getY()));

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			offsetX = (int) event.getX();
			offsetY = (int) event.getY();
			// Raises the picked child so it draws over its siblings while it moves.
			child.bringToFront();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Keeps the grab point under the finger: if the child was pressed 5 pixels in, a
			// finger at 130 puts its left edge at 125.
			child.setLayoutParams(new LayoutParams(child.getWidth(), child.getHeight(), x - offsetX, y - offsetY));
			return true;
		case MotionEvent.ACTION_UP:
			// dropListener must be set before a drag ends, or this call throws.
			dropListener.onDrop(this, x, y, offsetX, offsetY, this, child, this);
			return true;
		}
		// Other actions, such as cancel, are left unconsumed.
		return false;
	}

	public static class LayoutParams extends AbsoluteLayout.LayoutParams {
		public LayoutParams(int width, int height, int x, int y) {
			super(width, height, x, y);
		}
	}
}
