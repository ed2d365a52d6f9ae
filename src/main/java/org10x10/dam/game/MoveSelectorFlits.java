package org10x10.dam.game;

/**********************************************************************************************************************
 * Move selector that allows for undefined sequences of beginfields, endfields and capturedfields. Only works for moves
 * where all morecaptures are forced!
 **********************************************************************************************************************/
public class MoveSelectorFlits extends MoveSelector {

	public MoveSelectorFlits(BoardState pBoardState) {
		super(pBoardState);
	}

	public MoveSelectorFlits(MoveGenerator pMoveGenerator, BoardState pBoardState) {
		super(pMoveGenerator, pBoardState);
	}

	@Override
	public boolean isValid(Move pMove) {
		for (int i = 0; i < m_fields.size(); i++) {
			if ((m_fields.get(i) != pMove.getBeginField()) && (m_fields.get(i) != pMove.getEndField())) {
				int j = 0;
				while ((j < pMove.getCaptureCount()) && m_fields.get(i) != pMove.getCapturedField(j)) {
					j += 1;
				}
				if (j == pMove.getCaptureCount()) {
					return false;
				}

			}
		}
		return true;
	}
}
