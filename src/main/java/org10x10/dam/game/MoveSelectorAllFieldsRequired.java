package org10x10.dam.game;

/**********************************************************************************************************************
 * A beginner move selector that only completes a move once all of its fields are selected
 **********************************************************************************************************************/
public class MoveSelectorAllFieldsRequired extends MoveSelectorBeginner {

	public MoveSelectorAllFieldsRequired(BoardState pBoardState) {
		super(pBoardState);
	}

	public MoveSelectorAllFieldsRequired(MoveGenerator pMoveGenerator, BoardState pBoardState) {
		super(pMoveGenerator, pBoardState);
	}

	@Override
	public boolean isComplete(Move pMove) {
		return m_fields.size() == pMove.getFieldCount();
	}
}
