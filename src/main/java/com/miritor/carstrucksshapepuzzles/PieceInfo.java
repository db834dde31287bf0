/*
 * Two final ints, set once; the values cannot change after construction.
 */
package com.miritor.carstrucksshapepuzzles;

/**
 * A piece's place on the board: its target x and y, in design pixels from the
 * board's top-left
 */
class PieceInfo {
	final int x;
	final int y;

	PieceInfo(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
