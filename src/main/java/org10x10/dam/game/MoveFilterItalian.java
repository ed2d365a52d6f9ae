package org10x10.dam.game;

/**
 * Capture is compulsory and a man may not take a king; then the most pieces, a capture by a king
 * before one by a man, the most kings taken, and the capture that meets a king first.
 */
public class MoveFilterItalian extends MoveFilterMaximumCapture {

	@Override
	protected boolean isAllowed(Move pMove) {
		// A king may always move; a man only when it takes no king.
		return pMove.isKingMove() || kingCount(pMove) == 0;
	}

	@Override
	protected int compare(Move pMove1, Move pMove2) {
		int lOrder = super.compare(pMove1, pMove2);
		// Two quiet moves stop here with 0.
		if (lOrder != 0 || !pMove1.isCapture()) {
			return lOrder;
		}
		lOrder = Boolean.compare(pMove1.isKingMove(), pMove2.isKingMove());
		if (lOrder == 0) {
			lOrder = Integer.compare(kingCount(pMove1), kingCount(pMove2));
		}
		// The arguments are swapped, so the lower index wins: the king met earlier.
		return lOrder != 0 ? lOrder : Integer.compare(firstKing(pMove2), firstKing(pMove1));
	}

	private static int firstKing(Move pMove) {
		int i = 0;
		while (i < pMove.getCaptureCount() && pMove.getCapturedPiece(i) != WHITEKING && pMove.getCapturedPiece(i) != BLACKKING) {
			i++;
		}
		// Equals the capture count when no king is taken.
		return i;
	}
}
