package org10x10.dam.game;

/**
 * Capture is compulsory, and only the captures that take the most pieces are legal.
 */
public class MoveFilterMaximumCapture extends MoveFilter {

	@Override
	protected int compare(Move pMove1, Move pMove2) {
		// A quiet move counts 0 captures, so any capture beats it.
		return Integer.compare(pMove1.getCaptureCount(), pMove2.getCaptureCount());
	}
}
