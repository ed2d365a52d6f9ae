package org10x10.dam.ui;

import java.awt.Graphics;

/**
 * Marks a field on the board, drawn over the piece.
 */
public interface FieldDecorator {
	/**
	 * @param x the left of the square
	 * @param y the top of the square
	 * @param size the width and height of the square
	 */
	public void draw(Graphics g, int x, int y, int size);
}
