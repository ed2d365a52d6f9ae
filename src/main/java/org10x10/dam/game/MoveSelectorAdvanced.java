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
		int lCount2 = 0;
		for (int lCount1 = 0; lCount1 < m_fields.size(); lCount1++) {
			// Fields are compared as Integer objects with !=, so equality depends on the cached
			// boxed values.
			while ((lCount2 < pMove.getFieldCount()) && (m_fields.get(lCount1) != pMove.getField(lCount2))) {
				lCount2++;
			}
		}
		return lCount2 != pMove.getFieldCount();
	}

}
