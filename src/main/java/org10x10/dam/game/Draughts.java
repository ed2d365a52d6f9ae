package org10x10.dam.game;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org10x10.app.rambo.BitBoard;
import org10x10.dam.game.pdn.PDNGame;
import org10x10.dam.game.pdn.SimplePDNParser;
import org10x10.dam.game.positionstore.PositionStoreBitBoard;
import org10x10.dam.io.TextUtil;

/**
 * Piece codes: 0 = empty, 1 = white man, 2 = black man, 3 = white king, 4 = black king.
 */
public class Draughts {

  /** Returns 'true' if the given piece is white. */
  static public boolean isWhitePiece(int piece) {
    return piece == BoardState.WHITEMAN || piece == BoardState.WHITEKING;
  }

  /** Returns the total number of pieces on the board. */
  static public int getPieceCount(BoardState board) {
    int count = 0;
    for (int field = 1; field <= board.getMaxField(); field++)
      if (board.getPiece(field) != BoardState.EMPTY)
        count++;
    return count;
  }

  /** Returns the total number of kings on the board. */
  static public int getKingCount(BoardState board) {
    int count = 0;
    for (int field = 1; field <= board.getMaxField(); field++)
      if (board.getPiece(field) == BoardState.WHITEKING
          || board.getPiece(field) == BoardState.BLACKKING)
        count++;
    return count;
  }

  /** Returns the total number of white kings on the board. */
  static public int getWhiteKingCount(BoardState board) {
    int count = 0;
    for (int field = 1; field <= board.getMaxField(); field++)
      if (board.getPiece(field) == BoardState.WHITEKING)
        count++;
    return count;
  }

  /** Returns the total number of black kings on the board. */
  static public int getBlackKingCount(BoardState board) {
    int count = 0;
    for (int field = 1; field <= board.getMaxField(); field++)
      if (board.getPiece(field) == BoardState.BLACKKING)
        count++;
    return count;
  }

  /** Returns the total number of white pieces. */
  static public int getWhitePieceCount(BoardState board) {
    int count = 0;
    for (int field = 1; field <= board.getMaxField(); field++)
      if (board.getPiece(field) == BoardState.WHITEMAN
          || board.getPiece(field) == BoardState.WHITEKING)
        count++;
    return count;
  }

  /** Returns the total number of black pieces. */
  static public int getBlackPieceCount(BoardState board) {
    int count = 0;
    for (int field = 1; field <= board.getMaxField(); field++)
      if (board.getPiece(field) == BoardState.BLACKMAN
          || board.getPiece(field) == BoardState.BLACKKING)
        count++;
    return count;
  }

  /** Returns the number of tempi (= distance to promotion). */
  static public int getTempi(BoardState board) {
    int tempi = 0;
    for (int field = 1; field <= board.getMaxField(); field++) {
      int t = 0;
      if (board.getPiece(field) == BoardState.WHITEMAN
          || board.getPiece(field) == BoardState.WHITEKING)
        t = board.getRowCount() - board.f2r(field);
      if (board.getPiece(field) == BoardState.BLACKMAN
          || board.getPiece(field) == BoardState.BLACKKING)
        t = -(board.f2r(field) + 1);
      tempi += t;
    }
    return tempi;
  }

  /**
   * Returns the number of tempi (= distance to promotion) including a bonus for the side to move.
   */
  static public int getIntTempi(BoardState board) {
    int tempi = getTempi(board);
    // Only white to move adds a full tempo; black to move leaves the count unchanged.
    if (board.isWhiteToMove())
      tempi += 1;
    return tempi;
  }

  /**
   * Returns the number of tempi (= distance to promotion) including a bonus for the side to move.
   */
  static public double getExactTempi(BoardState board) {
    // Unlike getIntTempi, black to move subtracts half a tempo, so the bonus is symmetric around
    // zero.
    return getTempi(board) + (board.isWhiteToMove() ? 0.5 : -0.5);
  }

  /**
   * Returns true if the number of white pieces is not equal the number of black pieces (and there
   * are no kings).
   */
  static public boolean hasUnequalPieces(BoardState board) {
    return getWhitePieceCount(board) != getBlackPieceCount(board) && getKingCount(board) == 0;
  }

  /**
   * Returns true if captured fields match.
   * 
   * @param m1 - first move
   * @param m2 - second move
   */
  static private boolean compareCapturedFields(Move m1, Move m2) {
    // Capture counts must match first, because the loop below only checks that every field of m1
    // occurs in m2, not the reverse.
    if (m1.getCaptureCount() != m2.getCaptureCount())
      return false;
    for (int i = 0; i < m1.getCaptureCount(); i++) {
      int cap = m1.getCapturedField(i);
      boolean found = false;
      for (int j = 0; j < m2.getCaptureCount(); j++) {
        if (cap == m2.getCapturedField(j)) {
          found = true;
          break;
        }
      }
      if (!found)
        return false;
    }
    return true;
  }

  /** Returns true if the given move is ambiguous. */
  static public boolean isAmbiguousMove(BoardState board, Move move) {
    MoveGenerator generator = MoveGeneratorFactory.createMoveGeneratorInternational();
    List<Move> moves = generator.generateMoves(board);
    String notation = move.getNotation();
    for (Move m : moves)
      if (m.getNotation().equals(notation) && !compareCapturedFields(move, m)) {
        return true;
      }
    return false;
  }

  /**
   * Returns the moves as a space separated string, using the full notation for ambiguous moves.
   */
  static public String printMoves(BoardState board, List<Move> moves) {
    StringWriter sw = new StringWriter();
    // The clone is advanced move by move, so each move is checked in the position it is played in.
    BoardState tmp = (BoardState) board.clone();
    for (Move m : moves) {
      String notation = isAmbiguousMove(tmp, m) ? m.getFullNotation() : m.getNotation();
      sw.append(notation + " ");
      tmp.moveForward(m);
    }
    return sw.toString().trim();
  }

  /** Returns the number of legal moves. */
  static public int legalMoveCount(BoardState boardState) {
    PositionStoreBitBoard position = new PositionStoreBitBoard(boardState);
    return position.legalMoveCount();
  }

  /**
   * Converts a PDN game into a list of BoardState representing the board state after each move.
   */
  static public List<BoardState> PDNGamePositions(PDNGame game, boolean ignoreForcedMoves) {
    List<BoardState> positions = new ArrayList<>();
    BoardState board = (BoardState) game.getInitialPosition().clone();
    // The initial position is always included, even when forced moves are ignored.
    positions.add((BoardState) board.clone());

    // The raw cast is unchecked; a non-Move element in the game list fails with ClassCastException
    // here.
    for (Move move : (List<Move>) (List) game.getMoves()) {
      if (move instanceof SetupMove)
        board = (BoardState) ((SetupMove) move).getBoardState().clone();
      else
        board.moveForward(move);
      // With ignoreForcedMoves, positions with at most one legal move are skipped; without it
      // every position is kept.
      if (legalMoveCount(board) > 1 || !ignoreForcedMoves)
        positions.add((BoardState) board.clone());
    }
    // If the last position has a forced move, the unique moves are played out and the resulting
    // position is appended.
    PositionStoreBitBoard position = new PositionStoreBitBoard(board);
    if (position.legalMoveCount() == 1 && ignoreForcedMoves) {
      position.playUniqueMoves();
      positions.add(position.getBoardState());
    }

    return positions;
  }

  static String readText(File path, String charset)
      throws FileNotFoundException, IOException {
    StringWriter sw = new StringWriter();
    try (BufferedReader in = new BufferedReader(
        new InputStreamReader(new FileInputStream(path), Charset.forName(charset).newDecoder()))) {
      String line;
      // readLine drops line terminators; each line is written back with "\n", so CRLF input
      // becomes LF. Bytes that are not valid in the charset throw a CharacterCodingException.
      while ((line = in.readLine()) != null)
        sw.append(line + "\n");
    }
    return sw.toString();
  }

  static String readText(File file) throws FileNotFoundException, IOException {
    String text;
    try {
      // A file that is not valid UTF-8 is read again as Latin-1.
      text = readText(file, "UTF-8");
    } catch (CharacterCodingException e) {
      text = readText(file, "ISO-8859-1");
    }
    return text;
  }

  static public List<PDNGame> loadPDNFile(File file, SimplePDNParser parser)
      throws FileNotFoundException, IOException {
    List<PDNGame> games = new ArrayList<>();

    if (file == null)
      return games;

    if (file.isDirectory()) {
      // listFiles returns null on an I/O error, which would throw NullPointerException here.
      for (File f : file.listFiles())
        if (f.isFile() && (f.getPath().endsWith(".pdn") || f.getPath().endsWith(".txt")))
          games.addAll(loadPDNFile(f, parser));
    } else {
      String text = readText(file);
      games.addAll(parser.parsePDNText(text));
    }
    return games;
  }

  /** Loads a PDN file into a list of PDNGame objects. */
  static public List<PDNGame> loadPDNFile(File file)
      throws FileNotFoundException, IOException {
    return loadPDNFile(file, new SimplePDNParser());
  }

  static public List<PDNGame> loadPDNFiles(File[] files, SimplePDNParser parser)
      throws FileNotFoundException, IOException {
    List<PDNGame> games = new ArrayList<>();
    for (File file : files) {

      // Entries whose path is blank after trimming are skipped silently.
      if (!file.getPath().trim().isEmpty()) {
        System.err.println("Loading games from file " + file.getPath());

        List<PDNGame> newGames = loadPDNFile(file, parser);
        games.addAll(newGames);
      }
    }
    return games;
  }

  /** Load a list of PDN files into a list of PDNGame objects. */
  static public List<PDNGame> loadPDNFiles(File[] files)
      throws FileNotFoundException, IOException {
    return loadPDNFiles(files, new SimplePDNParser());
  }

  /**
   * @return the position indices listed in the "Positions" tag of the game; entries that are not
   *         numbers are skipped.
   */
  static public Set<Integer> gamePositions(PDNGame game) {
    Set<Integer> positions = new HashSet<>();
    String var = game.getValue("Positions");
    if (var != null) {
      // Tokens are split on runs of whitespace; duplicates collapse in the set.
      for (String s : var.trim().split("\\s+"))
        try {
          positions.add(Integer.parseInt(s));
        } catch (NumberFormatException ex) {
        }
    }
    return positions;
  }

  /**
   * @return the game result as a string. Defeat = "0-2", win = "2-0" and draw = "1-1".
   * */
  static public String getGameResult(PDNGame game) {
    // Results other than the three listed forms are returned unchanged; a null result throws
    // NullPointerException.
    String result = game.getResult(); // A string of the form "0-1"
    if (result.equals("1-0"))
      result = "2-0";
    else if (result.equals("1/2-1/2"))
      result = "1-1";
    else if (result.equals("0-1"))
      result = "0-2";
    return result;
  }

  static public BoardState mirrorBoardState(BoardState board) {
    BoardState mirror = (BoardState) board.clone();

    int maxField = board.getMaxField();
    // Field f maps to maxField - f + 1; e.g. with 50 fields, field 1 goes to 50 and 50 to 1.
    for (int field = 1; field <= board.getMaxField(); field++)
      switch (board.getPiece(field)) {
        case BoardState.EMPTY:
          mirror.setPiece(maxField - field + 1, BoardState.EMPTY);
          break;
        case BoardState.WHITEMAN:
          mirror.setPiece(maxField - field + 1, BoardState.BLACKMAN);
          break;
        case BoardState.BLACKMAN:
          mirror.setPiece(maxField - field + 1, BoardState.WHITEMAN);
          break;
        case BoardState.WHITEKING:
          mirror.setPiece(maxField - field + 1, BoardState.BLACKKING);
          break;
        case BoardState.BLACKKING:
          mirror.setPiece(maxField - field + 1, BoardState.WHITEKING);
          break;
      }
    // Colours are swapped as well, so the side to move switches to keep the position equivalent.
    mirror.switchPlayer();
    return mirror;
  }

  static public void generateSearchResultPDN(List<PDNGame> games, int offset, File fout) {
    StringWriter sw = new StringWriter();
    for (PDNGame game : games) {
      Set<Integer> positions = Draughts.gamePositions(game);
      // Only games naming exactly one position index are exported.
      if (positions.size() != 1)
        continue;
      List<BoardState> boards = Draughts.PDNGamePositions(game, false);
      int start, end;
      // A non-negative offset exports from the index forward; a negative one exports the positions
      // before it. An index beyond the game's positions counts as its end.
      if (offset >= 0) {
        start = Math.min(positions.iterator().next(), boards.size());
        end = Math.min(start + offset, boards.size());
      } else {
        end = Math.min(positions.iterator().next(), boards.size());
        // Negative offset: end is the index itself and is excluded, e.g. index 10 with offset -3
        // gives positions 7 to 9.
        start = Math.max(end + offset, 0);
      }
      for (BoardState board : boards.subList(start, end)) {
        sw.write(PDNUtil.BoardState2Fen(board) + " *" + "\n" + "\n");
      }
    }
    TextUtil.saveText(fout.getPath(), sw.toString());
  }

  static public int getMaterialDifference(BoardState board) {
    int materialDiff = 0;
    for (int field = 1; field <= board.getMaxField(); field++)
      switch (board.getPiece(field)) {
        case BoardState.WHITEMAN:
          materialDiff++;
          break;
        case BoardState.BLACKMAN:
          materialDiff--;
          break;
        case BoardState.WHITEKING:
          // A king counts as three men.
          materialDiff += 3;
          break;
        case BoardState.BLACKKING:
          materialDiff -= 3;
          break;
      }
    // The sign is from the viewpoint of the side to move.
    return board.isWhiteToMove() ? materialDiff : -materialDiff;
  }

  /**
   * Returns true if the position is quiet, i.e. the first move generated is not a capture.
   */
  static public boolean isQuietPosition(BoardState board, MoveGenerator generator) {
    List<Move> moves = generator.generateMoves(board);
    // Only the first generated move is inspected, so this relies on the generator listing captures
    // first when capture is compulsory.
    return !moves.isEmpty() && !moves.get(0).isCapture();
  }

  /** Returns true if all generated moves are equal, i.e. the move is forced. */
  static public boolean isForcedMove(BoardState board, MoveGenerator gen) {
    return DamUtil.equalMoves(gen.generateMoves(board));
  }

  /**
   * Returns true if the move is forced, or if every available move is a capture that has a single
   * reply and all of these lead to the same position.
   */
  static public boolean isForcedMove2(BoardState board, MoveGenerator gen) {
    if (isForcedMove(board, gen))
      return true;
    List<Move> moves = gen.generateMoves(board);

    // Every capture with its single reply must reach the same position as the first one.
    BoardState pos0 = null; // The position after the previous capture and its reply
    for (int i = 0; i < moves.size(); i++) {
      Move m1 = moves.get(i);
      if (!m1.isCapture())
        return false;
      // The board is changed temporarily and restored below, also before an early return.
      board.moveForward(m1);
      List<Move> replies = gen.generateMoves(board);
      if (replies.size() != 1) {
        board.moveBackward(m1);
        return false;
      }
      Move m2 = replies.get(0);
      board.moveForward(m2);

      if (pos0 != null && !board.equals(pos0)) {
        board.moveBackward(m2);
        board.moveBackward(m1);
        return false;
      }
      // A clone is needed because board itself is restored right after.
      pos0 = (BoardState) board.clone();

      board.moveBackward(m2);
      board.moveBackward(m1);
    }
    return true;
  }

  /**
   * Returns >0 if the moves constitue a combination. If it is not a combination it returns 0,
   * otherwise it returns the index of the first move being offered.
   */
  static public int isCombination(BoardState board, List<Move> moves) {
    if (moves.isEmpty())
      return 0;
    MoveGenerator gen = MoveGeneratorFactory.createMoveGeneratorInternational();
    // A forced first move cannot start a combination.
    if (Draughts.isForcedMove(board, gen))
      return 0;
    BoardState board2 = (BoardState) board.clone();
    int materialDiff0 = Draughts.getMaterialDifference(board2);

    for (int i = 0; i < moves.size(); i++) {
      Move move = moves.get(i);
      if (i % 2 == 0) { // Even moves are forcing, odd moves are forced
        board2.moveForward(move);
        // After the move the opponent is to move, so the negated difference is the mover's gain;
        // it must beat the starting value.
        if (-Draughts.getMaterialDifference(board2) > materialDiff0) { /* material gain */
          if (Draughts.isQuietPosition(board2, gen) /* quiet pos. */
              && (i != 0 || !move.isCapture()) /* forcing */ && (i != 0 || !move.isPromotion()))
            return i + 1;
        }
      } else {
        // Each reply must be forced, ignoring which odd move is listed.
        if (!Draughts.isForcedMove2(board2, gen))
          return 0;
        board2.moveForward(move);
      }
    }
    return 0;
  }

  /**
   * Returns true if 'field' holds a white man or king.
   */
  static public boolean isWhite(BoardState board, int field) {
    // -1 marks a field off the board, as returned by rc2f; it is checked before getPiece is
    // called.
    return !(field == -1) && // invalid field
        ((board.getPiece(field) == BoardState.WHITEKING)
            || (board.getPiece(field) == BoardState.WHITEMAN));
  }

  /**
   * Returns true if 'field' holds a black man or king.
   */
  static public boolean isBlack(BoardState board, int field) {
    return !(field == -1) && // invalid field
        ((board.getPiece(field) == BoardState.BLACKKING)
            || (board.getPiece(field) == BoardState.BLACKMAN));
  }

  /** Returns true if 'field' holds no piece. */
  static public boolean isEmpty(BoardState board, int field) {
    return !(field == -1) && // invalid field
        board.getPiece(field) == BoardState.EMPTY;
  }

  /**
   * Returns true if "field" is a break through field. NOTE: THIS FORMULA ONLY
   * APPLIES TO INTERNATIONAL DRAUGHTS!
   */
  static public boolean isBreakThroughField(BoardState board, int field) {
    int piece = board.getPiece(field);
    // Only men can break through; kings and empty fields return false.
    if (piece == BoardState.EMPTY || piece == BoardState.BLACKKING
        || piece == BoardState.WHITEKING)
      return false;

    int col = board.f2c(field);
    int row = board.f2r(field);

    // Simple breakthroughs
    if (isWhite(board, field) && row == 1) {
      int field1 = board.rc2f(row - 1, col - 1);
      int field2 = board.rc2f(row - 1, col + 1);
      if (!isBlack(board, field1) && !isBlack(board, field2))
        return true;
    }

    // Mirror of the white case on black's second-to-last row.
    if (isBlack(board, field) && row == board.getRowCount() - 2) {
      int field1 = board.rc2f(row + 1, col - 1);
      int field2 = board.rc2f(row + 1, col + 1);
      if (!isWhite(board, field1) && !isWhite(board, field2))
        return true;
    }

    // 1. Breakthroughs where white has material
    if (isWhite(board, field) && row == 2)
      {
      // preparation crossing fields
      int field1 = board.rc2f(row - 2, col - 2);
      int field2 = board.rc2f(row - 2, col);
      int field3 = board.rc2f(row - 2, col + 2);
      int field4 = board.rc2f(row - 1, col - 1);
      int field5 = board.rc2f(row - 1, col + 1);
      int field6 = board.rc2f(row, col - 2);
      int field7 = board.rc2f(row, col + 2);
      // case 1
      if (!isBlack(board, field2) && !isBlack(board, field4) && !isBlack(board, field5)
          && ((!isBlack(board, field1) && !isBlack(board, field6))
              || (!isBlack(board, field3) && !isBlack(board, field7)))) {
        return true;
      }
    }

    if (isBlack(board, field) && row == board.getRowCount() - 3) {
      // preparation crossing fields
      int field1 = board.rc2f(row + 2, col - 2);
      int field2 = board.rc2f(row + 2, col);
      int field3 = board.rc2f(row + 2, col + 2);
      int field4 = board.rc2f(row + 1, col - 1);
      int field5 = board.rc2f(row + 1, col + 1);
      int field6 = board.rc2f(row, col - 2);
      int field7 = board.rc2f(row, col + 2);
      // case 1
      if (!isWhite(board, field2) && !isWhite(board, field4) && !isWhite(board, field5)
          && ((!isWhite(board, field1) && !isWhite(board, field6))
              || (!isWhite(board, field3) && !isWhite(board, field7)))) {
        return true;
      }
    }

    // 1. Breakthroughs where white has material and blacks tries to catch the intruders on the same
    // color
    // promotion field
    if (isWhite(board, field) && row == 2)
      {
        // crossing fields
        int field1 = board.rc2f(row - 2, col - 2);
        int field2 = board.rc2f(row - 2, col);
        int field3 = board.rc2f(row - 2, col + 2);
        // jumping from different field
        int field4 = board.rc2f(row - 1, col - 3);
        int field5 = board.rc2f(row - 1, col - 1);
        int field6 = board.rc2f(row - 1, col + 1);
        //// jumping to the double corner fields
        int field7 = board.rc2f(row, col - 2);
        // Black holds the third crossing field, but the path via field1 and field2 is clear and no
        // black piece can jump in.
        if (!isBlack(board, field1) && !isBlack(board, field2)) {
          if (isBlack(board, field3)) {
            if (!isBlack(board, field4) && !isBlack(board, field5) && !isBlack(board, field6)
                && !isBlack(board, field7)) return true;
          }
        }
      }

    if (isWhite(board, field) && row == 2) {
      // crossing fields
      int field1 = board.rc2f(row - 2, col + 2);
      int field2 = board.rc2f(row - 2, col);
      int field3 = board.rc2f(row - 2, col - 2);
      // jumping from different field
      int field4 = board.rc2f(row - 1, col + 3);
      int field5 = board.rc2f(row - 1, col + 1);
      int field6 = board.rc2f(row - 1, col - 1);
      //// jumping to the double corner fields
      int field7 = board.rc2f(row, col + 2);
      if (!isBlack(board, field1) && !isBlack(board, field2)) {
        if (isBlack(board, field3)) {
          if (!isBlack(board, field4) && !isBlack(board, field5) && !isBlack(board, field6)
              && !isBlack(board, field7)) return true;
        }
      }
    }

    // Mirrors of the two white blocks above, on black's row rowCount - 3.
    if (isBlack(board, field) && row == board.getRowCount() - 3) {
      // crossing fields
      int field1 = board.rc2f(row + 2, col - 2);
      int field2 = board.rc2f(row + 2, col);
      int field3 = board.rc2f(row + 2, col + 2);
      // jumping from different field
      int field4 = board.rc2f(row + 1, col - 3);
      int field5 = board.rc2f(row + 1, col - 1);
      int field6 = board.rc2f(row + 1, col + 1);
      //// jumping to the double corner fields
      int field7 = board.rc2f(row, col - 2);
      if (!isWhite(board, field1) && !isWhite(board, field2)) {
        if (isWhite(board, field3)) {
          if (!isWhite(board, field4) && !isWhite(board, field5) && !isWhite(board, field6)
              && !isWhite(board, field7)) return true;
        }
      }
    }

    if (isBlack(board, field) && row == board.getRowCount() - 3) {
      // crossing fields
      int field1 = board.rc2f(row + 2, col + 2);
      int field2 = board.rc2f(row + 2, col);
      int field3 = board.rc2f(row + 2, col - 2);
      // jumping from different field
      int field4 = board.rc2f(row + 1, col + 3);
      int field5 = board.rc2f(row + 1, col + 1);
      int field6 = board.rc2f(row + 1, col - 1);
      //// jumping to the double corner fields
      int field7 = board.rc2f(row, col + 2);
      if (!isWhite(board, field1) && !isWhite(board, field2)) {
        if (isWhite(board, field3)) {
          if (!isWhite(board, field4) && !isWhite(board, field5) && !isWhite(board, field6)
              && !isWhite(board, field7)) return true;
        }
      }
    }

    return false;
  }

  static public BoardState bitBoard2BoardState(
      long wm, long wk, long bm, boolean whiteToMove) {
    // No black king bitboard is passed, so black kings are never set.
    BoardState board = BitBoard.getInternationalDraughtsInstance()
        .biter2BoardState(new long[]{wm, wk, bm});
    board.setWhiteToMove(whiteToMove);
    return board;
  }
}
