/*
 * Callbacks through which DamboList reports an activated or a selected row index.
 */
package org10x10.dam.ui.awt;

public interface ListListener {
	public void onAction(int index);
	public void onSelect(int index);
}
