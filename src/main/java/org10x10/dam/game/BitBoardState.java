/*
 * Holds a draughts position as three 64-bit masks (white, black, kings) plus the side to move, and
 * converts to and from text and BoardState through the shared international-draughts BitBoard
 * instance. A square holds a king of a colour when its bit is set both in kings and in that
 * colour's mask, which the counting methods use. flip passes every mask through flipPosition,
 * swaps the colour masks and toggles the side to move.
 */
package org10x10.dam.game;

import org10x10.app.rambo.BitBoard;

public class BitBoardState {

	long white;		// squares occupied by white pieces
	long black;		// squares occupied by black pieces
	long kings;		// squares occupied by kings
	
	boolean whiteToMove;
	
	// ------------------------------------------------------------
	// constructor from string
	
	public BitBoardState(String text) {
		// Construct a BitBoardState object from a string, for example
		// xxxxxxxxxxxxxxxxxxxx.........oooooooooooooooooooo W
		BitBoard bb = BitBoard.getInternationalDraughtsInstance();
		final long[] state = bb.string2BoardState(text);
		this.white = state[0];
		this.black = state[1];
		this.kings = state[2];
		// Only the three masks come from string2BoardState; the side to move is read here, and any
		// "W" anywhere in the text makes it white, otherwise black.
		this.whiteToMove = text.contains("W");
	}

	// ------------------------------------------------------------
	// standard constructor

	public BitBoardState(long white, long black, long kings, boolean whiteToMove) {
		super();
		this.white = white;
		this.black = black;
		this.kings = kings;
		this.whiteToMove = whiteToMove;
	}

	// ------------------------------------------------------------
	
	public long getWhite() {
		return white;
	}

	public void setWhite(long white) {
		this.white = white;
	}

	public long getBlack() {
		return black;
	}

	public void setBlack(long black) {
		this.black = black;
	}

	public long getKings() {
		return kings;
	}

	public void setKings(long kings) {
		this.kings = kings;
	}

	public boolean isWhiteToMove() {
		return whiteToMove;
	}

	public void setWhiteToMove(boolean whiteToMove) {
		this.whiteToMove = whiteToMove;
	}

    // ------------------------------------------------------------
    // counting pieces

    public int getWhitePieceCount() { return Long.bitCount(white & ~kings) ; }
    /**
     * Kings are bits shared by a colour mask and kings, while the men counts strip them with
     * ~kings, so a side with 3 men and 1 king gives 3 and 1.
     */
    public int getWhiteKingCount()  { return Long.bitCount(white &  kings) ; }
    public int getBlackPieceCount() { return Long.bitCount(black & ~kings) ; }
    public int getBlackKingCount()  { return Long.bitCount(black &  kings) ; }

	// ------------------------------------------------------------
	
	public long[] getState() {
		// The order white, black, kings matches the indexes the string constructor reads from
		// string2BoardState.
		return new long[]{white,black,kings};
	}

	// ------------------------------------------------------------
	
	public BoardState getBoardState() {
		BitBoard bb = BitBoard.getInternationalDraughtsInstance();
		BoardState bs = bb.biter2BoardState(getState());
		// The masks carry no side to move, so it is copied onto the converted state afterwards.
		bs.setWhiteToMove(whiteToMove);
		return bs;
	}
	
	// ------------------------------------------------------------
	
	public void flip() {
		BitBoard bb = BitBoard.getInternationalDraughtsInstance();
		// The flipped white mask is parked first, because white is overwritten with the flipped
		// black mask on the next line.
		long tmp = bb.flipPosition(white);
		white = bb.flipPosition(black);
		black = tmp;
		kings = bb.flipPosition(kings);
		whiteToMove = !whiteToMove;
	}
	
	// ------------------------------------------------------------
	
	@Override
	public String toString() {
		// Uses the spaced layout with the side-to-move letter appended.
		return BoardStateUtility.boardState2String(this.getBoardState(), true, true);
	}
	
}
