/*
 * Generates every move for the side to move from a BoardState and splits them into legal and
 * illegal lists through a MoveFilter. generateAllMoves copies the pieces into mPosition, then for
 * each own piece runs a recursive capture search followed by the simple moves. The search shares
 * mField (path of landing squares) and mCapturedField (captured squares) as stacks, pushing before
 * and popping after each branch, so only finished capture sequences are stored. Results stay in
 * the instance's lists until the next generation, so one instance serves one search at a time.
 */
package org10x10.dam.game;

import java.util.ArrayList;
import java.util.List;

public class MoveGenerator implements DamConstants {

	/**
	 * Every generated move, capture or not, before filtering; reset clears it at the start of each
	 * generation.
	 */
	private List<Move> mMoves = new ArrayList<Move>();

	private List<Move> mLegalMoves = new ArrayList<Move>();

	private List<Move> mIllegalMoves = new ArrayList<Move>();

	private boolean mLongMoves = true;

	private boolean mBackwardsCapture = true;

	private boolean mPromoteDuringCapture = false;

	private MoveFilter mMoveFilter = new MoveFilterMaximumCapture();

	/**
	 * Squares of the current capture path, start square first; appendCurrentMove copies it into a
	 * Move.
	 */
	private ArrayList<Integer> mField = new ArrayList<Integer>();

	/**
	 * Squares captured so far along the current path; a non-zero size marks a path that has taken
	 * something.
	 */
	private ArrayList<Integer> mCapturedField = new ArrayList<Integer>();

	/**
	 * Piece codes indexed by field number 1..mMaxField; index 0 is never filled from the board,
	 * and captured pieces are shifted by 100 during the search.
	 */
	private int[] mPosition;

	private boolean mWhiteToMove = true;

	private boolean mFrysianMoves = false;

	int mRows, mColumns, mMaxField;

	public MoveGenerator() {
		reset();
	}

	public MoveGenerator(boolean pLongMoves, boolean pBackwardsCapture, boolean pPromoteDuringCapture, MoveFilter pMoveFilter) {
		this.mLongMoves = pLongMoves;
		this.mBackwardsCapture = pBackwardsCapture;
		this.mPromoteDuringCapture = pPromoteDuringCapture;
		this.mMoveFilter = pMoveFilter;
		reset();
	}

	public MoveGenerator(boolean pLongMoves, boolean pBackwardsCapture, boolean pPromoteDuringCapture, boolean pFrysianMoves, MoveFilter pMoveFilter) {
		this(pLongMoves, pBackwardsCapture, pPromoteDuringCapture, pMoveFilter);
		mFrysianMoves = pFrysianMoves;
	}

	/**
	 * Promotion row for the side to move: with 10 columns (5 fields per row) on 10 rows, white
	 * promotes on fields 1..5 and black on 50 - 5 + 1 = 46 and up.
	 */
	private boolean isKingField(int pField) {
		int lHalfColumns = mColumns / 2;
		if (mWhiteToMove) {
			return (pField <= lHalfColumns);
		} else {
			return (pField >= mRows * mColumns / 2 - lHalfColumns + 1);
		}
	}// isKingField

	/**
	 * Plays out captures that are the only legal move, one after another, on a clone so the
	 * caller's board is untouched; stops at zero or several legal moves or at a single
	 * non-capture.
	 */
	public List<Move> generateForcedCaptures(BoardState pBoardState) {
		BoardState lBoardState = (BoardState) pBoardState.clone();
		List<Move> lForcedMoves = new ArrayList<Move>();

		while (true) {
			List<Move> lList = generateMoves(lBoardState);
			if (lList.size() == 1) {
				Move lMove = lList.get(0);
				if (lMove.isCapture()) {
					lBoardState.moveForward(lMove);
					lForcedMoves.add(lMove);
				} else {
					break;
				}
			} else {
				break;
			}
		}
		return lForcedMoves;
	}// generateForcedCaptures

	public void generateAllMoves(BoardState pBoardState) {
		reset();

		mRows = pBoardState.getRowCount();
		mColumns = pBoardState.getColumnCount();
		mMaxField = mRows * mColumns / 2;

		mWhiteToMove = pBoardState.isWhiteToMove();
		mPosition = new int[mMaxField + 1];
		for (int i = 1; i <= mMaxField; i++) {
			mPosition[i] = pBoardState.getPiece(i);
		}

		if (mWhiteToMove) {

			for (int b = 0; b < mRows; b++) {
				for (int a = 0; a < mColumns; a++) {

					int lCurrentField = pBoardState.rc2f(b, a);
					switch (mPosition[lCurrentField]) {
					case WHITEMAN:
						// The moving piece's square is emptied during the search so a capture path
						// can pass over or land on its own start square.
						mPosition[lCurrentField] = EMPTY;
						doPieceCaptures(b, a);
						mPosition[lCurrentField] = WHITEMAN;
						// Men step only forward: white toward row 0, black toward the last row.
						doPieceMove(b, a, -1, -1);
						doPieceMove(b, a, -1, 1);
						break;

					case WHITEKING:
						mPosition[lCurrentField] = EMPTY;
						doKingCaptures(b, a);
						mPosition[lCurrentField] = WHITEKING;
						doKingMoves(b, a, -1, -1);
						doKingMoves(b, a, -1, 1);
						doKingMoves(b, a, 1, -1);
						doKingMoves(b, a, 1, 1);
					}
					// switch
				}
			}

		} else {

			for (int b = 0; b < mRows; b++) {
				for (int a = 0; a < mColumns; a++) {

					int lCurrentField = pBoardState.rc2f(b, a);
					switch (mPosition[lCurrentField]) {
					case BLACKMAN:
						mPosition[lCurrentField] = EMPTY;
						doPieceCaptures(b, a);
						mPosition[lCurrentField] = BLACKMAN;
						doPieceMove(b, a, 1, -1);
						doPieceMove(b, a, 1, 1);
						break;

					case BLACKKING:
						mPosition[lCurrentField] = EMPTY;
						doKingCaptures(b, a);
						mPosition[lCurrentField] = BLACKKING;
						doKingMoves(b, a, -1, -1);
						doKingMoves(b, a, -1, 1);
						doKingMoves(b, a, 1, -1);
						doKingMoves(b, a, 1, 1);
					}
				}
			}
		}
		// check and add captures
		for (int i = 0; i < mMoves.size(); i++) {
			Move lMove = mMoves.get(i);
			// Moves hold only path squares until here; their captured fields are derived from the
			// board.
			lMove.setCapturedFields(pBoardState);
			if (mPromoteDuringCapture) {
				lMove.setEndPieceRussian(pBoardState);
			}
		}

		// Index 0 of the filter's result becomes the legal list and index 1 the illegal one.
		List<List<Move>> lList = mMoveFilter.filter(mMoves);
		mLegalMoves = lList.get(0);
		mIllegalMoves = lList.get(1);

	}// generateAllMoves

	public List<Move> generateMoves(BoardState pBoardState) {
		generateAllMoves(pBoardState);
		return mLegalMoves;
	}

	public List<Move> allMoves() {
		return mMoves;
	}

	public List<Move> legalMoves() {
		return mLegalMoves;
	}

	public List<Move> illegalMoves() {
		return mIllegalMoves;
	}

	// private stuff

	private boolean isEnemy(int field) {
		if (mWhiteToMove) {
			return (mPosition[field] == BLACKMAN) || (mPosition[field] == BLACKKING);
		} else {
			return (mPosition[field] == WHITEMAN) || (mPosition[field] == WHITEKING);
		}
	}// isEnemy

	/**
	 * Stores the current path as a finished capture move; reached only at the end of a capture
	 * sequence.
	 */
	private void appendCurrentMove() {
		int[] tField = new int[mField.size()];
		for (int tCount = 0; tCount < mField.size(); tCount++) {
			tField[tCount] = mField.get(tCount);
		}
		Move lMove = new Move(tField);
		mMoves.add(lMove);
	}

	/**
	 * Returns true if at least one capture in this direction was found, which tells doKingCaptures
	 * the path is not finished yet.
	 */
	private boolean doKingCaptureDirection(int b, int a, int dy, int dx) {
		boolean lResult = false;
		int lCurrentField;

		a += dx;
		b += dy;

		lCurrentField = rc2f(b, a);
		if (mLongMoves) {
			// With long moves the king slides over empty squares up to the first occupied one;
			// rc2f yields 0 or -1 on light or off-board squares, which ends the slide.
			while (lCurrentField > 0 && (mPosition[lCurrentField] == EMPTY)) {
				a += + dx;
				b += + dy;
				lCurrentField = rc2f(b, a);
			}
		}

		if (lCurrentField > 0 && isEnemy(lCurrentField)) {

			// capture detected and piece will be removed
			int lCapturedField = lCurrentField;

			a += dx;
			b += dy;
			lCurrentField = rc2f(b, a);

			// Each empty square beyond the captured piece is a separate landing branch; without
			// long moves only the first one is tried.
			while (lCurrentField > 0 && (mPosition[lCurrentField] == EMPTY)) {
				lResult = true;
				mCapturedField.add(lCapturedField);
				// mark the captured piece so it is neither empty nor an enemy while searching further
				mPosition[lCapturedField] += 100;

				doKingCaptures(b, a);

				// Undo in reverse order so sibling branches see the board and both stacks as
				// before.
				mPosition[lCapturedField] -= 100;
				mCapturedField.remove(mCapturedField.size() - 1);

				if (!mLongMoves)
					break;
				a += dx;
				b += dy;
				lCurrentField = rc2f(b, a);
			}// while
		}
		return lResult;
	}// doKingCaptureDirection

	private void doKingCaptures(int b, int a) {
		boolean lCapturesFound = false;
		mField.add(rc2f(b, a));

		lCapturesFound |= doKingCaptureDirection(b, a, -1, -1);
		lCapturesFound |= doKingCaptureDirection(b, a, -1, 1);
		lCapturesFound |= doKingCaptureDirection(b, a, 1, -1);
		lCapturesFound |= doKingCaptureDirection(b, a, 1, 1);

		if (mFrysianMoves) {
			// Frisian rules add orthogonal lines; a step of two rows or two columns keeps the
			// square on the playing colour.
			lCapturesFound |= doKingCaptureDirection(b, a, -2, 0);
			lCapturesFound |= doKingCaptureDirection(b, a, 2, 0);
			lCapturesFound |= doKingCaptureDirection(b, a, 0, 2);
			lCapturesFound |= doKingCaptureDirection(b, a, 0, -2);
		}
		// A path with captures but no further capture from here is maximal and is stored; shorter
		// prefixes are not stored because their callers found a continuation.
		if ((mCapturedField.size() > 0) && (!lCapturesFound)) {
			appendCurrentMove();
		}

		mField.remove(mField.size() - 1);

	}// doKingCaptures

	/**
	 * Adds a plain king move to each empty square along the line until a blocked, light or
	 * off-board square; one square only without long moves.
	 */
	private void doKingMoves(int b, int a, int dy, int dx) {
		int lBeginField = rc2f(b, a);
		a += + dx;
		b += + dy;
		int lEndField = rc2f(b, a);
		while (lEndField > 0 && (mPosition[lEndField] == EMPTY)) {
			int[] tField = { lBeginField, lEndField };
			Move lMove = new Move(tField);
			mMoves.add(lMove);
			if (!mLongMoves)
				break;
			a += + dx;
			b += + dy;
			lEndField = rc2f(b, a);
		}// while
	}// doKingMoves

	/**
	 * A man captures only an adjacent enemy and must land on the square right behind it.
	 */
	private boolean doPieceCaptureDirection(int b, int a, int dy, int dx) {
		boolean lResult = false;
		a += dx;
		b += dy;

		int lCurrentField = rc2f(b, a);
		if (lCurrentField > 0 && isEnemy(lCurrentField)) {

			// capture detected and piece will be removed
			int lCapturedField = lCurrentField;

			a += dx;
			b += dy;
			lCurrentField = rc2f(b, a);

			if (lCurrentField > 0 && (mPosition[lCurrentField] == EMPTY)) {
				lResult = true;
				mCapturedField.add(lCapturedField);
				// mark the captured piece so it is neither empty nor an enemy while searching further
				mPosition[lCapturedField] += 100;

				// With promotion during capture, a man landing on its promotion row continues the
				// sequence as a king.
				if (mPromoteDuringCapture && isKingField(lCurrentField)) {
					doKingCaptures(b, a);
				} else {
					doPieceCaptures(b, a);
				}

				mPosition[lCapturedField] -= 100;
				mCapturedField.remove(mCapturedField.size() - 1);

			}// if capture
		}// if enemy detected
		return lResult;
	}

	private void doPieceCaptures(int b, int a) {
		boolean lCapturesFound = false;
		mField.add(rc2f(b, a));

		// Without backwards capture, white men capture only toward row 0 and black men only toward
		// the last row.
		if (mBackwardsCapture || mWhiteToMove) {
			lCapturesFound |= doPieceCaptureDirection(b, a, -1, -1);
			lCapturesFound |= doPieceCaptureDirection(b, a, -1, 1);
		}

		if (mBackwardsCapture || !mWhiteToMove) {
			lCapturesFound |= doPieceCaptureDirection(b, a, 1, -1);
			lCapturesFound |= doPieceCaptureDirection(b, a, 1, 1);
		}

		// Frisian orthogonal captures are tried in all four directions regardless of
		// mBackwardsCapture.
		if (mFrysianMoves) {
			lCapturesFound |= doPieceCaptureDirection(b, a, 0, 2);
			lCapturesFound |= doPieceCaptureDirection(b, a, 2, 0);
			lCapturesFound |= doPieceCaptureDirection(b, a, 0, -2);
			lCapturesFound |= doPieceCaptureDirection(b, a, -2, 0);
		}

		if ((mCapturedField.size() > 0) && !lCapturesFound) {
			appendCurrentMove();
		}

		mField.remove(mField.size() - 1);
	}// doPieceCaptures

	private void doPieceMove(int b, int a, int dy, int dx) {
		int lEndField = rc2f(b + dy, a + dx);
		if (lEndField > 0 && (mPosition[lEndField] == EMPTY)) {
			int lBeginField = rc2f(b, a);
			int[] tField = { lBeginField, lEndField };
			Move lMove = new Move(tField);
			mMoves.add(lMove);
		}
	}// doPieceMove

	/**
	 * Maps row b, column a to a field number counting playable squares from 1 row by row; returns
	 * -1 off board and 0 where row and column have equal parity. Example with 10 columns: row 1,
	 * column 0 gives 1 + 5 + 0 = 6.
	 */
	private int rc2f(int b, int a) {
		if (b < 0 || a < 0 || b >= mRows || a >= mColumns) {
			return -1;
		} else {
			if (b % 2 == a % 2) {
				return 0;
			} else {
				return 1 + b * (mColumns / 2) + a / 2;
			}
		}
	}// rc2f

	private void reset() {
		mMoves.clear();
		mLegalMoves.clear();
		mIllegalMoves.clear();
		mField.clear();
		mCapturedField.clear();
	}

}
