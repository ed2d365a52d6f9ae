/*
 * Builds MoveGenerator instances for named rule sets by choosing four flags (long king moves,
 * backwards captures by men, promotion during a capture, Frisian orthogonal lines) and a
 * MoveFilter; each call returns a new generator with its own filter.
 */
package org10x10.dam.game;

/***********************************************************************************************************************
 * factory for creating move generators for different rules and sets of moves
 **********************************************************************************************************************/
public class MoveGeneratorFactory {
	/**
	 * Long moves, backwards captures and orthogonal Frisian lines, with MoveFilterMaximumCapture.
	 */
	public static MoveGenerator createMoveGeneratorFrysian() {
		boolean lLongMoves = true;
		boolean lBackwardsCapture = true;
		boolean lPromoteDuringCapture = false;
		boolean lFrysianMoves = true;
		MoveFilterMaximumCapture lMoveFilter = new MoveFilterMaximumCapture();
		return new MoveGenerator(lLongMoves, lBackwardsCapture, lPromoteDuringCapture, lFrysianMoves, lMoveFilter);
	}

	/**
	 * Same settings as the MoveGenerator no-argument constructor.
	 */
	public static MoveGenerator createMoveGeneratorInternational() {
		boolean lLongMoves = true;
		boolean lBackwardsCapture = true;
		boolean lPromoteDuringCapture = false;
		MoveFilterMaximumCapture lMoveFilter = new MoveFilterMaximumCapture();
		return new MoveGenerator(lLongMoves, lBackwardsCapture, lPromoteDuringCapture, lMoveFilter);
	}

	/**
	 * The only rule set here where a man promoted mid-capture continues as a king; uses
	 * MoveFilterAnyCapture.
	 */
	public static MoveGenerator createMoveGeneratorRussian() {
		boolean lLongMoves = true;
		boolean lBackwardsCapture = true;
		boolean lPromoteDuringCapture = true;
		MoveFilterAnyCapture lMoveFilter = new MoveFilterAnyCapture();
		return new MoveGenerator(lLongMoves, lBackwardsCapture, lPromoteDuringCapture, lMoveFilter);
	}

	/**
	 * Kings move one square per step and men capture only forward.
	 */
	public static MoveGenerator createMoveGeneratorEnglish() {
		boolean lLongMoves = false;
		boolean lBackwardsCapture = false;
		boolean lPromoteDuringCapture = false;
		MoveFilterAnyCapture lMoveFilter = new MoveFilterAnyCapture();
		return new MoveGenerator(lLongMoves, lBackwardsCapture, lPromoteDuringCapture, lMoveFilter);
	}

	/**
	 * Same flags as English, but with MoveFilterSpanish.
	 */
	public static MoveGenerator createMoveGeneratorSpanish() {
		boolean lLongMoves = false;
		boolean lBackwardsCapture = false;
		boolean lPromoteDuringCapture = false;
		MoveFilterSpanish lMoveFilter = new MoveFilterSpanish();
		return new MoveGenerator(lLongMoves, lBackwardsCapture, lPromoteDuringCapture, lMoveFilter);
	}

	/**
	 * International flags with MoveFilterItalian.
	 */
	public static MoveGenerator createMoveGeneratorItalian() {
		boolean lLongMoves = true;
		boolean lBackwardsCapture = true;
		boolean lPromoteDuringCapture = false;
		MoveFilterItalian lMoveFilter = new MoveFilterItalian();
		return new MoveGenerator(lLongMoves, lBackwardsCapture, lPromoteDuringCapture, lMoveFilter);

	}
}
