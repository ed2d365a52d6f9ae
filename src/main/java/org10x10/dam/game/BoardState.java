package org10x10.dam.game;

import java.util.Arrays;

/**
 * A position: the pieces on a board of rows by columns and the side to move. The playable
 * squares are numbered 1 to rows*columns/2 row by row from the top; each even row starts with an
 * unplayable square.
 */
public class BoardState implements DamConstants, Cloneable {

	private final int mRows, mColumns;

	/**
	 * Index 0 is unused, so field numbers index the array directly.
	 */
	private int[] mPieces;

	private boolean mWhiteToMove = true;

	/**
	 * An empty board with white to move.
	 */
	public BoardState(int pRows, int pColumns) {
		mRows = pRows;
		mColumns = pColumns;
		// Index 0 plus one entry per playable field, so 51 entries on 10 by 10.
		mPieces = new int[getMaxField() + 1];
	}

	@Override
	public Object clone() {
		try {
			BoardState lClone = (BoardState) super.clone();
			// The piece array is copied, so moves played on the clone leave this position alone.
			lClone.mPieces = mPieces.clone();
			return lClone;
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since the class implements Cloneable.
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object pObject) {
		if (!(pObject instanceof BoardState)) {
			return false;
		}
		BoardState lOther = (BoardState) pObject;
		return mRows == lOther.mRows && mColumns == lOther.mColumns && mWhiteToMove == lOther.mWhiteToMove
				&& Arrays.equals(mPieces, lOther.mPieces);
	}

	@Override
	public int hashCode() {
		// Board size is left out, but equal states still hash equally because their arrays are
		// equal.
		return Arrays.hashCode(mPieces) * 2 + (mWhiteToMove ? 1 : 0);
	}

	public int getRowCount() {
		return mRows;
	}

	public int getColumnCount() {
		return mColumns;
	}

	public int getMaxField() {
		return mRows * mColumns / 2;
	}

	public int getPiece(int pField) {
		return mPieces[pField];
	}

	/**
	 * Returns the piece that stood on the field.
	 */
	public int setPiece(int pField, int pPiece) {
		int lOld = mPieces[pField];
		mPieces[pField] = pPiece;
		return lOld;
	}

	public boolean isWhiteToMove() {
		return mWhiteToMove;
	}

	public void setWhiteToMove(boolean pWhiteToMove) {
		mWhiteToMove = pWhiteToMove;
	}

	public int f2r(int pField) {
		return (pField - 1) / (mColumns / 2);
	}

	public int f2c(int pField) {
		int lRow = f2r(pField);
		// Field 32 on 10 by 10 is in row 31/5 = 6, an even row, so its column is 2*(31%5)+1 = 3.
		return 2 * ((pField - 1) % (mColumns / 2)) + (lRow % 2 == 0 ? 1 : 0);
	}

	/**
	 * Returns -1 off the board and 0 on an unplayable square.
	 */
	public int rc2f(int pRow, int pColumn) {
		if (pRow < 0 || pColumn < 0 || pRow >= mRows || pColumn >= mColumns) {
			return -1;
		}
		// Playable squares are those where row and column differ in parity, so (0,0) is
		// unplayable.
		if (pRow % 2 == pColumn % 2) {
			return 0;
		}
		// Row 6, column 3 gives 1 + 30 + 1 = 32, the inverse of f2r and f2c.
		return 1 + pRow * (mColumns / 2) + pColumn / 2;
	}

	public void setEmpty() {
		Arrays.fill(mPieces, EMPTY);
	}

	/**
	 * Black men on the top rows/2-1 rows, white men on the bottom ones, white to move.
	 */
	public void setBegin() {
		setEmpty();
		// On 10 by 10 this is 4 rows of 5: black on 1 to 20, white on 31 to 50. On 8 by 8 it is 1
		// to 12 and 21 to 32.
		int lRowFields = (mRows / 2 - 1) * (mColumns / 2);
		for (int f = 1; f <= lRowFields; f++) {
			mPieces[f] = BLACKMAN;
			mPieces[getMaxField() + 1 - f] = WHITEMAN;
		}
		mWhiteToMove = true;
	}

	/**
	 * Plays a move whose captured fields were set on this position.
	 */
	public void moveForward(Move pMove) {
		// The begin field is emptied before the end field is set, so a capture that ends where it
		// began keeps its piece.
		mPieces[pMove.getBeginField()] = EMPTY;
		for (int i = 0; i < pMove.getCaptureCount(); i++) {
			mPieces[pMove.getCapturedField(i)] = EMPTY;
		}
		mPieces[pMove.getEndField()] = pMove.getEndPiece();
		mWhiteToMove = !mWhiteToMove;
	}

	/**
	 * Takes back a move that moveForward played.
	 */
	public void moveBackward(Move pMove) {
		// The end is emptied first, so the begin field gets the piece back even when both are one
		// field.
		mPieces[pMove.getEndField()] = EMPTY;
		mPieces[pMove.getBeginField()] = pMove.getPiece();
		for (int i = 0; i < pMove.getCaptureCount(); i++) {
			mPieces[pMove.getCapturedField(i)] = pMove.getCapturedPiece(i);
		}
		mWhiteToMove = !mWhiteToMove;
	}
}
