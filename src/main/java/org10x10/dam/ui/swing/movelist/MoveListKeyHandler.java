/*
 * Callback for key presses that the move table forwards.
 */
package org10x10.dam.ui.swing.movelist;

import java.awt.event.KeyEvent;

public interface MoveListKeyHandler {
    void keyPressed(KeyEvent e);
}
