package org10x10.dam.game;

/**
 * Capture is compulsory, and any capture may be chosen.
 */
public class MoveFilterAnyCapture extends MoveFilter {

	@Override
	protected int compare(Move pMove1, Move pMove2) {
		// A capture beats a quiet move; any two captures are equal.
		return Boolean.compare(pMove1.isCapture(), pMove2.isCapture());
	}
}
