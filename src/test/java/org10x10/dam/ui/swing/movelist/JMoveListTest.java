/*
 * Tests the Swing JMoveList over a MoveListModel, and the AWT MoveList. JMoveList shows a JTable
 * whose rows hold a move number, a white move and a black move. The test checks how move indices
 * map to cells, that selections and key presses reach the registered listeners, and that the
 * selection survives model change events. It also checks the diagram tooltips and a refill that
 * starts with black to move. The AWT test covers adding, removing and the listener callbacks of
 * the plain list.
 */
package org10x10.dam.ui.swing.movelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

import org10x10.dam.game.BoardState;
import org10x10.dam.game.Move;
import org10x10.dam.game.MoveGeneratorTest;
import org10x10.dam.ui.awt.ListListener;
import org10x10.dam.ui.awt.MoveList;

public class JMoveListTest {

	static final String[] SIX = { "32-28", "19-23", "28x19", "14x23", "37-32", "10-14" };

	@Test
	public void indicesMapToCellsAndFollowARefill() throws Exception {
		List<Move> moves = MoveGeneratorTest.play(MoveGeneratorTest.begin(), SIX);
		MoveListModel model = new MoveListModel(MoveGeneratorTest.begin(), moves);
		JMoveList list = new JMoveList();
		list.setModel(model);
		// The JTable sits inside the list's first child, a JScrollPane.
		JTable table = (JTable) ((JScrollPane) list.getComponent(0)).getViewport().getView();
		List<Integer> selected = new ArrayList<Integer>();
		list.addListListener(new ListListener() {
			public void onAction(int index) {
			}

			public void onSelect(int index) {
				selected.add(index);
			}
		});
		List<Integer> keys = new ArrayList<Integer>();
		list.setMoveListKeyHandler(e -> keys.add(e.getKeyCode()));

		// Six moves from white fill three rows of two: index = row * 2 + column - 1, so cell (1,
		// 2) is index 3.
		assertEquals(3, table.getRowCount());
		assertEquals("  1.", table.getValueAt(0, 0));
		assertEquals("  3.", table.getValueAt(2, 0));
		assertEquals("28x19", table.getValueAt(1, 1));
		table.changeSelection(1, 2, false, false);
		// Selecting the number column fires no onSelect, so only index 3 is heard.
		table.changeSelection(1, 0, false, false);
		assertEquals("[3]", selected.toString());
		list.setSelectedIndex(4);
		assertEquals(4, list.getSelectedIndex());
		// taking back and replaying black's 10-14 changes row 3, and the selection in it stays
		Move reply = moves.remove(5);
		for (ListDataListener listener : model.getListDataListeners())
			listener.intervalRemoved(new ListDataEvent(model, ListDataEvent.INTERVAL_REMOVED, 5, 5));
		assertEquals(4, list.getSelectedIndex());
		moves.add(reply);
		for (ListDataListener listener : model.getListDataListeners())
			listener.intervalAdded(new ListDataEvent(model, ListDataEvent.INTERVAL_ADDED, 5, 5));
		assertEquals(4, list.getSelectedIndex());
		assertEquals(1, table.getSelectedRowCount());
		KeyEvent down = new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		// A key press on the table goes to the handler set by setMoveListKeyHandler.
		for (KeyListener listener : table.getKeyListeners())
			listener.keyPressed(down);
		assertEquals("[" + KeyEvent.VK_DOWN + "]", keys.toString());

		// the tooltip of 32-28 is the diagram after it: a white man on row 5, column 4
		Rectangle cell = table.getCellRect(0, 1, true);
		String tip = table.getToolTipText(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, cell.x + 2, cell.y + 2, 0, false));
		assertTrue(tip.startsWith("<html><table"));
		// The tooltip equals the list's own HTML diagram for the position after index 0.
		assertEquals(list.appendHtmlTable(new StringBuilder("<html>"), model.getBoardState(0)).append("</html>").toString(), tip);

		// after 32-28 black moves first: the first white cell stays empty
		BoardState afterFirst = MoveGeneratorTest.begin();
		MoveGeneratorTest.play(afterFirst, "32-28");
		// The refill starts from the position after 32-28, so index 0 is black's 17-22 in cell (0,
		// 2), and (0, 1) is padding that maps to -1.
		model.refill(afterFirst, MoveGeneratorTest.play((BoardState) afterFirst.clone(), "17-22", "28x17", "11x22"));
		assertEquals(3, model.size());
		assertEquals("     ", table.getValueAt(0, 1));
		assertEquals("17-22", table.getValueAt(0, 2));
		assertEquals(-1, model.rc2index(0, 1));
		Rectangle empty = table.getCellRect(0, 1, true);
		assertNull(table.getToolTipText(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, empty.x + 2, empty.y + 2, 0, false)));
		// With black first, index = row * 2 + column - 2: 28x17 is at (1, 1) and 11x22 at (1, 2),
		// which is index 2.
		assertEquals(2, model.rc2index(1, 2));
		table.changeSelection(0, 1, false, false);
		// Selecting the padding cell fires nothing, so only index 2 is added after the earlier 3.
		table.changeSelection(1, 2, false, false);
		assertEquals("[3, 2]", selected.toString());
		// After 11x22, black has taken the white man that left 28 and stands on 22.
		assertEquals(BoardState.EMPTY, model.getBoardState(2).getPiece(28));
		assertEquals(BoardState.BLACKMAN, model.getBoardState(2).getPiece(22));
	}

	@Test
	public void awtMoveListShowsFullNotation() throws Exception {
		List<Move> moves = MoveGeneratorTest.play(MoveGeneratorTest.begin(), SIX);
		MoveList list = new MoveList();
		List<Integer> heard = new ArrayList<Integer>();
		list.addListListener(new ListListener() {
			public void onAction(int index) {
				// Action indices are negated, so they stand apart from selection indices in heard.
				heard.add(-index);
			}

			public void onSelect(int index) {
				heard.add(index);
			}
		});
		list.setMoves(new ArrayList<Move>(moves.subList(0, 3)));
		list.addMove(moves.get(3));
		assertEquals(4, list.getItemCount());
		assertEquals("28x19", list.getItem(2));
		// Removing the last move drops both the item and its move.
		list.removeLastMove();
		assertEquals(3, list.getItemCount());
		assertEquals(3, list.getMoves().size());
		list.select(1);
		// actionPerformed reports the selected index 1 through onAction, and itemStateChanged
		// reports item 1 through onSelect.
		list.actionPerformed(new ActionEvent(list, 0, ""));
		list.itemStateChanged(new ItemEvent(list, 0, 1, ItemEvent.SELECTED));
		assertEquals("[-1, 1]", heard.toString());
	}
}
