package org10x10.dam.ui;

import org10x10.dam.game.BoardState;

/**
 * Implementation of the BoardListener interface that allows the set-up of game
 * positions.
 * 
 */
public class SetupListener implements BoardListener {
	protected Board board;
	/**
	 * The default is a 10 x 10 board state. hasChanged compares against this default until
	 * setInitialPosition is called.
	 */
	protected BoardState initialPosition = new BoardState(10, 10);
	protected int setupPiece = BoardState.WHITEMAN;
	boolean enabled = true;

	/**
	 * 
	 * @param board the Board to listen to.
	 */
	public SetupListener(Board board) {
		this.board = board;
	}

	/**
	 * Stores a copy of the board's current BoardState as the initial position
	 * 
	 * @see #getInitialPosition
	 */
	public void setInitialPosition() {
		// The state is cloned so that later setup edits on the board do not alter the stored
		// initial position.
		initialPosition = (BoardState) board.getBoardState().clone();
	}

	/**
	 * Returns the initial position.
	 * 
	 * @see #setInitialPosition
	 */
	public BoardState getInitialPosition() {
		return initialPosition;
	}

	/**
	 * Changes the setupPiece. The WHITEMAN, BLACKMAN, WHITEKING, BLACKKING are the
	 * available pieces to be set. The default setup piece is WHITEMAN.
	 * 
	 * @param setupPiece the piece to set up
	 */
	public void setSetupPiece(int setupPiece) {
		this.setupPiece = setupPiece;
	}

	public void deselectAll() {
	}

	/**
	 * Returns whether the board's BoardState has changed since it was stored using
	 * setInitialPosition.
	 * 
	 * @see #setInitialPosition
	 */
	public boolean hasChanged() {
		return !initialPosition.equals(board.getBoardState());
	}

	public void onAction(int field) {
	}

	public void onDrag(int field) {
		// Non-positive field numbers are not playing fields and are ignored.
		if (field <= 0) return;
		board.startUpdate();
		board.putPiece(field, setupPiece);
		board.endUpdate();
	}

	public void onLeftClick(int field) {
	}

	public void onLeftDown(int field) {
		if (field <= 0) return;
		board.startUpdate();

		// Pressing on a field that already holds the current setup piece clears it. Any other
		// content is replaced with the setup piece.
		if (board.getBoardState().getPiece(field) != setupPiece)
			board.putPiece(field, setupPiece);
		else
			board.putPiece(field, BoardState.EMPTY);

		board.endUpdate();
	}

	public void onLeftUp(int field) {
	}

	public void onOver(int field) {
	}

	public void onRightClick(int field) {
		if (field <= 0) return;
		board.startUpdate();
		// The right click moves to the next piece in the cycle first and then places it. Starting
		// at WHITEMAN, one right click places BLACKMAN.
		nextSetupPiece();
		board.putPiece(field, setupPiece);
		board.endUpdate();
	}

	public void onRightDown(int field) {
	}

	public void onRightUp(int field) {
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void onSelect(int field) {
	}

	/**
	 * Starting from EMPTY or either man, the cycle jumps to WHITEKING. It then runs WHITEKING,
	 * BLACKKING, EMPTY.
	 */
	void nextKingSetupPiece() {
		switch (setupPiece) {
			case BoardState.EMPTY:
				setupPiece = BoardState.WHITEKING;
				break;
			case BoardState.WHITEMAN:
				setupPiece = BoardState.WHITEKING;
				break;
			case BoardState.BLACKMAN:
				setupPiece = BoardState.WHITEKING;
				break;
			case BoardState.WHITEKING:
				setupPiece = BoardState.BLACKKING;
				break;
			case BoardState.BLACKKING:
				setupPiece = BoardState.EMPTY;
				break;
		}
	}

	/**
	 * The cycle is EMPTY, WHITEMAN, BLACKMAN. A king as the setup piece is left unchanged.
	 */
	void nextManSetupPiece() {
		switch (setupPiece) {
			case BoardState.EMPTY:
				setupPiece = BoardState.WHITEMAN;
				break;
			case BoardState.WHITEMAN:
				setupPiece = BoardState.BLACKMAN;
				break;
			case BoardState.BLACKMAN:
				setupPiece = BoardState.EMPTY;
				break;
		}
	}

	void nextSetupPiece() {
		// The full cycle is EMPTY, WHITEMAN, BLACKMAN, WHITEKING, BLACKKING and back to EMPTY. Any
		// other value stays as it is.
		switch (setupPiece) {
			case BoardState.EMPTY:
				setupPiece = BoardState.WHITEMAN;
				break;
			case BoardState.WHITEMAN:
				setupPiece = BoardState.BLACKMAN;
				break;
			case BoardState.BLACKMAN:
				setupPiece = BoardState.WHITEKING;
				break;
			case BoardState.WHITEKING:
				setupPiece = BoardState.BLACKKING;
				break;
			case BoardState.BLACKKING:
				setupPiece = BoardState.EMPTY;
				break;
		}
	}
}
