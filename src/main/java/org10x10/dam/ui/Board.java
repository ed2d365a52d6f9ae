package org10x10.dam.ui;

import java.awt.Component;
import java.util.Vector;

import org10x10.dam.game.BoardState;
import org10x10.dam.game.Move;

/**
 * A board on screen: a BoardState shown on a component, with the listeners that hear the mouse.
 * Rows and columns are those on screen; with switched sides the board is turned round. A new
 * board starts on an empty 10 by 10 BoardState.
 */
public abstract class Board {
	protected BoardState bs = new BoardState(10, 10);
	/**
	 * The number of fields of the state last given to setBoardState; 0 before the first.
	 */
	protected int maxField = 0;
	protected Vector<BoardListener> boardListeners = new Vector<BoardListener>();
	private Component component;
	private boolean switchSides = false;

	public Component getComponent() {
		return component;
	}

	public void setComponent(Component component) {
		this.component = component;
	}

	public BoardState getBoardState() {
		return bs;
	}

	public void setBoardState(BoardState bs) {
		this.bs = bs;
		this.maxField = bs.getMaxField();
	}

	public void addBoardListener(BoardListener listener) {
		if (listener != null) boardListeners.addElement(listener);
	}

	public boolean getSwitchSides() {
		return switchSides;
	}

	/**
	 * Turns the board round, so that black plays from the bottom.
	 */
	public void setSwitchSides(boolean switchSides) {
		this.switchSides = switchSides;
	}

	public int f2r(int field) {
		int r = bs.f2r(field);
		// Turned round on 10 rows, row 0 shows as row 9.
		return switchSides ? bs.getRowCount() - 1 - r : r;
	}

	public int f2c(int field) {
		int c = bs.f2c(field);
		return switchSides ? bs.getColumnCount() - 1 - c : c;
	}

	/**
	 * Returns -1 off the board and 0 on a square without a number.
	 */
	public int rc2f(int row, int column) {
		// Rows and columns both mirror, so with an even count of each, playable squares stay
		// playable.
		if (switchSides)
			return bs.rc2f(bs.getRowCount() - 1 - row, bs.getColumnCount() - 1 - column);
		return bs.rc2f(row, column);
	}

	public abstract void startUpdate();

	public abstract void endUpdate();

	public abstract void selectField(int field, boolean selected);

	public abstract void deselectAll();

	/**
	 * Returns the piece that stood on the field.
	 */
	public abstract int putPiece(int field, int piece);

	public abstract void removePiece(int field);

	public abstract void movePiece(int oldField, int pieceMoved, int newField);

	/**
	 * Plays the move on the board's state: the piece steps along the fields of the move with
	 * subMoveDelay milliseconds between the steps, then the captured pieces go, a promotion is
	 * made and the other side is to move, as BoardState.moveForward gives.
	 */
	public void animateMoveForward(Move move, int subMoveDelay) {
		// The result is made on a copy first, so bs still holds the old pieces for the comparison
		// below.
		BoardState after = (BoardState) bs.clone();
		after.moveForward(move);
		// Read before anything moves.
		int piece = bs.getPiece(move.getBeginField());
		for (int i = 1; i < move.getFieldCount(); i++) {
			// No wait before the first step.
			if (i > 1) {
				try {
					Thread.sleep(subMoveDelay);
				} catch (InterruptedException e) {
					// The interrupt flag is kept, so later sleeps end at once and the rest of the
					// path is drawn without waiting.
					Thread.currentThread().interrupt();
				}
			}
			startUpdate();
			movePiece(move.getField(i - 1), piece, move.getField(i));
			endUpdate();
		}
		startUpdate();
		// Every field where bs and after differ is brought to after, including the captured
		// fields.
		for (int f = 1; f <= bs.getMaxField(); f++) {
			if (after.getPiece(f) == BoardState.EMPTY && bs.getPiece(f) != BoardState.EMPTY)
				removePiece(f);
			else if (after.getPiece(f) != bs.getPiece(f))
				putPiece(f, after.getPiece(f));
		}
		// The side to move is not a field, so it is copied separately.
		bs.setWhiteToMove(after.isWhiteToMove());
		endUpdate();
	}
}
