package org10x10.dam.game;

import java.util.List;

import org10x10.dam.game.positionstore.PositionStoreBitBoard;

// Utility class for reconstructing and converting positions.
public class BoardStateUtility {
	
	// Get the position reached from the initial position by playing
	// the moves up to and including moveIndex.
	public static BoardState getPosition(List<Move> moves, int moveIndex) {
		BoardState bs = new BoardState(10, 10);
		bs.setBegin();
		// The loop bound is inclusive, so moveIndex -1 gives the initial position and moveIndex 0
		// plays one move.
		for (int i = 0; i <= moveIndex; ++i) {
			final Move move = moves.get(i);
			bs.moveForward(move);
		}
		return bs;
	}
	
	// Create a String representation for a BoardState
	public static String boardState2String(BoardState bs, boolean includeSpaces, boolean includeColor) {
		String result = new String();
		int columns = bs.getColumnCount();
		int rows = bs.getRowCount();
		for (int i = 0; i < rows; i++) {
			// Even rows start with an extra indent, so the playable squares line up diagonally.
			if (includeSpaces && i % 2 == 0)
				result = result + "  ";
			for (int j = 0; j < columns / 2; j++) {
				if (includeSpaces)
					result = result + " ";
				// Row i holds columns/2 playable fields numbered from 1. On a 10x10 board, i=2 and
				// j=0 give 10*2/2+0+1 = 11.
				result = result + BoardState.pieceToLetter(bs.getPiece(rows * i / 2 + j + 1));
				if (includeSpaces)
					result = result + "  ";
			}
			if (includeSpaces)
				result = result + "\n";
		}
		if (includeColor) {
			if (includeSpaces)
				result = result + "\n";
			result = result + (bs.isWhiteToMove() ? "W" : "B");
		}
		return result;
	}
	
	// Piece codes: 0 empty, 1 white man, 2 black man, 3 white king, 4 black king
	public static BoardState string2BoardState(String s) {
		BoardState bs = new BoardState(10, 10);
		int f = 0; // field number (1 - 50)
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			// Any other character is skipped and does not advance the field number, so spaces and
			// newlines from boardState2String parse back.
			switch (c) {
			case '.': f++; bs.setPiece(f,BoardState.EMPTY); break;
			case 'o': f++; bs.setPiece(f,BoardState.WHITEMAN); break;
			case 'x': f++; bs.setPiece(f,BoardState.BLACKMAN); break;
			case 'O': f++; bs.setPiece(f,BoardState.WHITEKING); break;
			case 'X': f++; bs.setPiece(f,BoardState.BLACKKING); break;
			case 'W': bs.setWhiteToMove(true); break;
			case 'B': bs.setWhiteToMove(false); break;
			}
		}
		return bs;
	}
	
	// True if all white men or all black men of bs0 stand on the same fields in bs1
	public static boolean oneSideEqual(BoardState bs0, BoardState bs1) {
		boolean whiteEqual = true;
		boolean blackEqual = true;
		for (int f = 1; f <= 50; f++) {
			// Only men are compared, and kings are ignored. A man of bs0 missing from its field in
			// bs1 marks that side as unequal.
			if (bs0.getPiece(f) == BoardState.WHITEMAN && bs0.getPiece(f) != bs1.getPiece(f))
				whiteEqual = false;
			if (bs0.getPiece(f) == BoardState.BLACKMAN && bs0.getPiece(f) != bs1.getPiece(f))
				blackEqual = false;
		}
		return whiteEqual || blackEqual;
	}	

	// counts the legal moves using a bitboard position store
    public static int legalMoveCount(BoardState bs) {
        PositionStoreBitBoard bitboard = new PositionStoreBitBoard(bs);
        return bitboard.legalMoveCount();
    }
}
