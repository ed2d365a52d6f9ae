/*
 * Modal dialog for editing a position before play. A static helper builds it, and showDialog loads
 * a copy of the caller's state onto the board and keeps a second copy for Restore. setVisible then
 * blocks until OK, Cancel or closing the window disposes the dialog, and the recorded result
 * decides whether the edited state or null is returned. Empty and Begin swap in a modified clone
 * of the shown state. The side-to-move radio buttons write straight into the board's current state
 * and are resynced after each swap.
 */
package org10x10.dam.ui.swing;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org10x10.dam.game.BoardState;
import org10x10.dam.ui.Board;
import org10x10.dam.ui.ImageFactory;
import org10x10.dam.ui.JarImageFactory;
import org10x10.dam.ui.SetupListener;

public class SetupDialog
    extends JDialog
    implements ItemListener, ActionListener
{
  /**
   * Used for the board's initial square size and for the window size in showDialog.
   */
  final int squareSize = 35;
  final int offset = 1;

  /**
   * Replaced in initDialog by a board built from the given image factory.
   */
  protected SwingBoard board = new SwingBoard(new JarImageFactory());
  protected ButtonGroup toMoveGroup = new ButtonGroup();
  protected JRadioButton whiteButton = new JRadioButton("white");
  protected JRadioButton blackButton = new JRadioButton("black");

  JPanel northPanel = new JPanel();

  protected JButton okButton = new JButton("OK");
  protected JButton cancelButton = new JButton("Cancel");
  protected JButton emptyButton = new JButton("Empty");
  protected JButton beginButton = new JButton("Begin");
  protected JButton restoreButton = new JButton("Restore");

  protected BoardState initialPosition;

  /**
   * Set only by OK, Cancel or closing, and read after the modal setVisible returns.
   */
  protected boolean result = false;

  public static BoardState showBoardStateDialog(Dialog parent, BoardState state, ImageFactory imageFactory)
  {
    SetupDialog dialog = new SetupDialog(parent, "Setup", imageFactory);
    dialog.setLocationRelativeTo(parent);
    // Returns only after the dialog is disposed, because the dialog is modal.
    boolean ok = dialog.showDialog(parent, state);
    if (ok)
      return dialog.getBoardState();
    else
      return null;
  }

  public static BoardState showBoardStateDialog(Frame parent, BoardState state, ImageFactory imageFactory)
  {
    SetupDialog dialog = new SetupDialog(parent, "Setup", imageFactory);
    dialog.setLocationRelativeTo(parent);
    boolean ok = dialog.showDialog(parent, state);
    if (ok)
      return dialog.getBoardState();
    else
      return null;
  }

  public SetupDialog(Frame parent, String title, ImageFactory imageFactory)
  {
    super(parent, title, true);
    initDialog(imageFactory);
  }

  public SetupDialog(Dialog parent, String title, ImageFactory imageFactory)
  {
      super(parent, title, true);
      initDialog(imageFactory); 
  }

  public BoardState getBoardState()
  {
    return board.getBoardState();
  }

  public void actionPerformed(ActionEvent ev)
  {
    String label = ev.getActionCommand();

    // Buttons report their label as the action command, so these strings must match the button
    // texts.
    if (label.equals("OK"))
    {
      result = true;
      dispose();
      return;
    }

    if (label.equals("Cancel"))
    {
      result = false;
      dispose();
      return;
    }

    // Brackets the state swap with startUpdate and endUpdate.
    getBoard().startUpdate();
    if (label.equals("Empty"))
    {
      // Cloned so the replaced object, and anything still holding it, is not cleared in place.
      BoardState state = (BoardState) getBoardState().clone();
      state.setEmpty();
      getBoard().setBoardState(state);
      // The new state may have a different side to move, so the radio buttons are resynced.
      setToMoveCheckBox();
    }

    else if (label.equals("Begin"))
    {
      BoardState state = (BoardState) getBoardState().clone();
      state.setBegin();
      getBoard().setBoardState(state);
      setToMoveCheckBox();
    }

    else if (label.equals("Restore"))
    {
      // Cloned again so Restore can be used any number of times after further edits.
      getBoard().setBoardState((BoardState) initialPosition.clone());
      setToMoveCheckBox();
    }
    getBoard().endUpdate();
  }

  public void itemStateChanged(ItemEvent e)
  {
    // Changes the side to move on the live board state; no clone is made.
    if (e.getSource() == whiteButton)
      getBoard().getBoardState().setWhiteToMove(true);
    if (e.getSource() == blackButton)
      getBoard().getBoardState().setWhiteToMove(false);
  }

  protected void processWindowEvent(WindowEvent we)
  {
    // Closing the window is treated like Cancel before normal window handling runs.
    if (we.getID() == WindowEvent.WINDOW_CLOSING)
      cancel();

    super.processWindowEvent(we);
  }

  Board getBoard()
  {
    return board;
  }

  void setToMoveCheckBox()
  {
    if (getBoard().getBoardState().isWhiteToMove())
      whiteButton.setSelected(true);
    else
      blackButton.setSelected(true);
  }

  void cancel()
  {
    result = false;
    dispose();
  }

  boolean showDialog(Component comp, BoardState state)
  {
    // The board edits its own copy, so the caller's state stays unchanged if the dialog is
    // cancelled.
    board.setBoardState((BoardState) state.clone());
    setToMoveCheckBox();
    initialPosition = (BoardState) state.clone();
    Rectangle rect = comp.getBounds();
    // For a 10x10 board this gives 10*35+150 = 500 wide and 10*35+100 = 450 high.
    int width = state.getColumnCount() * squareSize + 150;
    int height = state.getRowCount() * squareSize + 100;
    // Centres the dialog over comp; Math.max keeps it from starting left of or above comp when
    // comp is smaller.
    setBounds(rect.x + Math.max(0, (rect.width - width) / 2),
              rect.y + Math.max(0, (rect.height - height) / 2),
              width, height);
    board.fitSquareSize();
    setVisible(true);
    return result;
  } // SetupDialog.showDialog()

  private void addButton(JPanel p, JButton button)
  {
    button.addActionListener(this);
    p.add(button);
  }

  private void gridAdd(JPanel p, JComponent c, GridBagLayout g, GridBagConstraints gc)
  {
    g.setConstraints(c, gc);
    p.add(c);
  }

  private void initDialog(ImageFactory imageFactory)
  {
    getContentPane().setLayout(new BorderLayout());

    // Needed so processWindowEvent receives the closing event.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    board = new SwingBoard(imageFactory);

    board.setOffset(offset);
    board.addBoardListener(new SetupListener(board));
    board.setArmFieldMode(false);
    board.setBorderColor(new Color(237,237,237));
    getContentPane().add(board.getComponent());
    // Resizing the dialog makes the board panel refit its square size.
    addComponentListener((ComponentListener) board.getComponent());

    // These buttons are added to centerPanel below; a component has one parent, so that later add
    // moves them.
    getContentPane().add(blackButton);
    blackButton.addItemListener(this);
    getContentPane().add(whiteButton);
    whiteButton.addItemListener(this);
    whiteButton.setSelected(true);
    // The group keeps exactly one of the two buttons selected.
    toMoveGroup.add(blackButton);
    toMoveGroup.add(whiteButton);

    northPanel.setLayout(new FlowLayout());

    addButton(northPanel, okButton);
    addButton(northPanel, cancelButton);
    addButton(northPanel, emptyButton);
    addButton(northPanel, beginButton);
    addButton(northPanel, restoreButton);

    getContentPane().add(northPanel, BorderLayout.NORTH);

    JPanel centerPanel = new JPanel();
    GridBagLayout grid = new GridBagLayout();
    GridBagConstraints gridc = new GridBagConstraints();

    gridc.fill = GridBagConstraints.BOTH;
    gridc.weightx = 1;
    gridc.weighty = 1;

    centerPanel.setLayout(grid);

    // board
    gridc.gridy = 0;
    gridc.gridx = 0;
    gridc.gridheight = 7;
    gridc.gridwidth = 7;
    gridc.weighty = 1;
    board.setSquareSize(squareSize);
    gridAdd(centerPanel, (JComponent) board.getComponent(), grid, gridc);

    // far right panel
    gridc.gridx = 7;
    gridc.fill = GridBagConstraints.BOTH;
    gridc.gridheight = 1;
    gridc.gridwidth = 1;
    gridc.weightx = 0;
    gridc.gridwidth = GridBagConstraints.REMAINDER;

    JPanel filler2 = new JPanel();
    JPanel filler1 = new JPanel();
    gridAdd(centerPanel, filler1, grid, gridc);

    // black option
    gridc.gridy = 1;
    gridAdd(centerPanel, blackButton, grid, gridc);

    // empty panel
    gridc.gridy = 2;
    gridc.gridheight = 3;
    gridAdd(centerPanel, filler2, grid, gridc);

    // white option
    gridc.gridy = 5;
    gridc.gridheight = 1;
    gridAdd(centerPanel, whiteButton, grid, gridc);

    // end of window
    gridc.gridy = 6;
    JPanel filler3 = new JPanel();
    gridAdd(centerPanel, filler3, grid, gridc);

    getContentPane().add(centerPanel, BorderLayout.CENTER);
    pack();

  } // SetupDialog.initDialog()
}
