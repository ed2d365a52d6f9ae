/*
 * ImageBoard subclass that paints into a SwingBoardPanel and can also draw field numbers around
 * the board's edges. paintAll draws the board and then, if enabled, the numbers. Each number is
 * placed from the board's centred upper-left corner and the square size. Its side flips when
 * getSwitchSides is true.
 */
package org10x10.dam.ui.swing;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import org10x10.dam.game.BoardState;
import org10x10.dam.ui.ImageBoard;
import org10x10.dam.ui.ImageFactory;

public class SwingBoard extends ImageBoard
{

  protected boolean paintFieldNumbers = false;
  protected Font paintFieldNumbersFont = new Font("Dialog", Font.PLAIN, 8);

  /**
   * Pixel position of the board's upper-left corner in the panel, recomputed on each number paint.
   */
  int ulx;
  int uly;

  public SwingBoard(ImageFactory iFactory)
  {
    super(iFactory);
  }

  /**
   * Attaches an existing panel and runs the base init directly, skipping this class's init, which
   * would create a new panel.
   */
  SwingBoard(ImageFactory iFactory, SwingBoardPanel component)
  {
    super(iFactory);
    setComponent(component);
    super.init();
  }

  public SwingBoard(ImageFactory iFactory, int offset, int squareSize)
  {
    super(iFactory, offset, squareSize);
  }

  protected void init()
  {
    setComponent(new SwingBoardPanel(this));
    super.init();
  }

  /**
   * Paints the board and, if enabled, the field numbers on the given
   * graphics context.
   */
  void paintAll(Graphics g)
  {
    super.drawAll(g);

    if (paintFieldNumbers)
      paintFieldNumbers(g);
  }

  private void computeUpperLeft()
  {
    Container panel = (Container) getComponent();
    Rectangle bounds = panel.getBounds();
    Insets insets = panel.getInsets();
    // Centres the board inside the insets: a 400-pixel-wide panel, a 350-pixel board and offset 1
    // give ulx = 1 + 25 = 26.
    ulx = offset +
        (bounds.width - insets.left - insets.right - getBoardWidth()) / 2;
    uly = offset +
        (bounds.height - insets.top - insets.bottom - getBoardHeight()) / 2;
  }

  private boolean isTopField(BoardState state, int field)
  {
    // True for the first half-a-row of field numbers, e.g. 1 to 5 on a 10-column board.
    return field <= state.getColumnCount() / 2;
  }

  private boolean isBottomField(BoardState state, int field)
  {
    // True for the last columns/2 fields, e.g. 46 to 50 when the highest field is 50.
    return field > state.getMaxField() - state.getColumnCount() / 2;
  }

  private boolean isLeftField(BoardState state, int field)
  {
    // On 10 columns this selects 5, 15, 25 and so on.
    return (field % state.getColumnCount()) == (state.getColumnCount() / 2);
  }

  private boolean isRightField(BoardState state, int field)
  {
    // On 10 columns this selects 6, 16, 26 and so on.
    return (field % state.getColumnCount()) == (state.getColumnCount() / 2 + 1);
  }

  public void setPaintFieldNumbers(boolean paintFieldNumbers)
  {
    this.paintFieldNumbers = paintFieldNumbers;
  }

  public void setPaintFieldNumbersFont(Font paintFieldNumbersFont)
  {
    this.paintFieldNumbersFont = paintFieldNumbersFont;
  }

  public boolean getPaintFieldNumbers()
  {
    return paintFieldNumbers;
  }

  void paintFieldNumbers(Graphics g)
  {
    // Flips each label to the opposite side of its square when the board's sides are switched.
    int switchFactor = getSwitchSides() ? -1 : 1;
    computeUpperLeft();
    g.setFont(paintFieldNumbersFont);
    g.setColor(Color.BLACK);
    FontMetrics fm = g.getFontMetrics();
    int fh = fm.getAscent();
    int x;
    for (int i = 1; i <= bs.getMaxField(); i++)
    {
      int col = f2c(i);
      int row = f2r(i);
      // Centre of the field's square in pixels.
      x = ulx + sqsize / 2 + col * sqsize;
      int y = uly + sqsize / 2 + row * sqsize;

      // top numbers
      if (isTopField(bs, i))
        g.drawString("" + (i), x, y + fh / 2 - switchFactor * (fh + sqsize) / 2);

      // right numbers
      if (isRightField(bs, i))
        g.drawString("" + (i), x - fh / 2 - switchFactor * (fh + sqsize) / 2, y - fh /2);

      // left numbers
      if (isLeftField(bs, i))
        g.drawString("" + (i), x - fh / 2 + switchFactor * (fh + sqsize) / 2, y - fh / 2);

      // bottom numbers
      if (isBottomField(bs, i))
        g.drawString("" + (i), x, y + fh / 2 + switchFactor * (sqsize + fh) / 2);
    }
  }
}
