/*
 * Tests SetupListener on an empty 10 by 10 board shown on screen. A left press toggles a white
 * man, right clicks step a field through the piece kinds, and a drag places a white man.
 * hasChanged reports whether the position differs from the one recorded by setInitialPosition. The
 * last step checks that a press on field 0 leaves the position as it was.
 */
package org10x10.dam.ui;

import static org.junit.Assert.assertEquals;
import static org10x10.dam.ui.MoveBoardListenerTest.onEDT;

import org.junit.After;
import org.junit.Test;

import org10x10.dam.game.BoardState;
import org10x10.dam.ui.swing.SwingBoard;

public class SetupListenerTest {

	@After
	public void close() throws Exception {
		// The frame comes from MoveBoardListenerTest.show and is disposed after each test.
		onEDT(() -> MoveBoardListenerTest.frame.dispose());
	}

	@Test
	public void pressesPutAndTakePiecesAndRightClicksCycle() throws Exception {
		SwingBoard board = MoveBoardListenerTest.show(new BoardState(10, 10));
		SetupListener listener = new SetupListener(board);
		listener.setInitialPosition();
		BoardState state = board.getBoardState();
		onEDT(() -> listener.onLeftDown(23));
		assertEquals(BoardState.WHITEMAN, state.getPiece(23));
		assertEquals(true, listener.hasChanged());
		onEDT(() -> listener.onLeftDown(23));
		assertEquals(BoardState.EMPTY, state.getPiece(23));
		// Removing the man brings back the recorded position, so hasChanged turns false again.
		assertEquals(false, listener.hasChanged());

		// Starting from an empty field, five right clicks give these pieces in this order.
		int[] cycle = { BoardState.BLACKMAN, BoardState.WHITEKING, BoardState.BLACKKING, BoardState.EMPTY, BoardState.WHITEMAN };
		for (int piece : cycle) {
			onEDT(() -> listener.onRightClick(30));
			assertEquals(piece, state.getPiece(30));
		}
		onEDT(() -> listener.onDrag(31));
		assertEquals(BoardState.WHITEMAN, state.getPiece(31));
		// A clone taken before the press on field 0 must stay equal to the position afterwards.
		BoardState before = (BoardState) state.clone();
		onEDT(() -> listener.onLeftDown(0));
		assertEquals(before, state);
	}
}
