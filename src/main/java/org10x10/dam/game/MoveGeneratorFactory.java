package org10x10.dam.game;

/***********************************************************************************************************************
 * factory for creating move generators for different rules and sets of moves
 **********************************************************************************************************************/
public class MoveGeneratorFactory {
	/**
	 * Same as international, plus straight-line captures.
	 */
	public static MoveGenerator createMoveGeneratorFrysian() {
		boolean pLongMoves = true;
		boolean pBackwardsCapture = true;
		boolean pPromoteDuringCapture = false;
		boolean pFrysianMoves = true;
		MoveFilterMaximumCapture lMoveFilter = new MoveFilterMaximumCapture();
		return new MoveGenerator(pLongMoves, pBackwardsCapture, pPromoteDuringCapture, pFrysianMoves, lMoveFilter);
	}

	public static MoveGenerator createMoveGeneratorInternational() {
		boolean pLongMoves = true;
		boolean pBackwardsCapture = true;
		boolean pPromoteDuringCapture = false;
		MoveFilterMaximumCapture lMoveFilter = new MoveFilterMaximumCapture();
		return new MoveGenerator(pLongMoves, pBackwardsCapture, pPromoteDuringCapture, lMoveFilter);
	}

	/**
	 * Promotion during capture is on, and any capture is allowed rather than only the longest.
	 */
	public static MoveGenerator createMoveGeneratorRussian() {
		boolean pLongMoves = true;
		boolean pBackwardsCapture = true;
		boolean pPromoteDuringCapture = true;
		MoveFilterAnyCapture lMoveFilter = new MoveFilterAnyCapture();
		return new MoveGenerator(pLongMoves, pBackwardsCapture, pPromoteDuringCapture, lMoveFilter);
	}

	/**
	 * Short moves only, and pieces may not capture backwards.
	 */
	public static MoveGenerator createMoveGeneratorEnglish() {
		boolean pLongMoves = false;
		boolean pBackWardsCapture = false;
		boolean pPromoteDuringCapture = false;
		MoveFilterAnyCapture lMoveFilter = new MoveFilterAnyCapture();
		return new MoveGenerator(pLongMoves, pBackWardsCapture, pPromoteDuringCapture, lMoveFilter);
	}

	public static MoveGenerator createMoveGeneratorSpanish() {
		boolean pLongMoves = false;
		boolean pBackWardsCapture = false;
		boolean pPromoteDuringCapture = false;
		MoveFilterSpanish lMoveFilter = new MoveFilterSpanish();
		return new MoveGenerator(pLongMoves, pBackWardsCapture, pPromoteDuringCapture, lMoveFilter);
	}

	public static MoveGenerator createMoveGeneratorItalian() {
		boolean pLongMoves = true;
		boolean pBackWardsCapture = true;
		boolean pPromoteDuringCapture = false;
		MoveFilterItalian lMoveFilter = new MoveFilterItalian();
		return new MoveGenerator(pLongMoves, pBackWardsCapture, pPromoteDuringCapture, lMoveFilter);

	}
}
