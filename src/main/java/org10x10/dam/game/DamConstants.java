package org10x10.dam.game;

/**
 * Piece codes, as stored on the fields of a BoardState.
 */
public interface DamConstants {
	/**
	 * 0, so a new int array is an empty board.
	 */
	int EMPTY = 0;
	int WHITEMAN = 1;
	int BLACKMAN = 2;
	int WHITEKING = 3;
	int BLACKKING = 4;
}
