package org10x10.dam.game;

import java.util.ArrayList;
import java.util.List;

/**********************************************************************************************************************
 * MoveSelector decorates a MoveGenerator. MoveSelector keeps track of square selections by the user, and provides move
 * generation functionality that takes these previous selections into account. MoveSelector provides a number of
 * package-private utility methods that can be used by subclasses in this package.
 *********************************************************************************************************************/
public abstract class MoveSelector {
	protected MoveGenerator m_generator;
	protected BoardState m_board_state;
	protected ArrayList<Integer> m_fields = new ArrayList<Integer>();

	/**
	 * By default uses the international rules.
	 */
	public MoveSelector(BoardState pBoardState) {
		this(MoveGeneratorFactory.createMoveGeneratorInternational(), pBoardState);
	}

	public MoveSelector(MoveGenerator pMoveGenerator, BoardState pBoardState) {
		setMoveGenerator(pMoveGenerator, pBoardState);
	}

	public void clear() {
		m_fields.clear();
	}

	public List<Integer> selectedFields() {
		// Returns a copy, so callers cannot change the selection.
		return (List<Integer>) m_fields.clone();
	}

	private List<Move> filter(List<Move> pSourceList) {
		List<Move> lTargetList = new ArrayList<Move>();
		for (Move lMove : pSourceList) {
			if (isValid(lMove)) {
				lTargetList.add(lMove);
			}
		}
		return lTargetList;
	}

	/** Set state for this and underlying objects */
	public void setBoardState(BoardState pBoardState) {
		m_generator.generateAllMoves(pBoardState);
		m_board_state = pBoardState;
		m_fields.clear();
	}

	/** Change the MoveGenerator of this and underlying objects */
	public void setMoveGenerator(MoveGenerator pMoveGenerator, BoardState pBoardState) {
		m_generator = pMoveGenerator;
		setBoardState(pBoardState);
	}

	public MoveGenerator getMoveGenerator() {
		return m_generator;
	}
	// public methods for use by client

	public abstract boolean isValid(Move pMove);

	/**
	 * By default, any move that matches the selection counts as complete.
	 */
	public boolean isComplete(Move pMove) {
		return true;
	}

	/**
	 * Regenerates the moves, then checks each one with the selected field added tentatively; the
	 * selection itself is left unchanged afterwards.
	 */
	public List<Move> canSelect(int pField) {
		m_generator.generateAllMoves(m_board_state);
		push(pField);

		List<Move> lList = legalMoves();

		pop();
		return lList;
	}

	public List<Move> canSelectIllegal(int pField) {
		m_generator.generateAllMoves(m_board_state);
		push(pField);

		List<Move> lList = illegalMoves();

		pop();
		return lList;
	}

	public boolean isSelected(int pField) {
		return m_fields.contains(pField);
	}

	public void push(int pField) {
		m_fields.add(pField);
	}

	public int pop() {
		// Throws if nothing is selected.
		return m_fields.remove(m_fields.size() - 1);
	}

	// Utility method for subclasses

	/** Obtain legal moves from MoveGenerator and apply isValid filter */
	List<Move> legalMoves() {
		return filter(m_generator.legalMoves());
	}

	/** Obtain illegal moves from MoveGenerator and apply isValid filter */
	List<Move> illegalMoves() {
		return filter(m_generator.illegalMoves());
	}

	/** Obtain all moves from MoveGenerator and apply isValid filter */
	List<Move> allMoves() {
		return filter(m_generator.allMoves());
	}

}
