package org10x10.dam.game;

/**
 * Capture is compulsory: the most pieces, then the most kings.
 */
public class MoveFilterSpanish extends MoveFilterMaximumCapture {

	@Override
	protected int compare(Move pMove1, Move pMove2) {
		int lOrder = super.compare(pMove1, pMove2);
		// Taken kings decide only between captures of equal size.
		return lOrder != 0 ? lOrder : Integer.compare(kingCount(pMove1), kingCount(pMove2));
	}
}
