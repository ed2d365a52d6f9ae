/*
 * Wraps an AWT List and forwards its own events to registered ListListeners as row indices. An
 * action event, such as a double-click or Enter on a row, reaches onAction, and a newly selected
 * row reaches onSelect.
 */
package org10x10.dam.ui.awt;

import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

public class DamboList extends List implements ActionListener, ItemListener {
	private Vector<ListListener> listeners = new Vector<ListListener>();

	private static final long serialVersionUID = 7526472295622776147L;


	public DamboList() {
		addActionListener(this);
		addItemListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		int index = ((List) e.getSource()).getSelectedIndex();
		// getSelectedIndex gives -1 when no row is selected, and then no listener is called.
		if (index >= 0) {
			Enumeration<ListListener> enumeration = listeners.elements();
			while (enumeration.hasMoreElements())
				enumeration.nextElement().onAction(index);
		}
	}

	/**
	 * A null listener is ignored here and in removeListListener.
	 */
	public void addListListener(final ListListener listener) {
		if (listener != null) listeners.addElement(listener);
	}

	public void itemStateChanged(ItemEvent e) {
		// Deselection events are dropped, so listeners hear only about rows that become selected.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			int index = getSelectedIndex();

			Enumeration<ListListener> enumeration = listeners.elements();
			while (enumeration.hasMoreElements())
				enumeration.nextElement().onSelect(index);
		}
	}

	public void removeListListener(ListListener listener) {
		if (listener != null) listeners.removeElement(listener);
	}
}
