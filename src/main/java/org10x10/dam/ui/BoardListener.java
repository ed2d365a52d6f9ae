package org10x10.dam.ui;

/**
 * Hears the mouse on a Board, by field number. Only enabled listeners are called.
 */
public interface BoardListener {
	public void onLeftDown(int field);

	public void onLeftUp(int field);

	public void onLeftClick(int field);

	public void onRightDown(int field);

	public void onRightUp(int field);

	public void onRightClick(int field);

	public void onDrag(int field);

	/**
	 * Called when the mouse moves over a field; 0 is a square without a number.
	 */
	public void onOver(int field);

	/**
	 * Board has no remove method. A listener that returns false here stays added but hears
	 * nothing.
	 */
	public boolean isEnabled();
}
