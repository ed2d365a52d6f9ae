package org10x10.dam.game;

import java.util.ArrayList;
import java.util.List;

// Utility class that presents moves in a readable form.
public class MoveUtility {
	
	// Output a list of moves in move notation.
	public static String getMoveListNotation(List<Move> moves) {
		String result = "";
		for (int i=0; i<moves.size(); ++i) {
			final Move m = moves.get(i);
			// Only white moves get a number. Index 0 gives (0+3)/2 = 1 and index 2 gives 2, so
			// white moves are taken to sit at even indices.
			result += " " +
					(m.isWhiteMove() ? ""+((i+3)/2)+"." : "") +
					m.getNotation().trim();
		}
		return result;
	}
	
	// Get a move number and a player represented by a boolean to 
	// determine the appropriate move prefix. Example: 
	// getMovePrefix(1,true) = "1. "
	public static String getMovePrefix(int depth, boolean isWhiteMove) {
		// Depths 0 and 1 both give move 1, and depth 2 gives move 2.
		int number = (depth + 2)/2;
		return ""+number+(isWhiteMove ? ". " : "... ");
	}
	
	// Verify if all moves in the list are equal to each other
	public static boolean equalMoves(List<Move> v) {
		int first = 0;
		int last = v.size();
		// An empty list counts as all equal.
		if (first == last) return true;
		int current = first;
		// Only neighbouring moves are compared, since equality is assumed to carry over along the
		// list.
		for (int next = first+1; next != last; ++next) {
			final Move m1 = v.get(current);
			final Move m2 = v.get(next);
			if (! m1.equals(m2)) 
				return false;
			++current;
		}
		return true;
	}
	
	// Generate a random game of up to n plies. The position is
	// restored afterwards.
	public static List<Move> getRandomMoves(BoardState bs, int n) {
		List<Move> result = new ArrayList<Move>();
		MoveGenerator generator = new MoveGenerator();
		// POST: the list, result, contains as many moves as have been requested, 
		// (or possibly fewer if a terminal node has been encountered)
		for (int i = 0; i < n ; ++i) {
			List<Move> moves = generator.generateMoves(bs);
			if(moves.isEmpty()) break;
			// Math.random() is below 1, so k stays in the range 0 to size-1.
			int k = (int)(moves.size() * Math.random());
			Move m = moves.get(k);
			result.add(m);
			bs.moveForward(m);
		}
		// and restore the original board state
		for(int i = result.size()-1; i >= 0; --i) {
			final Move m = result.get(i);
			bs.moveBackward(m);
		}
		return result;
	}

}
