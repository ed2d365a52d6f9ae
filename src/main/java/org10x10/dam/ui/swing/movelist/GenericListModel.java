/*
 * Lets Swing lists read a java.util.List directly. The given list is held, not copied, and this
 * class fires no change events itself.
 */
package org10x10.dam.ui.swing.movelist;

import java.util.List;

import javax.swing.AbstractListModel;

/**
 * A Swing list model over a java.util.List.
 */
public class GenericListModel<T> extends AbstractListModel<T> {

    protected List<T> list;

    public GenericListModel(List<T> list) {
        this.list = list;
    }

    public int getSize() {
        return list.size();
    }

    public T getElementAt(int index) {
        return list.get(index);
    }

    public int size() {
        return getSize();
    }
}
