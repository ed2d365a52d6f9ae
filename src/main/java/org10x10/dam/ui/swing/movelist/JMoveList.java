/*
 * Shows a game's moves as a scrolling table of white/black move pairs, with an optional
 * move-number column, all read from a MoveListModel's table model. setModel must run before
 * selection, tooltips or clicks are handled, because those read the model through getModel and
 * would meet null otherwise. A click or keyboard move goes through MoveTable.changeSelection,
 * which turns the cell into a move index and tells every ListListener before the table updates its
 * own selection. Key presses go to an optional MoveListKeyHandler, and hovering over a move shows
 * an HTML diagram of the board after it.
 */
package org10x10.dam.ui.swing.movelist;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org10x10.dam.game.BoardState;
import org10x10.dam.ui.awt.ListListener;

public class JMoveList extends JPanel {
//fields

    private MoveListModel moveListModel;
    /**
     * Always created as a MoveTable in initComponents; the delegating appendHtmlTable at the end
     * relies on that cast.
     */
    private JTable moveTable;
    /**
     * While null, key presses on the table are dropped.
     */
    protected MoveListKeyHandler keyHandler = null;
    //SubClasses
    private class MoveTableCellRenderer extends DefaultTableCellRenderer {
        
        /**
         * Row stripes: even rows use light, odd rows dark.
         */
        final Color light = Color.decode("0xFFFFFF");
        final Color dark = Color.decode("0xE0E0FF");
        
        /**
         * super sets the text and the selection foreground; the background is then always forced
         * to the row stripe, selected or not, so a selected cell shows only through its foreground
         * colour.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            this.setBackground((row % 2 == 0) ? light : dark);
            return this;
        }
    }
    /**
     * JTable that lets selection land only on move cells and builds board tooltips.
     */
    private class MoveTable extends JTable {

        /**
         * Opens a grey 15px cell for a playable square; each piece string appends one letter and
         * closes the cell.
         */
        final String BLACKFIELD = "<td width=\"15px\" height=\"15px\" align=\"center\" bgcolor=\"#AAAAAA\">";
        /**
         * Unplayable squares become empty, uncoloured cells.
         */
        final String WHITESQUARE = "<td></td>";

        final String BLACKPIECE = BLACKFIELD + "<font color=black><b>x</b></font></td>";
        final String BLACKKING = BLACKFIELD + "<font color=black><b>K</b></font></td>";
        final String WHITEPIECE = BLACKFIELD + "<font color=white><b>o</b></font></td>";
        final String WHITEKING = BLACKFIELD + "<font color=white><b>K</b></font></td>";
        final String BLACKSQUARE = BLACKFIELD + "</td>";
        
        /**
         * Mouse clicks and keyboard navigation both arrive here, so the checks below are what keep
         * the selection on real moves.
         */
        @Override
        public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
            MoveListModel model = JMoveList.this.getModel();

            // The number column holds no move and is never selectable.
            if (model.isNumbered()) {
                if (columnIndex == 0) {
                    return;
                }
            }

            int index = JMoveList.this.getModel().rc2index(rowIndex, columnIndex);
            // Skips cells with no move, such as the blank white cell of row 0 when black moved
            // first (index -1) or the black cell after a final white move; the old selection then
            // stays.
            if (index < 0 || index >= model.size()) {
                return;
            }

            // Listeners hear the new index before the table's own selection changes.
            fireSelectionChanged(index);
            super.changeSelection(rowIndex, columnIndex, toggle, extend);

        }

        /**
         * Appends a 10x10 grid to t and returns the same builder so calls can be chained; a field
         * number of 0 from rc2f means a square with no field and gives a blank cell.
         */
        public StringBuilder appendHtmlTable(StringBuilder t, BoardState boardState) {

            t.append("<table border=0>");
            for (int y = 0; y < 10; y++) {
                t.append("<tr>");
                for (int x = 0; x < 10; x++) {

                    int f = boardState.rc2f(y, x);

                    if (f == 0) {
                        t.append(WHITESQUARE);
                        continue;
                    }

                    switch (boardState.getPiece(f)) {
                        case BoardState.WHITEMAN:
                            t.append(WHITEPIECE);
                            break;
                        case BoardState.BLACKMAN:
                            t.append(BLACKPIECE);
                            break;
                        case BoardState.WHITEKING:
                            t.append(WHITEKING);
                            break;
                        case BoardState.BLACKKING:
                            t.append(BLACKKING);
                            break;
                        // Any other piece value, such as an empty field, is drawn as a bare grey
                        // square.
                        default:
                            t.append(BLACKSQUARE);
                            break;
                    }
                }
                t.append("</tr>");
            }
            t.append("</table>");

            return t;
        }

        @Override
        public String getToolTipText(MouseEvent e) {
            MoveListModel model = JMoveList.this.getModel();
            int rowIndex = rowAtPoint(e.getPoint());
            int columnIndex = columnAtPoint(e.getPoint());
            
            // A cell with no move gets no tip (null), so no tooltip is shown. Otherwise the
            // tip is the board after that move, replayed from the start on every hover.
            int index = model.rc2index(rowIndex, columnIndex);

            String tip = null;

            if (index < model.size() && index >= 0) {
                // zoek met index de boardState.
                BoardState boardState = model.getBoardState(index);
                // The <html> wrapper makes Swing render the tooltip text as HTML, so the table
                // appears as a small board.
                tip = appendHtmlTable(new StringBuilder("<html>"), boardState).append("</html>").toString();
            }

            return tip;
        }

    }
    //fields

    private List<ListListener> listeners = new ArrayList<ListListener>();
    //Methods

    /** Creates new form JMoveList */
    public JMoveList() {
        initComponents();

        // Registered for Object.class, which is what MoveListModel returns as the class of every
        // column, so every cell gets the stripes.
        moveTable.setDefaultRenderer(Object.class, new MoveTableCellRenderer());


    }
    public void setMoveListKeyHandler(MoveListKeyHandler keyHandler) {
        this.keyHandler = keyHandler;
    }

    private void initComponents() {


        JScrollPane jScrollPane = new JScrollPane();
        moveTable = new MoveTable();
        setLayout(new BorderLayout());

        // Columns are sized to the viewport width, so only vertical scrolling is needed.
        jScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);




        moveTable.setFont(new Font("Monospaced", Font.PLAIN, 11));
        // Empty placeholder until setModel installs the move model's table model.
        moveTable.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{}));
        moveTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        moveTable.setCellSelectionEnabled(true);

        moveTable.setDragEnabled(true);

        // A white selection background; the renderer overrides backgrounds anyway, and selection
        // is shown by the red foreground that setSelectedIndex sets.
        moveTable.setSelectionBackground(new Color(255, 255, 255));
        moveTable.setShowHorizontalLines(false);
        moveTable.setShowVerticalLines(false);



        moveTable.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                moveTableKeyPressed(e);
            }
        });
        jScrollPane.setViewportView(moveTable);

        add(jScrollPane, BorderLayout.CENTER);


    }

    private void moveTableKeyPressed(KeyEvent e) {

        if (keyHandler != null) {
            keyHandler.keyPressed(e);
        }


    }
    /**
     * Installing the model's TableModel makes the table follow the row events that MoveListModel
     * fires.
     */
    public void setModel(MoveListModel moveListModel) {
        this.moveListModel = moveListModel;

        if (moveTable != null) {
            moveTable.setModel(moveListModel.getTableModel());
        } else {
            System.err.println("jtable == null");
        }
    }

    /**
     * Selects by calling the selection interval methods directly, not changeSelection, so
     * ListListeners are not notified. Example: idx 0 with white to move, numbered, goes to row 0,
     * column 1; with black to move it goes to row 0, column 2.
     */
    public void setSelectedIndex(int idx) {


        // clear selection
        moveTable.clearSelection();
        // A negative index means no move (the start position): selection stays cleared and the
        // view scrolls to the top.
        if (idx < 0) {
            moveTable.scrollRectToVisible(moveTable.getCellRect(0, 0, true));
            return;
        }
        moveTable.setSelectionForeground(Color.red);


        int c = getModel().index2column(idx);
        int r = getModel().index2row(idx);

        moveTable.setRowSelectionInterval(r, r);
        moveTable.setColumnSelectionInterval(c, c);

        moveTable.scrollRectToVisible(moveTable.getCellRect(r, c, true));
    }

    public MoveListModel getModel() {
        return moveListModel;
    }

    public int getSelectedIndex() {



        // Returns -1 when either coordinate is unselected; otherwise the cell is mapped back to
        // its move index.
        int row = moveTable.getSelectedRow();
        int col = moveTable.getSelectedColumn();

        if (row == -1 || col == -1) {
            return -1;
        }

        return getModel().rc2index(row, col);
    }

    public void addListListener(ListListener listener) {
        // A null listener is ignored; adding the same listener twice makes it hear each selection
        // twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListListener(ListListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Listeners are called synchronously, in the order they were added.
     */
    protected void fireSelectionChanged(int selectedIndex) {

        for (ListListener listener : listeners) {
            listener.onSelect(selectedIndex);
        }
    }
    /**
     * Lets outside code build the same board HTML that the tooltips use.
     */
    public StringBuilder appendHtmlTable(StringBuilder t, BoardState boardState) {
        return ((MoveTable) moveTable).appendHtmlTable(t, boardState);
    }
}
