/*
 * Gives ImageBoard an AWT Panel to draw on: init installs an inner panel before ImageBoard's own
 * init runs, and the panel's paint hands its Graphics to drawAll, so every AWT repaint redraws the
 * whole board.
 */
package org10x10.dam.ui.awt;

import java.awt.Graphics;
import java.awt.Panel;

import org10x10.dam.ui.ImageBoard;
import org10x10.dam.ui.ImageFactory;

public class AWTBoard extends ImageBoard {
	private static final long serialVersionUID = 7526472295622776147L;

	public AWTBoard(ImageFactory factory) {
		super(factory);
	}
	
	public AWTBoard(ImageFactory factory, int border, int fieldSize) {
		super(factory, border, fieldSize);
	}

	protected void init() {
		setComponent(new AWTPanel());
		super.init();
	}

	private class AWTPanel extends Panel {
		private static final long serialVersionUID = 7526472295622776147L;

		/**
		 * Returning true lets the panel take keyboard focus.
		 */
		public boolean isFocusTraversable() {
			return true;
		}

		public void paint(Graphics g) {
			drawAll(g);
		}

		public void repaint(Graphics g) {
			draw(g);
		}
	}
}
