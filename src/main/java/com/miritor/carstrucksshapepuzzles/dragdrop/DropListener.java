/*
 * One callback per drop, carrying the release point, the finger's offset inside the piece, and the
 * dragged view as dragInfo.
 */
package com.miritor.carstrucksshapepuzzles.dragdrop;

/**
 * Told where a dragged piece was released
 */
public interface DropListener {
	void onDrop(DragSource dragSource, int x, int y, int offsetX, int offsetY,
			DropTarget dropTarget, Object dragInfo, DropSpot dropSpot);
}
