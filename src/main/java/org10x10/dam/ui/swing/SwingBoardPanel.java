/*
 * JPanel that hosts a SwingBoard and hands size and scaling settings to it. It refits the square
 * size when resized and before each paint, then lets the board draw itself.
 */
package org10x10.dam.ui.swing;

import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;

import org10x10.dam.game.BoardState;
import org10x10.dam.ui.Board;
import org10x10.dam.ui.ImageFactory;
import org10x10.dam.ui.JarImageFactory;

public class SwingBoardPanel extends JPanel implements ComponentListener
{
  SwingBoard sboard;

  int preferredSquareSize = 25;
  boolean drawAlternative = false;

  public boolean getDrawAlternative()
  {
    return drawAlternative;
  }

  public void setDrawAlternative(boolean drawAlternative)
  {
    this.drawAlternative = drawAlternative;
  }

  public SwingBoardPanel()
  {
    this(new JarImageFactory());
  }

  public SwingBoardPanel(ImageFactory iFactory)
  {
    // Passing this lets the board paint into this panel instead of creating its own.
    sboard = new SwingBoard(iFactory, this);
    sboard.setBoardState(new BoardState(10, 10));
  }

  /**
   * Used by SwingBoard.init, which supplies the board that owns this panel.
   */
  SwingBoardPanel(SwingBoard paintBoard)
  {
    sboard = paintBoard;
  }

  public void setOffset(int newValue)
  {
    sboard.setOffset(newValue);
  }

  public int getOffset()
  {
    return sboard.getOffset();
  }

  public void setSquareSize(int newValue)
  {
    sboard.setSquareSize(newValue);
  }

  public int getSquareSize()
  {
    return sboard.getSquareSize();
  }

  public void setPreferredSquareSize(int newValue)
  {
    preferredSquareSize = newValue;
  }

  public int getPreferredSquareSize()
  {
    return preferredSquareSize;
  }

  public void setScalable(boolean newValue)
  {
    sboard.setScalable(newValue);
  }

  public boolean getScalable()
  {
    return sboard.getScalable();
  }

  /**
   * Lets the panel take keyboard focus.
   */
  public boolean isFocusable()
  {
    return true;
  }

  public Board getBoard()
  {
    return sboard;
  }

  public void componentHidden(ComponentEvent e)
  {
  }

  public void componentMoved(ComponentEvent e)
  {
  }

  public void componentResized(ComponentEvent e)
  {
    System.err.println("fit square size");
    sboard.fitSquareSize();
  }

  public void componentShown(ComponentEvent e)
  {
  }

  public void paintComponent(Graphics g)
  {
    // Fits squares to the current size first, so each paint matches the panel's bounds.
    sboard.fitSquareSize();
    super.paintComponent(g);
    // With drawAlternative set, the fit is repeated after the background is cleared.
    if (drawAlternative)
      sboard.fitSquareSize();
    sboard.paintAll(g);
  }
}
