package org10x10.dam.game;

import java.util.Arrays;

/**
 * A move as the path of fields the piece visits: the begin field and each landing field.
 * setCapturedFields records, from the position before the move, what playing and taking back
 * the move needs.
 */
public class Move implements DamConstants {

	private final int[] mFields;

	private int mPiece = EMPTY;

	private int mEndPiece = EMPTY;

	/**
	 * Empty until setCapturedFields is called; before that the move counts as no capture.
	 */
	private int[] mCapturedFields = new int[0];

	private int[] mCapturedPieces = new int[0];

	public Move(int[] pFields) {
		mFields = pFields;
	}

	public int getFieldCount() {
		return mFields.length;
	}

	public int getField(int pIndex) {
		return mFields[pIndex];
	}

	public int getBeginField() {
		return mFields[0];
	}

	public int getEndField() {
		return mFields[mFields.length - 1];
	}

	/**
	 * Finds the piece jumped between each two successive fields of the path: a diagonal step, or
	 * the Frisian straight step of two rows or two columns. The moving piece's own begin field
	 * counts as empty, since the generator lifts the piece. A man that ends on the far row becomes
	 * a king.
	 */
	public void setCapturedFields(BoardState pBoardState) {
		int lBegin = getBeginField();
		mPiece = pBoardState.getPiece(lBegin);
		// At most one capture per step of the path.
		int[] lFields = new int[mFields.length - 1];
		int lCount = 0;
		for (int i = 1; i < mFields.length; i++) {
			int r = pBoardState.f2r(mFields[i - 1]), c = pBoardState.f2c(mFields[i - 1]);
			int lEndRow = pBoardState.f2r(mFields[i]), lEndColumn = pBoardState.f2c(mFields[i]);
			int dr = Integer.signum(lEndRow - r), dc = Integer.signum(lEndColumn - c);
			// A Frisian straight step runs along a row or a column, where playable squares are two
			// apart, so the step is doubled. For 33 to 13 the walk goes from row 6 to row 4 in
			// column 5 and meets 23.
			if (dr == 0 || dc == 0) {
				dr *= 2;
				dc *= 2;
			}
			// Empty squares up to the first piece are passed and only that piece is captured, so a
			// king's long jump is handled the same way.
			for (r += dr, c += dc; r != lEndRow || c != lEndColumn; r += dr, c += dc) {
				int f = pBoardState.rc2f(r, c);
				// The begin field counts as empty, so a path that crosses it does not take the
				// lifted piece.
				if (f != lBegin && pBoardState.getPiece(f) != EMPTY) {
					lFields[lCount++] = f;
					break;
				}
			}
		}
		mCapturedFields = Arrays.copyOf(lFields, lCount);
		mCapturedPieces = new int[lCount];
		for (int i = 0; i < lCount; i++) {
			// These are read from the position before the move. Called after the move is played,
			// every captured field would already be empty.
			mCapturedPieces[i] = pBoardState.getPiece(mCapturedFields[i]);
		}
		// Only the end field counts here. setEndPieceRussian also looks at the path.
		mEndPiece = isFarRow(pBoardState, getEndField()) ? promoted() : mPiece;
	}

	/**
	 * A man that touches the far row anywhere on its path ends as a king.
	 */
	public void setEndPieceRussian(BoardState pBoardState) {
		// With no field on the far row, mEndPiece stays as setCapturedFields left it, so this must
		// run after that call.
		for (int lField : mFields) {
			if (isFarRow(pBoardState, lField)) {
				mEndPiece = promoted();
			}
		}
	}

	private boolean isFarRow(BoardState pBoardState, int pField) {
		// White promotes on row 0 at the top, black on the bottom row.
		return pBoardState.f2r(pField) == (isWhiteMove() ? 0 : pBoardState.getRowCount() - 1);
	}

	private int promoted() {
		return mPiece == WHITEMAN ? WHITEKING : mPiece == BLACKMAN ? BLACKKING : mPiece;
	}

	public int getCaptureCount() {
		return mCapturedFields.length;
	}

	public int getCapturedField(int pIndex) {
		return mCapturedFields[pIndex];
	}

	int getCapturedPiece(int pIndex) {
		return mCapturedPieces[pIndex];
	}

	int getPiece() {
		return mPiece;
	}

	int getEndPiece() {
		return mEndPiece;
	}

	boolean isKingMove() {
		return mPiece == WHITEKING || mPiece == BLACKKING;
	}

	public boolean isCapture() {
		return getCaptureCount() > 0;
	}

	public boolean isWhiteMove() {
		return mPiece == WHITEMAN || mPiece == WHITEKING;
	}

	/**
	 * "32-28" or "19x28".
	 */
	public String getNotation() {
		return getBeginField() + (isCapture() ? "x" : "-") + getEndField();
	}

	/**
	 * Every field of the path, as "28x19x10".
	 */
	public String getFullNotation() {
		StringBuilder lNotation = new StringBuilder().append(getBeginField());
		for (int i = 1; i < mFields.length; i++) {
			lNotation.append(isCapture() ? "x" : "-").append(mFields[i]);
		}
		return lNotation.toString();
	}

	/**
	 * Two paths of one capture are one move: the same begin and end and the same set of captured
	 * fields.
	 */
	@Override
	public boolean equals(Object pObject) {
		if (!(pObject instanceof Move)) {
			return false;
		}
		Move lOther = (Move) pObject;
		// The copies are sorted, so mCapturedFields keeps path order while the order of capture
		// does not matter here.
		int[] lMine = mCapturedFields.clone(), lTheirs = lOther.mCapturedFields.clone();
		Arrays.sort(lMine);
		Arrays.sort(lTheirs);
		return getBeginField() == lOther.getBeginField() && getEndField() == lOther.getEndField()
				&& Arrays.equals(lMine, lTheirs);
	}

	@Override
	public int hashCode() {
		// Adding each captured field times 97 ignores the order of capture, as equals requires.
		int lHash = 31 * getBeginField() + getEndField();
		for (int lField : mCapturedFields) {
			lHash += 97 * lField;
		}
		return lHash;
	}
}
