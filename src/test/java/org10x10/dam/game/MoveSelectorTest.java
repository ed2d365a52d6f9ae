/*
 * Checks the move selectors, which narrow the generated moves to those that fit the fields pushed
 * so far. Also checks the MoveUtility helpers for move-list notation and move equality. Selectors
 * are queried with canSelect and fed fields with push, and their answers are compared by full
 * notation.
 */
package org10x10.dam.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MoveSelectorTest {

	static String canSelect(MoveSelector pSelector, int pField) {
		return MoveGeneratorTest.notations(pSelector.canSelect(pField)).toString();
	}

	@Test
	public void selectorsNarrowTheMovesByTheirRules() {
		MoveSelector lBeginner = new MoveSelectorBeginner(MoveGeneratorTest.begin());
		// Beginner needs the begin field first: 28 alone matches nothing until 32 is pushed.
		assertEquals("[32-27, 32-28]", canSelect(lBeginner, 32));
		assertEquals("[]", canSelect(lBeginner, 28));
		lBeginner.push(32);
		assertEquals("[32-28]", canSelect(lBeginner, 28));
		assertEquals("[32]", lBeginner.selectedFields().toString());

		// an end field alone is taken only where one move ends there
		MoveSelector lTestkees = new MoveSelectorTestkees(MoveGeneratorTest.begin());
		// 26 is reached only from 31, while 28 is reached from both 32 and 33.
		assertEquals("[31-26]", canSelect(lTestkees, 26));
		assertEquals("[]", canSelect(lTestkees, 28));
		lTestkees.push(32);
		assertEquals("[32-28]", canSelect(lTestkees, 28));

		MoveSelector lFlits = new MoveSelectorFlits(MoveGeneratorTest.begin());
		// Flits takes a bare end field and lists every move that ends there.
		assertEquals("[32-28, 33-28]", canSelect(lFlits, 28));

		MoveSelector lAdvanced = new MoveSelectorAdvanced(MoveGeneratorTest.begin());
		assertEquals("[32-28, 33-28]", canSelect(lAdvanced, 28));
		lAdvanced.push(33);
		assertEquals("[33-28]", canSelect(lAdvanced, 28));

		// white 32 takes 27 and 17: Flits knows it by a captured field, AllFieldsRequired wants
		// every field
		BoardState lCapture = MoveGeneratorTest.position(true, 32, BoardState.WHITEMAN, 27, BoardState.BLACKMAN, 17, BoardState.BLACKMAN);
		lFlits.setBoardState(lCapture);
		// 17 is a captured field of the only capture, so giving it picks that move.
		assertEquals("[32x21x12]", canSelect(lFlits, 17));
		MoveSelector lAll = new MoveSelectorAllFieldsRequired(lCapture);
		lAll.push(32);
		List<Move> lMoves = lAll.canSelect(21);
		assertFalse(lAll.isComplete(lMoves.get(0)));
		lAll.push(21);
		lAll.push(12);
		assertTrue(lAll.isComplete(lMoves.get(0)));
		// isComplete waits until 32, 21 and 12 are all pushed; pop returns the last pushed field.
		assertEquals(12, lAll.pop());
	}

	@Test
	public void moveListNotationNumbersWhiteMoves() {
		List<Move> lMoves = MoveGeneratorTest.play(MoveGeneratorTest.begin(), "32-28", "19-23", "28x19", "14x23");
		// A number precedes each white move, and the string starts with a space.
		assertEquals(" 1.32-28 19-23 2.28x19 14x23", MoveUtility.getMoveListNotation(lMoves));
		assertTrue(MoveUtility.equalMoves(lMoves.subList(0, 1)));
		assertFalse(MoveUtility.equalMoves(lMoves));
	}

	/** The king on 32 takes 27, 17, 18 and 28 round the square either way. */
	@Test
	public void equalMovesSeesPathsOfOneCaptureAsOne() {
		BoardState lState = MoveGeneratorTest.position(true, 32, BoardState.WHITEKING, 27, BoardState.BLACKMAN, 17, BoardState.BLACKMAN, 18, BoardState.BLACKMAN, 28, BoardState.BLACKMAN);
		List<Move> lMoves = MoveGeneratorFactory.createMoveGeneratorInternational().generateMoves(lState);
		List<String> lNotations = MoveGeneratorTest.notations(lMoves);
		Move lOneWay = lMoves.get(lNotations.indexOf("32x21x12x23x32"));
		Move lOtherWay = lMoves.get(lNotations.indexOf("32x23x12x21x32"));
		assertTrue(MoveUtility.equalMoves(Arrays.asList(lOneWay, lOtherWay)));
		// hashCode adds 97 times each captured field, so the order of the path does not change it.
		assertEquals(lOneWay.hashCode(), lOtherWay.hashCode());
		// This path takes the same four men but ends on 37, so the end fields differ.
		assertFalse(lOneWay.equals(lMoves.get(lNotations.indexOf("32x21x12x23x37"))));
	}
}
