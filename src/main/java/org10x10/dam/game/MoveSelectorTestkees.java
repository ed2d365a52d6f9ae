package org10x10.dam.game;

import java.util.ArrayList;
import java.util.List;

/**********************************************************************************************************************
 * Voor de beginners
 **********************************************************************************************************************/
public class MoveSelectorTestkees extends MoveSelector {

	public MoveSelectorTestkees(BoardState pBoardState) {
		super(pBoardState);
	}

	public MoveSelectorTestkees(MoveGenerator pMoveGenerator, BoardState pBoardState) {
		super(pMoveGenerator, pBoardState);
	}
	
	@Override
	public boolean isValid(Move pMove) {
		// check if field selection is a prefix of pMove
		if (pMove.getFieldCount() < m_fields.size()) {
			return false;
		}
		
		 // eerste ongelijke count opzoeken
 		int lCount = 0;
		while((lCount < m_fields.size()) && (m_fields.get(lCount) == pMove.getField(lCount))){
			lCount++;
		}
		// maw m_fields.get(lCount) != pMove.getField(lCount)
		
		if (lCount == m_fields.size()) {
			return true;
		}
		else {
			return m_fields.get(lCount) == pMove.getEndField();
		}
	}// isValid

	/**
	 * When the candidate moves differ, the selection is rejected unless at least one move has the selected field at
	 * the next position of the selection.
	 */
	@Override
	public List<Move> canSelect(int pField) {
		List<Move> lMoveList = super.canSelect(pField); 
		// A single move, or several equal ones, is returned as is; the rest are cleared if none
		// has the selected field in the next position.
		if (!MoveUtility.equalMoves(lMoveList)) {
			push(pField);
			if (hasOnlyShortcutMoves(lMoveList)) {
				lMoveList = new ArrayList<Move>();
			}
			pop();
		}
		return lMoveList;
	}

	/**
	 * Returns true when no move has the last selected field at the same index, so each one matched
	 * only through its end field.
	 */
	private boolean hasOnlyShortcutMoves(List<Move> pMoveList) {
		for (Move lMove : pMoveList) {
			if (m_fields.get(m_fields.size() - 1) == lMove.getField(m_fields.size() - 1)) {
				return false;
			}
		}
		return true;
	}
}
