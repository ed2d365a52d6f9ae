/*
 * Checks move generation under several rule sets on hand-built 10 by 10 positions. Helpers place
 * pieces, play moves by notation and turn move lists into full-path strings. Each test asks a
 * factory-made generator for moves and compares those strings, sometimes also playing a move and
 * reading the board.
 */
package org10x10.dam.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MoveGeneratorTest implements DamConstants {

	/** A 10x10 position from pairs of field and piece. */
	static BoardState position(boolean pWhiteToMove, int... pFieldPieces) {
		// Fields that are not listed stay EMPTY, since a new state's array is all 0; the arguments
		// must come in pairs or the i + 1 read runs past the end.
		BoardState lState = new BoardState(10, 10);
		for (int i = 0; i < pFieldPieces.length; i += 2) {
			lState.setPiece(pFieldPieces[i], pFieldPieces[i + 1]);
		}
		lState.setWhiteToMove(pWhiteToMove);
		return lState;
	}

	public static BoardState begin() {
		BoardState lBegin = new BoardState(10, 10);
		lBegin.setBegin();
		return lBegin;
	}

	/** Plays the moves in the notation on the state and returns them. */
	public static List<Move> play(BoardState pState, String... pNotations) {
		List<Move> lMoves = new ArrayList<Move>();
		for (String lNotation : pNotations) {
			// A new generator is used for each notation as the state changes; a notation that
			// matches no move is skipped, and the next is tried on the unchanged state.
			for (Move lMove : new MoveGenerator().generateMoves(pState)) {
				if (lMove.getNotation().equals(lNotation)) {
					lMoves.add(lMove);
					pState.moveForward(lMove);
					break;
				}
			}
		}
		return lMoves;
	}

	static List<String> notations(List<Move> pMoves) {
		List<String> lNotations = new ArrayList<String>();
		for (Move lMove : pMoves) {
			lNotations.add(lMove.getFullNotation());
		}
		return lNotations;
	}

	@Test
	public void beginPositionGivesWhiteNineMoves() {
		List<Move> lMoves = MoveGeneratorFactory.createMoveGeneratorInternational().generateMoves(begin());
		// setBegin puts white men on 31 to 50. Front men 31 to 34 each have two forward squares,
		// and 35 on the edge has only 30, giving 4*2+1 = 9.
		assertEquals("[31-26, 31-27, 32-27, 32-28, 33-28, 33-29, 34-29, 34-30, 35-30]", notations(lMoves).toString());

		BoardState lSmall = new BoardState(8, 8);
		lSmall.setBegin();
		assertEquals(7, MoveGeneratorFactory.createMoveGeneratorEnglish().generateMoves(lSmall).size());
		assertEquals(BLACKMAN, lSmall.getPiece(12));
		assertEquals(WHITEMAN, lSmall.getPiece(21));
		assertEquals(EMPTY, lSmall.getPiece(13));
	}

	/** White 32 can take 27 and 17, white 40 only 34. */
	@Test
	public void internationalTakesTheMostPiecesRussianAndEnglishAny() {
		BoardState lState = position(true, 32, WHITEMAN, 40, WHITEMAN, 27, BLACKMAN, 17, BLACKMAN, 34, BLACKMAN);
		MoveGenerator lInternational = MoveGeneratorFactory.createMoveGeneratorInternational();
		// 32 (row 6, column 3) jumps 27 to land on 21, then 17 to land on 12: two pieces. 40 takes
		// only 34, so international keeps just the double capture.
		assertEquals("[32x21x12]", notations(lInternational.generateMoves(lState)).toString());
		assertTrue(notations(lInternational.illegalMoves()).contains("40x29"));
		assertEquals(lInternational.allMoves().size(), lInternational.legalMoves().size() + lInternational.illegalMoves().size());

		Move lDouble = lInternational.legalMoves().get(0);
		assertEquals("32x12", lDouble.getNotation());
		assertEquals(2, lDouble.getCaptureCount());
		assertEquals(27, lDouble.getCapturedField(0));
		assertEquals(17, lDouble.getCapturedField(1));

		for (MoveGenerator lAny : new MoveGenerator[] { MoveGeneratorFactory.createMoveGeneratorRussian(), MoveGeneratorFactory.createMoveGeneratorEnglish() }) {
			assertEquals("[32x21x12, 40x29]", notations(lAny.generateMoves(lState)).toString());
		}
	}

	@Test
	public void manOnTheFarRowBecomesAKing() {
		BoardState lState = position(true, 7, WHITEMAN, 50, BLACKMAN);
		MoveGenerator lInternational = MoveGeneratorFactory.createMoveGeneratorInternational();
		Move lPromotion = lInternational.generateMoves(lState).get(0);
		assertEquals("7-1", lPromotion.getNotation());
		lState.moveForward(lPromotion);
		assertEquals(WHITEKING, lState.getPiece(1));
		assertFalse(lState.isWhiteToMove());

		// Black would be to move after the promotion, so white is set back to generate the king's
		// own moves.
		lState.setWhiteToMove(true);
		// The international king slides along the long diagonal from 7 on to 45; the English king
		// steps only to 6 and 7.
		assertEquals("[1-6, 1-7, 1-12, 1-18, 1-23, 1-29, 1-34, 1-40, 1-45]", notations(lInternational.generateMoves(lState)).toString());
		assertEquals("[1-6, 1-7]", notations(MoveGeneratorFactory.createMoveGeneratorEnglish().generateMoves(lState)).toString());
	}

	/** Russian men that reach the far row during a capture go on and end as kings. */
	@Test
	public void russianManPromotesDuringCapture() {
		BoardState lState = position(true, 13, WHITEMAN, 8, BLACKMAN, 11, BLACKMAN);
		Move lInternational = MoveGeneratorFactory.createMoveGeneratorInternational().generateMoves(lState).get(0);
		assertEquals("13x2", lInternational.getFullNotation());
		Move lRussian = MoveGeneratorFactory.createMoveGeneratorRussian().generateMoves(lState).get(0);
		// International stops on 2; under Russian rules the piece goes on from 2 past empty 7,
		// takes 11 and lands on 16, which is on row 3, not the far row.
		assertEquals("13x2x16", lRussian.getFullNotation());
		lState.moveForward(lRussian);
		assertEquals(WHITEKING, lState.getPiece(16));
	}

	@Test
	public void moveForwardAndBackwardAreInverses() {
		BoardState lState = position(true, 32, WHITEMAN, 40, WHITEMAN, 27, BLACKMAN, 17, BLACKKING, 34, BLACKMAN, 8, WHITEMAN);
		BoardState lCopy = (BoardState) lState.clone();
		for (Move lMove : MoveGeneratorFactory.createMoveGeneratorRussian().generateMoves(lState)) {
			lState.moveForward(lMove);
			assertFalse(lState.equals(lCopy));
			lState.moveBackward(lMove);
			assertEquals(lCopy, lState);
		}
		BoardState lBegin = begin();
		BoardState lBeginCopy = (BoardState) lBegin.clone();
		assertEquals(20, MoveUtility.getRandomMoves(lBegin, 20).size());
		assertEquals(lBeginCopy, lBegin);
	}

	@Test
	public void frisianMenCaptureStraight() {
		BoardState lState = position(true, 33, WHITEMAN, 23, BLACKMAN);
		// 33 and 23 share column 5, two rows apart; international has no straight capture, so a
		// plain move comes first.
		assertTrue(MoveGeneratorFactory.createMoveGeneratorInternational().generateMoves(lState).get(0).getCaptureCount() == 0);
		Move lStraight = MoveGeneratorFactory.createMoveGeneratorFrysian().generateMoves(lState).get(0);
		// With dc 0 the step doubles to two rows: from row 6 it checks row 4 (23), finds a black
		// man and lands on row 2, field 13.
		assertEquals("33x13", lStraight.getNotation());
		lState.moveForward(lStraight);
		assertEquals(EMPTY, lState.getPiece(23));
	}

	/** White 32 can take the man on 27, white 40 the king on 34. */
	@Test
	public void spanishPrefersTakingAKing() {
		BoardState lState = position(true, 32, WHITEMAN, 40, WHITEMAN, 27, BLACKMAN, 34, BLACKKING);
		// Both captures take one piece; Spanish then counts kings taken, 1 against 0.
		assertEquals("[40x29]", notations(MoveGeneratorFactory.createMoveGeneratorSpanish().generateMoves(lState)).toString());
	}

	@Test
	public void italianRules() {
		MoveGenerator lItalian = MoveGeneratorFactory.createMoveGeneratorItalian();
		// a man may not take a king, so the man moves
		BoardState lState = position(true, 32, WHITEMAN, 27, BLACKKING);
		// isAllowed rejects the man taking the king, so capture is no longer forced and the plain
		// move is legal.
		assertEquals("[32-28]", notations(lItalian.generateMoves(lState)).toString());
		assertEquals("[32x21]", notations(lItalian.illegalMoves()).toString());
		// a king's capture before a man's
		lState = position(true, 31, WHITEMAN, 27, BLACKMAN, 45, WHITEKING, 34, BLACKMAN);
		// Both sides take one piece; the king's capture wins, in each of its six landings beyond
		// 34.
		assertEquals("[45x29, 45x23, 45x18, 45x12, 45x7, 45x1]", notations(lItalian.generateMoves(lState)).toString());
		// the king on 32 takes 27 and 17, or 28 and 19: the most kings, then the king met first
		lState = position(true, 32, WHITEKING, 27, BLACKMAN, 17, BLACKMAN, 28, BLACKMAN, 19, BLACKKING, 3, WHITEMAN, 8, WHITEMAN);
		// Only the route over 28 and the king on 19 takes a king, so its landings stay.
		assertEquals("[32x23x14, 32x23x10, 32x23x5]", notations(lItalian.generateMoves(lState)).toString());
		lState.setPiece(27, BLACKKING);
		assertEquals(4, MoveGeneratorFactory.createMoveGeneratorInternational().generateMoves(lState).size());
		// With 27 a king, both routes take one king; Italian keeps the one that meets it first,
		// index 0 against 1.
		assertEquals("[32x21x12]", notations(lItalian.generateMoves(lState)).toString());
	}
}
