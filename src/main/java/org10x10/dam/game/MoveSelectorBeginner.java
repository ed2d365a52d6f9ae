/*
 * Accepts only moves whose first fields equal the selection in order; an empty selection accepts
 * every move.
 */
package org10x10.dam.game;

/**********************************************************************************************************************
 * A beginner move selector
 **********************************************************************************************************************/
public class MoveSelectorBeginner extends MoveSelector {

	public MoveSelectorBeginner(BoardState pBoardState) {
		super(pBoardState);
	}

	public MoveSelectorBeginner(MoveGenerator pMoveGenerator, BoardState pBoardState) {
		super(pMoveGenerator, pBoardState);
	}

	@Override
	public boolean isValid(Move pMove) {
		// check if field selection is a prefix of pMove
		if (pMove.getFieldCount() < m_fields.size()) {
			// A selection longer than the move cannot be a prefix, and this also keeps getField(i)
			// in range.
			return false;
		}
		for (int i = 0; i < m_fields.size(); i++) {
			if (m_fields.get(i) != pMove.getField(i)) {
				return false;
			}
		}
		return true;
	}// isValid(Move)
}
