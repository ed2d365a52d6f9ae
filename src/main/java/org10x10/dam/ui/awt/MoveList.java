/*
 * Keeps a list of Moves in step with the AWT list rows, one row per move showing its full
 * notation. setMoves, addMove and removeLastMove change both together, so row i always shows move
 * i.
 */
package org10x10.dam.ui.awt;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org10x10.dam.game.Move;

public class MoveList extends DamboList {
	private static final long serialVersionUID = 7526472295622776147L;
	protected List<Move> moves = new ArrayList<Move>();

	public String getItemString(int index) {
		return moves.get(index).getFullNotation();
	}

	public Move getMove(int index) {
		return moves == null ? null : moves.get(index);
	}

	public void setMoves(List<Move> moves) {
		this.removeAll();

		// The caller's list is kept, not copied, so the next removeAll empties that same list for
		// the caller too.
		this.moves = moves;

		if (this.moves == null) return;

		for (int i = 0; i < this.moves.size(); i++)
			this.add(getItemString(i));

		this.select(0);
	}

	public List<Move> getMoves() {
		return moves;
	}

	public void addMove(Move move) {
		if (moves == null) moves = new Vector<Move>();

		moves.add(move);
		add(getItemString(moves.size() - 1));
	}

	public void removeAll() {
		// a dummy item is added before the list is cleared
		super.add("bug");
		super.removeAll();
		if (moves != null) moves.clear();
	}

	public void removeLastMove() {
		int index = super.getItemCount() - 1;

		// The last row is removed only while rows and moves have equal counts, so each row index
		// still names its own move.
		if (index >= 0 && moves != null && moves.size() == super.getItemCount()) {
			super.remove(index);
			moves.remove(index);
		}
	}
}
