/*
 * Wraps a move list and shows it as table rows of a white move then a black move, optionally
 * preceded by a move-number column. Every conversion between move index and cell depends on the
 * initial position's side to move: if black moves first, row 0's white cell stays empty and all
 * indices shift by one cell. MyListDataListener turns list-data events into table row events,
 * while refill swaps the start position and list and redraws everything. getBoardState replays
 * moves from the initial position to get the board after any move.
 */
package org10x10.dam.ui.swing.movelist;

import java.util.List;
import java.util.Vector;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org10x10.dam.game.BoardState;
import org10x10.dam.game.Move;

public class MoveListModel extends GenericListModel<Move> {

    /**
     * Shared default start; the one-list constructor uses this object itself, and getBoardState
     * clones it before playing moves on it.
     */
    private final static BoardState INITIAL_POSITION_INTERNATIONAL_DRAUGHTS = new BoardState(10, 10);

    static {
        INITIAL_POSITION_INTERNATIONAL_DRAUGHTS.setBegin();
    }
    private MoveTableModel tableModel;
    protected Vector<TableModelListener> tableListeners = new Vector<TableModelListener>();
    /**
     * When true, column 0 shows move numbers and every move column shifts right by offset.
     */
    private boolean numbered = true;
    /**
     * Moves per row: white's, then black's.
     */
    final int colCount = 2;
    /**
     * Width of the number column.
     */
    final int offset = 1;
    private BoardState initialPosition;

    protected class MoveTableModel implements TableModel {

        /**
         * Example: 3 moves with white to move gives 3/2+1 = 2 rows; with black to move the size
         * becomes 4, still 2 rows.
         */
        public int getRowCount() {
            // (size + wtm).div2
            int size = list.size();
            if (size == 0) {
                return 0;
            }

            // One extra slot for the empty white cell before black's first move.
            size = size + (initialPosition.isWhiteToMove() ? 0 : 1);

            return size / 2 + (size % 2 != 0 ? 1 : 0);
        }

        public int getColumnCount() {
            return colCount + (isNumbered() ? 1 : 0);
        }

        public String getColumnName(int columnIndex) {
            return "";
        }

        public Class<?> getColumnClass(int columnIndex) {
            return Object.class;
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            // The number is padded to three characters and followed by a dot: 7 gives "  7.", 42
            // gives " 42." and 105 gives "105.".
            if (isNumbered() && columnIndex == 0) {
                int moveNumberToBeDisplayed = 1 + rowIndex;
                StringBuilder sb = new StringBuilder();
                sb.append(moveNumberToBeDisplayed/100 == 0 ? " " : moveNumberToBeDisplayed / 100);
                sb.append(moveNumberToBeDisplayed/100 == 0 &&
                        (moveNumberToBeDisplayed%100)/10 == 0 ? " " : (moveNumberToBeDisplayed%100) / 10);
                sb.append(moveNumberToBeDisplayed%10).append(".");
                return sb.toString();
            }

            int index = rc2index(rowIndex, columnIndex);

            if (index >= 0 && index < list.size()) {
                return list.get(index).getNotation();
            } else {
                // Cells with no move, such as the leading blank white cell or the black cell after
                // a last white move, show spaces.
                return "     ";
            }
        }

        public void setValueAt(Object obj, int rowIndex, int colIndex) {
            // Not reached through normal table use, because isCellEditable is false for every
            // cell.
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void addTableModelListener(TableModelListener l) {
            // Kept in the outer model's listenerList under the TableModelListener class key, which
            // fireTableChanged filters on.
            listenerList.add(TableModelListener.class, l);
        }

        public void removeTableModelListener(TableModelListener l) {

            listenerList.remove(TableModelListener.class, l);

        }

        public void fireTableDataChanged() {
            fireTableChanged(new TableModelEvent(this));
        }

        public void fireTableStructureChanged() {
            // HEADER_ROW marks a structure change, so a JTable rebuilds its columns, for example
            // when the column count changes.
            fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
        }

        public void fireTableRowsInserted(int firstRow, int lastRow) {
            fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
        }

        public void fireTableRowsUpdated(int firstRow, int lastRow) {
            fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
        }

        public void fireTableRowsDeleted(int firstRow, int lastRow) {
            fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
        }

        public void fireTableCellUpdated(int row, int column) {
            fireTableChanged(new TableModelEvent(this, row, row, column));
        }

        public void fireTableChanged(TableModelEvent e) {
            // Guaranteed to return a non-null array
            Object[] listeners = listenerList.getListenerList();
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == TableModelListener.class) {
                    ((TableModelListener) listeners[i + 1]).tableChanged(e);
                }
            }
        }
    }

    public MoveListModel(List<Move> list) {
        this(INITIAL_POSITION_INTERNATIONAL_DRAUGHTS, list);

    }

    public MoveListModel(BoardState initialPosition, List<Move> list) {
        super(list);
        // initialPosition is set before the table model and listener exist, because their row
        // arithmetic reads it.
        setInitialPosition(initialPosition);
        this.list = list;
        this.tableModel = new MoveTableModel();
        addListDataListener(new MyListDataListener());
    }

    /**
     * Berekent met behulp van de intialPosition het BoardState 
     * op de aangegeven index met behulp van de movelist
     * @param index index van de laatste zet
     * @return het boardstate na die zet
     */
    public BoardState getBoardState(int index) {

        // Works on a clone, so the stored start position is not advanced; index -1 returns the
        // start itself, and the cost grows with index because every earlier move is replayed.
        BoardState boardState = (BoardState) getInitialPosition().clone();
        for (int i = 0; i <= index; i++) {
            boardState.moveForward(getElementAt(i));
        }
        return boardState;
    }

    private void setInitialPosition(BoardState initialPosition) {
        this.initialPosition = initialPosition;
    }

    /**
     * @return the initialPosition
     */
    public BoardState getInitialPosition() {
        return initialPosition;
    }

    /**
     * Replaces the start position with a clone of the given one and swaps in the new list; since
     * the side to move changes the whole cell layout, the entire table is redrawn.
     */
    public void refill(BoardState initialPosition, List<Move> list) {

        setInitialPosition((BoardState) initialPosition.clone());
        this.list = list;

        tableModel.fireTableDataChanged();
    }

    private class MyListDataListener implements ListDataListener {

        /**
         * Example with white to move and 4 moves: removing index 3 only updates row 1, since move
         * 2 still lives there; removing 2..3 deletes row 1.
         */
        public void intervalRemoved(final ListDataEvent e) {
            int top0 = e.getIndex0();
            int row0 = index2row(top0);
            int bot1 = e.getIndex1();
            int row1 = index2row(bot1);
            row0 = updateSharedRow(top0, row0);
            if (row0 <= row1) tableModel.fireTableRowsDeleted(row0, row1);
        }

        /**
         * Example with white to move: adding index 2 after 2 moves inserts row 1; adding index 3
         * then finds row 1 already holding move 2, so row 1 is updated and nothing is inserted.
         */
        public void intervalAdded(final ListDataEvent e) {
            int top0 = e.getIndex0();
            int row0 = index2row(top0);
            int bot1 = e.getIndex1();
            int row1 = index2row(bot1);
            row0 = updateSharedRow(top0, row0);
            if (row0 <= row1) tableModel.fireTableRowsInserted(row0, row1);
        }

        /**
         * Any other change redraws every row.
         */
        public void contentsChanged(final ListDataEvent e) {
            tableModel.fireTableDataChanged();
        }

        /**
         * A row that holds the move before the interval as well is changed, not inserted or
         * deleted: fires its update and returns the first row after it.
         */
        private int updateSharedRow(int top0, int row0) {
            // The top0 > 0 check keeps index -1 out: the first move has no earlier move to share a
            // row with.
            if (top0 > 0 && index2row(top0 - 1) == row0) {
                tableModel.fireTableRowsUpdated(row0, row0);
                return row0 + 1;
            }
            return row0;
        }
    }

    public boolean isNumbered() {
        return numbered;
    }


    public TableModel getTableModel() {
        return tableModel;
    }

    /**
     * calculate Index in movelist given row and column
     * @param row  - row in table
     * @param column - col  in table
     */
    public int rc2index(int row, int column) {

        int index = row * colCount + column + (isNumbered() ? -offset : 0);

        if (!initialPosition.isWhiteToMove()) {
            index--;
        }

        // report cells whose index does not map back to the same cell
        if (row != index2row(index) || column != index2column(index)) {
            System.err.print("(" + row + "," + column + ")-->" + index);
            System.err.println("=(" + index2row(index) + "," + index2column(index) + ")");
        }

        return index;

    }

    /**
     * When black moves first, the index shifts one cell right, so move 0 sits in row 0's black
     * column and move 1 starts row 1.
     */
    public int index2row(int index) {

        if (!initialPosition.isWhiteToMove()) {
            index++;
        }

        return index / colCount;
    }

    public int index2column(int index) {

        if (!initialPosition.isWhiteToMove()) {
            index++;
        }

        // Example with black to move, numbered: index 0 becomes 1, so 1 % 2 + 1 = column 2.
        return index % colCount + (isNumbered() ? offset : 0);
    }
}
