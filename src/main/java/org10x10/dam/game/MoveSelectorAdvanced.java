/*
 * Accepts a move when the selected fields appear among its fields in the order selected, not
 * necessarily adjacent.
 */
package org10x10.dam.game;

/**********************************************************************************************************************
 * An advanced move selector
 **********************************************************************************************************************/
public class MoveSelectorAdvanced extends MoveSelector {

	public MoveSelectorAdvanced(BoardState pBoardState) {
		super(pBoardState);
	}

	public MoveSelectorAdvanced(MoveGenerator pMoveGenerator, BoardState pBoardState) {
		super(pMoveGenerator, pBoardState);
	}

	@Override
	public boolean isValid(Move pMove) {
		int lMoveIndex = 0;
		for (int lSelected = 0; lSelected < m_fields.size(); lSelected++) {
			while ((lMoveIndex < pMove.getFieldCount()) && (m_fields.get(lSelected) != pMove.getField(lMoveIndex))) {
				lMoveIndex++;
			}
		}
		// Example: move 32, 23, 14 with selection 32, 14 stops at index 2, so it is valid;
		// selection 14, 32 runs past the end and fails.
		return lMoveIndex != pMove.getFieldCount();
	}

}
