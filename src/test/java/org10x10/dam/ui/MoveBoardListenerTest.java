/*
 * Drives a real SwingBoardPanel in a JFrame on the Swing event thread to test MoveBoardListener,
 * the selection modes and the board's drawing. The static show and onEDT helpers are shared with
 * the other UI tests. show builds a fresh frame, disposing the previous one, and fits the squares
 * to it, while each test's After method disposes the frame. corner and click turn field numbers
 * into pixels the way the full repaint places squares, so mouse events land on the intended field
 * even with sides switched.
 */
package org10x10.dam.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import org10x10.dam.game.BoardState;
import org10x10.dam.game.MoveGeneratorTest;
import org10x10.dam.ui.interaction.MoveSelector;
import org10x10.dam.ui.interaction.SelectionState;
import org10x10.dam.ui.swing.SwingBoard;
import org10x10.dam.ui.swing.SwingBoardPanel;

public class MoveBoardListenerTest {

	/**
	 * This one frame is shared by every UI test, so show disposes the old frame and close disposes
	 * the current one.
	 */
	static JFrame frame;

	/** Shows a SwingBoardPanel of 400 by 400 on the position; squares are 35 pixels. */
	static SwingBoard show(BoardState state) throws Exception {
		// A one-element array lets the lambda on the event thread hand the panel back to the
		// calling thread.
		SwingBoardPanel[] panel = new SwingBoardPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			panel[0] = new SwingBoardPanel();
			panel[0].getBoard().setBoardState(state);
			if (frame != null) frame.dispose();
			frame = new JFrame();
			frame.getContentPane().add(panel[0]);
			frame.setSize(400, 400);
			frame.setVisible(true);
		});
		SwingBoard board = (SwingBoard) panel[0].getBoard();
		// Square size is fitted only after the frame is visible, so the component has its real
		// size.
		SwingUtilities.invokeAndWait(() -> board.fitSquareSize());
		return board;
	}

	static void onEDT(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	@After
	public void close() throws Exception {
		onEDT(() -> frame.dispose());
	}

	/** The upper left pixel of the field's square, where the full repaint draws it. */
	private static Point corner(SwingBoard board, int field) {
		int size = board.getSquareSize();
		// Centres the board in the component, then adds the board offset and the column or row
		// times the square size.
		return new Point((board.getComponent().getWidth() - board.getBoardWidth()) / 2 + board.getOffset() + board.f2c(field) * size,
				(board.getComponent().getHeight() - board.getBoardHeight()) / 2 + board.getOffset() + board.f2r(field) * size);
	}

	/** Clicks the last pixel column of the field's square, at half its height. */
	private static void click(SwingBoard board, int field) throws Exception {
		// Using the last pixel column checks that the click mapping and the drawing agree right up
		// to the square's edge.
		int size = board.getSquareSize();
		int x = corner(board, field).x + size - 1;
		int y = corner(board, field).y + size / 2;
		// A press followed by a release makes one click. Each event is dispatched on the event
		// thread.
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
			onEDT(() -> board.getComponent().dispatchEvent(new MouseEvent(board.getComponent(), id, 0, InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	public void mouseClicksPlayAMove() throws Exception {
		SwingBoard board = show(MoveGeneratorTest.begin());
		board.addBoardListener(new MoveBoardListener(board));
		// The click on the empty 28 comes before any selection, and the move is still 32-28 once
		// 32 and then 28 are clicked.
		click(board, 28);
		click(board, 32);
		click(board, 28);
		assertEquals(BoardState.WHITEMAN, board.getBoardState().getPiece(28));
		assertEquals(BoardState.EMPTY, board.getBoardState().getPiece(32));
		assertEquals(false, board.getBoardState().isWhiteToMove());

		// With sides switched the board is drawn flipped, and corner still finds the fields
		// through f2c and f2r.
		board.setSwitchSides(true);
		click(board, 19);
		click(board, 23);
		assertEquals(BoardState.BLACKMAN, board.getBoardState().getPiece(23));
		assertEquals(true, board.getBoardState().isWhiteToMove());
	}

	/** Whether the clicks play white 32 taking 27 and 17 to 12 in the mode. */
	private static boolean plays(int mode, int... fields) throws Exception {
		// White's only move here is the capture 32x21x12 over 27 and 17. The return value tells
		// whether the clicks played it.
		BoardState state = new BoardState(10, 10);
		state.setPiece(32, BoardState.WHITEMAN);
		state.setPiece(27, BoardState.BLACKMAN);
		state.setPiece(17, BoardState.BLACKMAN);
		SwingBoard board = show(state);
		MoveBoardListener listener = new MoveBoardListener(board);
		listener.setSelectionMode(mode);
		for (int field : fields)
			onEDT(() -> listener.onLeftClick(field));
		return board.getBoardState().getPiece(12) == BoardState.WHITEMAN && board.getBoardState().getPiece(27) == BoardState.EMPTY;
	}

	@Test
	public void selectionModesTakeTheirClicks() throws Exception {
		// Each mode is tried with a click it rejects and one it takes: the start field for
		// BEGINNER, the end field for TESTKEES, a captured piece for FLITS, and every field of the
		// path for ALLFIELDSREQUIRED.
		assertEquals(false, plays(MoveBoardListener.BEGINNERMODE, 21));
		assertEquals(true, plays(MoveBoardListener.BEGINNERMODE, 32));
		assertEquals(false, plays(MoveBoardListener.TESTKEESMODE, 21));
		assertEquals(true, plays(MoveBoardListener.TESTKEESMODE, 12));
		assertEquals(false, plays(MoveBoardListener.FLITSMODE, 22));
		assertEquals(true, plays(MoveBoardListener.FLITSMODE, 17));
		assertEquals(false, plays(MoveBoardListener.ALLFIELDSREQUIREDMODE, 32, 21));
		assertEquals(true, plays(MoveBoardListener.ALLFIELDSREQUIREDMODE, 32, 21, 12));
		// ADVANCEDMODE plays the only legal move even for a click on 45, a field the capture does
		// not touch.
		assertEquals(true, plays(MoveBoardListener.ADVANCEDMODE, 45));
		// offering the one legal move, 46-41, leaves the clicked field off the selection
		BoardState single = new BoardState(10, 10);
		single.setPiece(46, BoardState.WHITEMAN);
		SelectionState selection = new SelectionState();
		assertEquals(1, new MoveSelector().getAdvancedMoves(single, selection, 45).size());
		assertEquals(0, selection.size());

		// the one capture 32x21x12x23x32 has two paths that FLITS clicks cannot tell apart
		BoardState ring = new BoardState(10, 10);
		ring.setPiece(32, BoardState.WHITEMAN);
		for (int field : new int[] { 27, 17, 18, 28 })
			ring.setPiece(field, BoardState.BLACKMAN);
		SwingBoard board = show(ring);
		MoveBoardListener listener = new MoveBoardListener(board);
		listener.setSelectionMode(MoveBoardListener.FLITSMODE);
		// One click plays the whole ring capture: the man ends back on 32 with all four black men
		// gone and black to move.
		onEDT(() -> listener.onLeftClick(32));
		for (int field : new int[] { 27, 17, 18, 28 })
			assertEquals(BoardState.EMPTY, board.getBoardState().getPiece(field));
		assertEquals(BoardState.WHITEMAN, board.getBoardState().getPiece(32));
		assertEquals(false, board.getBoardState().isWhiteToMove());
	}

	@Test
	public void toImageDrawsThePlaceholders() throws Exception {
		SwingBoard board = show(MoveGeneratorTest.begin());
		BufferedImage[] image = new BufferedImage[1];
		onEDT(() -> image[0] = board.toImage());
		// The image is 350 pixels for ten 35-pixel squares plus one pixel on each side, so the
		// pixel reads add 1 and then 17 to reach a square's centre.
		assertEquals(352, image[0].getWidth());
		assertEquals(352, image[0].getHeight());
		// field 1 on row 0, column 1 holds a black man; field 50 a white man
		assertEquals(0x202020, image[0].getRGB(1 + 35 + 17, 1 + 17) & 0xFFFFFF);
		assertEquals(0xFFFFFF, image[0].getRGB(1 + 8 * 35 + 17, 1 + 9 * 35 + 17) & 0xFFFFFF);
	}

	@Test
	public void softRepaintDrawsWhereTheFullRepaintDoes() throws Exception {
		SwingBoard board = show(new BoardState(10, 10));
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		onEDT(() -> {
			// putPiece and draw run in one event-thread task, so the image shows the piece just
			// put.
			board.putPiece(23, BoardState.WHITEMAN);
			board.draw(image.getGraphics());
		});
		Point corner = corner(board, 23);
		// the white man fills its square up to the last pixel row and column, and not one before
		assertEquals(0xFFFFFF, image.getRGB(corner.x + 34, corner.y + 34) & 0xFFFFFF);
		assertEquals(0, image.getRGB(corner.x - 1, corner.y) & 0xFFFFFF);
	}
}
