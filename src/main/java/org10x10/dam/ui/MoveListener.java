package org10x10.dam.ui;

import org10x10.dam.game.Move;

/**
 * A MoveListener acts on moves played and retracted on a GameTree.
 * 
 */
public interface MoveListener {
	/**
	 * Called after a move is played on the GameTree.
	 * 
	 * @param board the Board on which is played
	 * @param move the move played
	 */
	public void onMoveForward(Board board, Move move);

	/**
	 * Called after a move is retracted on the GameTree.
	 * 
	 * @param board the Board on which is played
	 * @param move the move retracted
	 */
	public void onMoveBackward(Board board, Move move);

	/**
	 * Checks whether the MoveListener is active
	 */
	public boolean isEnabled();
}
