package org10x10.dam.ui;

import java.util.List;

import org10x10.dam.game.BoardState;
import org10x10.dam.game.Move;
import org10x10.dam.ui.interaction.MoveSelector;
import org10x10.dam.ui.interaction.SelectionState;

/**
 * This class implements the selection of dam moves using different interaction modes
 * 
 */
public class MoveBoardListener implements BoardListener {
	/**
	 * Selection mode BEGINNERMODE
	 */
	public final static int BEGINNERMODE = 0;

	/**
	 * Selection mode TESTKEESMODE
	 */
	public final static int TESTKEESMODE = 1;

	/**
	 * Selection mode FLITSMODE
	 */
	public final static int FLITSMODE = 2;

	/**
	 * Selection mode ALLFIELDSREQUIREDMODE
	 */
	public final static int ALLFIELDSREQUIREDMODE = 3;

	/**
	 * Selection mode ADVANCEDMODE
	 */
	public final static int ADVANCEDMODE = 4;

	protected Board board;
	SelectionState ss = new SelectionState();
	MoveSelector moveSelector = new MoveSelector();
	/**
	 * The values must be one of the five mode constants. Any other value leaves moves null in
	 * onLeftClick, which then throws a NullPointerException.
	 */
	int selectionMode = TESTKEESMODE;
	boolean enabled = true;
	int subMoveDelay = 350;

	/**
	 * Constructs a new MoveBoardListener
	 * 
	 * @param board the Board to listen to
	 * 
	 * @see MoveSelector
	 */
	public MoveBoardListener(Board board) {
		this.board = board;
	}
	
	/**
	 * Enables or disables the MoveBoardListener
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Returns whether the MoveBoardListener is enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Sets the selection mode. 5 fixed modes are available.
	 * 
	 * @param selectionMode one of the 5 selection modes defined in this class. Default is
	 *            TESTKEESMODE.
	 */
	public void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
		deselectAll();
	}

	/**
	 * Returns the current selection mode
	 */
	public int getSelectionMode(int selectionMode) {
		return this.selectionMode;
	}

	/**
	 * Replaces the default sub-move delay. 
	 * 
	 * @param subMoveDelay the delay between sub-moves when a move is played.
	 */
	public void setSubMoveDelay(int subMoveDelay) {
		this.subMoveDelay = subMoveDelay;
	}

	/**
	 * Returns the current sub move delay
	 */
	public int getSubMoveDelay() {
		return subMoveDelay;
	}

	/**
	 * Return true if a the move may be played
	 * 
	 * @param move the move to play
	 */
	public boolean canPlayMove(Move move) {
		return true;
	}

	public void onDrag(int field) {
	}

	public void onLeftClick(int field) {
		if (!enabled) return;
		// Non-positive field numbers stand for clicks off the playing fields and are ignored.
		if (field < 1) return;

		board.startUpdate();

		BoardState bs = board.getBoardState();
		List<Move> moves = null;

		int piece = bs.getPiece(field);
		// ownField is true when the clicked field holds a man or king of the side to move.
		boolean ownField = bs.isWhiteToMove() && (piece == BoardState.WHITEMAN || piece == BoardState.WHITEKING) || !bs.isWhiteToMove() && (piece == BoardState.BLACKMAN || piece == BoardState.BLACKKING);

		// click on the last selected field causes deselect 
		if (ss.contains(field)) {
			// Clicking the most recently selected field undoes it, unless it holds one of the
			// player's own pieces; in that case the click goes on to move selection.
			if (!ownField && field == ss.back()) {
				board.selectField(field, false);
				ss.popField();
				board.endUpdate();
				return;
			}
		} else if (ownField) {// click on own field always causes deselect
			// Clicking a new piece of your own starts the selection over from that piece.
			deselectAll();
		}

		switch (selectionMode) {
			case BEGINNERMODE:
				moves = moveSelector.getBeginnerMoves(bs, ss, field);
				break;
			case TESTKEESMODE:
				moves = moveSelector.getTestkeesMoves(bs, ss, field);
				break;
			case FLITSMODE:
				moves = moveSelector.getFlitsMoves(bs, ss, field);
				break;
			case ALLFIELDSREQUIREDMODE:
				moves = moveSelector.getAllFieldsRequiredMoves(bs, ss, field);
				break;
			case ADVANCEDMODE:
				moves = moveSelector.getAdvancedMoves(bs, ss, field);
				break;
		}

		// No candidates leaves the selection as it is, except that it is cleared when the click
		// was on your own piece. Exactly one candidate plays it. Two or more candidates extend the
		// selection and wait for the next click.
		switch (moves.size()) {
			case 0:
				if (ownField) deselectAll();
				break;
			case 1:
				Move m = moves.get(0);

				// terminal condition for ALLFIELDSREQUIREDMODE
				if (selectionMode == ALLFIELDSREQUIREDMODE && ss.size() < m.getFieldCount() - 1) {
					ss.pushField(field);
					board.selectField(field, true);
				} else {
					playMove(m);
				}

				break;
			default:
				ss.pushField(field);
				board.selectField(field, true);
				break;
		}

		board.endUpdate();
	}

	public void onLeftDown(int field) {
	}

	public void onLeftUp(int field) {
	}

	public void onOver(int field) {
	}

	public void onPlayMove(Move move) {
	}

	public void onRightClick(int field) {
	}

	public void onRightDown(int field) {
	}

	public void onRightUp(int field) {
	}

	protected void deselectAll() {
		ss.clear();
		board.deselectAll();
	}

	protected void playMove(Move move) {
		// The selection is cleared even when canPlayMove refuses the move.
		deselectAll();

		if (canPlayMove(move)) {
			board.animateMoveForward(move, subMoveDelay);
			// onPlayMove is the subclass hook. It runs only after the board has started animating
			// the move.
			onPlayMove(move);
		}
	}
}
