package org10x10.dam.ui;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Marks a field with a red frame inside the square.
 */
public class DefaultFieldDecorator implements FieldDecorator {
	public void draw(Graphics g, int x, int y, int size) {
		g.setColor(Color.red);
		// For size 40 the frames cover pixels 1 to 38 and 2 to 37 of the square's 0 to 39.
		g.drawRect(x + 1, y + 1, size - 3, size - 3);
		g.drawRect(x + 2, y + 2, size - 5, size - 5);
	}
}
