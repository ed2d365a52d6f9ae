package org10x10.dam.game;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the generated moves by the rules of a game: the allowed moves that no other allowed move
 * is preferred to are legal.
 */
public abstract class MoveFilter implements DamConstants {

	/**
	 * Returns two lists: index 0 holds the legal moves and index 1 holds the rest.
	 */
	public List<List<Move>> filter(List<Move> pMoves) {
		List<Move> lLegal = new ArrayList<Move>();
		List<Move> lIllegal = new ArrayList<Move>();
		for (Move lMove : pMoves) {
			// The first move always starts the legal list. Legal moves compare equal among
			// themselves, so comparing with the first is enough.
			int lOrder = lLegal.isEmpty() ? 1 : compare(lMove, lLegal.get(0));
			// A move that is not allowed never enters the legal list and never clears it.
			if (!isAllowed(lMove) || lOrder < 0) {
				lIllegal.add(lMove);
			} else {
				if (lOrder > 0) {
					// A preferred move sends every legal move found so far to the illegal list.
					lIllegal.addAll(lLegal);
					lLegal.clear();
				}
				lLegal.add(lMove);
			}
		}
		List<List<Move>> lResult = new ArrayList<List<Move>>();
		lResult.add(lLegal);
		lResult.add(lIllegal);
		return lResult;
	}

	/**
	 * A move that the rules forbid whatever else can be played.
	 */
	protected boolean isAllowed(Move pMove) {
		return true;
	}

	/**
	 * Positive when pMove1 must be played before pMove2, negative for the reverse, 0 when either
	 * may be played.
	 */
	protected abstract int compare(Move pMove1, Move pMove2);

	/**
	 * The number of kings the move captures.
	 */
	protected static int kingCount(Move pMove) {
		int lKings = 0;
		for (int i = 0; i < pMove.getCaptureCount(); i++) {
			if (pMove.getCapturedPiece(i) == WHITEKING || pMove.getCapturedPiece(i) == BLACKKING) {
				lKings++;
			}
		}
		return lKings;
	}
}
