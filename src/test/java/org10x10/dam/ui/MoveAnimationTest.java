/*
 * Tests MoveAnimation and LastMoveListener on a board shown through MoveBoardListenerTest.show.
 * The first test plays three opening moves through the animation. It checks the order of listener
 * events and compares the final position with the same moves applied directly. The second test
 * reads back pixel colours to see which fields LastMoveListener marks red after a white move and
 * after a black one.
 */
package org10x10.dam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org10x10.dam.ui.MoveBoardListenerTest.onEDT;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import org10x10.dam.game.BoardState;
import org10x10.dam.game.Move;
import org10x10.dam.game.MoveGeneratorTest;
import org10x10.dam.ui.swing.SwingBoard;

public class MoveAnimationTest {

	@After
	public void close() throws Exception {
		onEDT(() -> MoveBoardListenerTest.frame.dispose());
	}

	@Test
	public void playsTheMovesOneByOne() throws Exception {
		SwingBoard board = MoveBoardListenerTest.show(MoveGeneratorTest.begin());
		BoardState expected = MoveGeneratorTest.begin();
		// play applies the moves to expected, which gives the position the animation must end on.
		List<Move> moves = MoveGeneratorTest.play(expected, "32-28", "19-23", "28x19");
		List<String> heard = new ArrayList<String>();
		// The latch lets the test thread wait until onStop has been heard.
		CountDownLatch stopped = new CountDownLatch(1);
		MoveAnimation animation = new MoveAnimation(board, 50, 10);
		animation.addAnimationListener(new MoveAnimationListener() {
			public void onMoveForward(Move move) {
				heard.add(move.getNotation());
			}

			public void onStart() {
				heard.add("start");
			}

			public void onStop() {
				heard.add("stop");
				stopped.countDown();
			}
		});
		// before the first play nothing runs, and stopping is harmless
		assertEquals(false, animation.isRunning());
		animation.stop();
		// The test waits up to five seconds for onStop before it checks the event order and the
		// final position.
		animation.play(moves);
		assertTrue(stopped.await(5, TimeUnit.SECONDS));
		assertEquals("[start, 32-28, 19-23, 28x19, stop]", heard.toString());
		assertEquals(expected, board.getBoardState());
		assertEquals(false, animation.isRunning());
	}

	/**
	 * Reads the pixel 2 pixels in from the square's left edge and 17 down (half of a 35-pixel
	 * square), with alpha masked off, so a red marking compares equal to 0xFF0000.
	 */
	private static int red(SwingBoard board, int field) {
		BufferedImage image = board.toImage();
		return image.getRGB(2 + board.f2c(field) * 35, 2 + board.f2r(field) * 35 + 17) & 0xFFFFFF;
	}

	@Test
	public void lastMoveListenerMarksWhiteMoves() throws Exception {
		BoardState state = MoveGeneratorTest.begin();
		List<Move> moves = MoveGeneratorTest.play(state, "32-28", "19-23", "28x19", "14x23");
		SwingBoard board = MoveBoardListenerTest.show(state);
		LastMoveListener listener = new LastMoveListener(new DefaultFieldDecorator());
		listener.useOnWhiteMove(true);
		listener.showCapturedFields(true);
		// White's 28x19 lands on 19 and takes the black man on 23. With showCapturedFields on,
		// both fields turn red, and the origin 28 does not.
		onEDT(() -> listener.onMoveForward(board, moves.get(2)));
		assertEquals(0xFF0000, red(board, 19));
		assertEquals(0xFF0000, red(board, 23));
		assertTrue(red(board, 28) != 0xFF0000);
		// Black's 14x23 leaves the marking on 19 in place, because only white moves are used.
		onEDT(() -> listener.onMoveForward(board, moves.get(3)));
		assertEquals(0xFF0000, red(board, 19));
	}
}
