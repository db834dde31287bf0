package com.miritor.carstrucksshapepuzzles;

/**
 * A piece's place on the board: width and height hold its target x and y, in
 * design pixels from the board's top-left
 */
class PieceInfo {
	final int width;
	final int height;

	PieceInfo(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
