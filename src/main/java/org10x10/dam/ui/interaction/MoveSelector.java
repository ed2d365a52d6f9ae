/*
 * Narrows the legal moves of a position to those that fit the fields a user has clicked, with one
 * rule per input style (beginner, advanced, FLITS, testkees). Each public method pushes the newly
 * clicked field onto the shared SelectionState, asks the generator for every legal move, keeps the
 * moves its predicate accepts, and pops the field before returning. The caller's selection is
 * therefore the same before and after the call. When all survivors count as equal under
 * MoveUtility.equalMoves, a one-element list holding the first is returned, so the caller sees a
 * single choice.
 */
package org10x10.dam.ui.interaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org10x10.dam.game.BoardState;
import org10x10.dam.game.Move;
import org10x10.dam.game.MoveGenerator;
import org10x10.dam.game.MoveUtility;

public class MoveSelector
{
  /**
   * Source of every legal move for a position; each public method calls it once.
   */
  private MoveGenerator m_generator;

  public MoveSelector()
  {
    this(new MoveGenerator());
  }

  public MoveSelector(MoveGenerator generator)
  {
    m_generator = generator;
  }

  /**
   * Keeps moves whose field list starts with the selection plus the new field, the same prefix
   * rule as getBeginnerMoves.
   */
  public List<Move> getAllFieldsRequiredMoves(BoardState state, SelectionState selectionState, int fieldIndex)
  {
    List<Move> moves = m_generator.generateMoves(state);
    List<Move> collected = new ArrayList<Move>();

    // Here the field is pushed after generation, unlike the other methods; both orders give the
    // same list.
    selectionState.pushField(fieldIndex);

    for (Move move : moves)
      if (isBeginnerMove(move, selectionState))
        collected.add(move);

    selectionState.popField();

    return collected;
  }

  public List<Move> getAdvancedMoves(BoardState state, SelectionState selectionState, int fieldIndex)
  {
    selectionState.pushField(fieldIndex);

    List<Move> moves = m_generator.generateMoves(state);

    // If every legal move is equal, the first is returned without checking it against the
    // selection at all; the size test keeps firstElement from calling get(0) on an empty list.
    if ((moves.size() > 0) && MoveUtility.equalMoves(moves))
    {
      selectionState.popField();
      return firstElement(moves);
    }
    else
    {
      List<Move> result = new ArrayList<Move>();

      for (Move move : moves)
        if (isAdvancedMove(move, selectionState))
          result.add(move);

      selectionState.popField();

      // When every remaining candidate counts as equal under MoveUtility.equalMoves, only the first is
      // returned, so exactly one move is offered.
      if ((result.size() > 0) && MoveUtility.equalMoves(result))
        return firstElement(result);
      else
        return result;
    }
  }

  public List<Move> getBeginnerMoves(BoardState state, SelectionState selectionState, int fieldIndex)
  {
    selectionState.pushField(fieldIndex);

    List<Move> moves = m_generator.generateMoves(state);
    List<Move> result = new ArrayList<Move>();

    for (Move move : moves)
      if (isBeginnerMove(move, selectionState))
        result.add(move);

    selectionState.popField();

    return result;
  }

  public List<Move> getFlitsMoves(BoardState state, SelectionState selectionState, int fieldIndex)
  {
    selectionState.pushField(fieldIndex);

    List<Move> moves = m_generator.generateMoves(state);
    List<Move> result = new ArrayList<Move>();

    for (Move move : moves)
      if (isFlitsMove(move, selectionState))
        result.add(move);

    selectionState.popField();

    // Two paths that capture the same pieces cannot be told apart by FLITS clicks; offer the first.
    if ((result.size() > 0) && MoveUtility.equalMoves(result))
      return firstElement(result);
    else
      return result;
  }

  /**
   * Sorts each move by isTestkeesMove: code 1 goes to possible (the selection is only a prefix),
   * code 2 goes to direct (the selection already pins the move down).
   */
  public List<Move> getTestkeesMoves(BoardState state, SelectionState selectionState, int fieldIndex)
  {
    selectionState.pushField(fieldIndex);

    List<Move> moves = m_generator.generateMoves(state);
    List<Move> possible = new ArrayList<Move>();
    List<Move> direct = new ArrayList<Move>();

    for (Move move : moves)
    {
      switch (isTestkeesMove(move, selectionState))
      {
        case 1:
          possible.add(move);
          break;
        case 2:
          direct.add(move);
          break;
        default:
          break;
      }
    }

    selectionState.popField();

    // Any direct match wins: one distinct move is returned; several different ones give an empty
    // list, so the click selects nothing. With no direct match, every prefix match is offered.
    if (direct.size() > 0)
      if (MoveUtility.equalMoves(direct))
        return firstElement(direct);
      else
        return new Vector<Move> ();
    else
      return possible;
  }

  // --------------------------------------------------------------------------
  // selection check functions
  // --------------------------------------------------------------------------

    protected boolean isAdvancedMove(Move move, SelectionState selectionState)
    {
      int[] selection = selectionState.selection;
      int selectionCount = selectionState.count;

      int selected;
      int moveIndex = 0;
      for (selected = 0; selected < selectionCount; selected ++)
      {
        for ( ; moveIndex < move.getFieldCount(); moveIndex ++)
          if (selection[selected] == move.getField(moveIndex))
            break;
      }

      return (moveIndex != move.getFieldCount());
    }

    /**
     * Prefix rule: for fields [32,23,14], selection [32,23] matches, [23] does not.
     */
    protected boolean isBeginnerMove(Move move, SelectionState selectionState)
    {
      int[] selection = selectionState.selection;
      int selectionCount = selectionState.count;

      if (move.getFieldCount() < selectionCount)
        return false;

      for (int i = 0; i < selectionCount; i ++)
        if (selection[i] != move.getField(i))
          return false;

      return true;
    }

    /**
     * Order-free rule: each selected field must be the begin field, the end field, or one of the
     * captured fields.
     */
    protected boolean isFlitsMove(Move move, SelectionState selectionState)
    {
      int[] selection = selectionState.selection;
      int selectionCount = selectionState.count;

      for (int i = 0; i < selectionCount; i ++)
        if ((selection[i] != move.getBeginField()) && (selection[i] != move.getEndField()))
        {
          int j;
          for (j = 0; j < move.getCaptureCount(); j ++)
            if (selection[i] == move.getCapturedField(j))
              break;

          if (j == move.getCaptureCount())
            return false;

        }

      return true;
    }

    /**
     * Returns 0 for no match, 1 when the selection is a strict prefix, and 2 when it equals the
     * whole field list. A result of 2 is also given when the first mismatching entry is the end
     * field. For [32,23,14], selection [32,14] stops at i=1 with 14 as the end field, so 2;
     * entries after that one are not checked.
     */
    protected int isTestkeesMove(Move move, SelectionState selectionState)
    {
      int[] selection = selectionState.selection;
      int selectionCount = selectionState.count;

      if (move.getFieldCount() < selectionCount)
        return 0;

      int i;
      for (i = 0; i < selectionCount; i ++)
        if (selection[i] != move.getField(i))
          break;

      if (i == selectionCount)
        return (move.getFieldCount() == selectionCount) ? 2 : 1;
      else
        return (selection[i] == move.getEndField()) ? 2 : 0;
    }

    /**
     * Fixed-size one-element list; the caller must ensure the list is non-empty.
     */
    private List<Move> firstElement(List<Move> moves)
    {
      return Arrays.asList(moves.get(0));
    }
}
