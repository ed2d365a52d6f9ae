package org10x10.dam.ui;

import java.awt.Toolkit;

import org10x10.dam.game.Move;

/**
 * Implementation of the MoveListener interface that selects the last moved fields of the
 * current move. Fields are deselected when a new move is played or selected. With the
 * useOnWhiteMove and useOnBlackMove one can select the kind of moves for which the
 * listener is active. The others moves are simple ignored.
 * 
 */
public class LastMoveListener implements MoveListener {
	FieldDecorator decorator;

	boolean onBlackMove = false;
	boolean onWhiteMove = false;
	boolean enabledBeep = false;
	boolean showCapturedPieces = false;
	boolean enabled = true;

	/**
	 * Constructs a new LastMoveListener
	 * 
	 * @param decorator the FieldDecorator that decorates the fields of the last move
	 */
	public LastMoveListener(FieldDecorator decorator) {
		this.decorator = decorator;
	}

	public void useOnWhiteMove(boolean onWhiteMove) {
		this.onWhiteMove = onWhiteMove;
	}

	public void useOnBlackMove(boolean onBlackMove) {
		this.onBlackMove = onBlackMove;
	}

	/**
	 * If enabledBeep playing the current move will cause a beep
	 */
	public void useBeep(boolean enabledBeep) {
		this.enabledBeep = enabledBeep;
	}

	/**
	 * If showCapturedPieces the fields of the pieces captured by the last move will be
	 * selected as well
	 */
	public void showCapturedFields(boolean showCapturedPieces) {
		this.showCapturedPieces = showCapturedPieces;
	}

	public void onMoveForward(Board board, Move move) {
		boolean whiteMove = move.isWhiteMove();

		// Both flags default to false, so nothing is selected or beeped until useOnWhiteMove or
		// useOnBlackMove is set to true.
		if ((whiteMove && onWhiteMove) || (!whiteMove && onBlackMove)) {
			if (enabledBeep) Toolkit.getDefaultToolkit().beep();

			// The cast throws ClassCastException if the board passed in is not an ImageBoard.
			ImageBoard b = (ImageBoard) board;
			// Deselect and select run between startUpdate and endUpdate, so the old fields are
			// cleared and the new ones are marked in one update.
			b.startUpdate();
			b.deselectAll();

			if (showCapturedPieces) {
				for (int i = 0; i < move.getCaptureCount(); i++)
					b.selectField(move.getCapturedField(i), decorator);
			}
			
			// The end field is always marked when the listener acts; captured fields are marked
			// only when showCapturedPieces is set.
			b.selectField(move.getEndField(), decorator);
			b.endUpdate();
		}
	}

	/**
	 * Retracting a move leaves the current selection untouched.
	 */
	public void onMoveBackward(Board board, Move move) {
	}

	/**
	 * Checks if the LastMoveListener is active
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Enables or disables the LastMoveListener
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
