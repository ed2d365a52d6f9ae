/*
 * Parses a PDN file into games, lists each game's header in a modal dialog and reports which games
 * the user picked. A caller uses showPDNSelectionDialog, which runs loadPDNFile and setGames to
 * fill the list and then blocks in show() until a button or the window's close box calls
 * closeDialog. The OK handler copies the chosen games into selectedGames and sets the result to
 * OK, which the caller reads back through getSelectedGames. The list rows and the games list share
 * one order, so a row index is also an index into games.
 */
package org10x10.dam.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org10x10.dam.game.pdn.PDNGame;
import org10x10.dam.game.pdn.SimplePDNParser;

public class GameSelectionDialog extends JDialog {

  private JButton okButton;
  private JList<String> gameList;
  private JButton cancelButton;
  private JScrollPane listPanel;
  private JPanel buttonPanel;
  public final static int CANCEL = 0;
  public final static int OK = 1;
  /**
   * Starts as CANCEL and only the OK handler changes it, so closing through the window's close box
   * also reports CANCEL.
   */
  private int selectionResult = CANCEL;
  /**
   * Filled by setGames in parse order; getGames relies on row i of the list showing games.get(i).
   */
  List<PDNGame> games = new ArrayList<PDNGame>();
  /**
   * Stays empty until OK is pressed, then is replaced by a new list built from the selected rows.
   */
  List<PDNGame> selectedGames = new ArrayList<PDNGame>();


  /**
   * Creates new form GameSelectionDialog.
   * @param parent
   * @param modal
   */
  public GameSelectionDialog(Frame parent, boolean modal) {
    // With modal true, the show() call in showPDNSelectionDialog blocks until closeDialog hides
    // the dialog.
    super(parent, modal);
    initComponents();
  }

  /**
   * @param args the command line arguments
   */
  public static void main(String[] args) {
      // Builds a modal dialog so showPDNSelectionDialog returns only after the user closes it,
      // then prints each chosen game as PDN text.
      GameSelectionDialog dialog = new GameSelectionDialog(null, true);
      try
      {
        String file = "C:/Buggy/Collection.pdn";
        if(dialog.showPDNSelectionDialog(file) == OK)
        {
          List<PDNGame> selectedGames = dialog.getSelectedGames();
          System.out.println("NGASFDFAS"+selectedGames);
          for(int i=0; i<selectedGames.size(); i++)
          {
            System.out.println("GAME "+i);
            PDNGame game = selectedGames.get(i);
            System.out.println(game.toPDN());
          }
        }
      } catch (FileNotFoundException ex) {
        // A read failure happens before the dialog is shown, so the dialog is only disposed here,
        // never displayed.
        Logger.getLogger(GameSelectionDialog.class.getName()).log(Level.SEVERE, null, ex);
        dialog.dispose();
      } catch (IOException ex) {
        Logger.getLogger(GameSelectionDialog.class.getName()).log(Level.SEVERE, null, ex);
        dialog.dispose();
      }

  }

public List<PDNGame> getSelectedGames()
{
  return selectedGames;
}

/**
 * Parse errors propagate before the dialog appears; otherwise the return value is OK or CANCEL
 * depending on how the dialog was closed.
 */
public int showPDNSelectionDialog(String file)
        throws FileNotFoundException, IOException
{
  loadPDNFile(file);
  // Returns only once closeDialog has hidden the modal dialog, so selectionResult is already final
  // when read on the next line.
  show();
  return selectionResult;
}

  /**
   * Rebuilds the list model from each game's header and preselects the first row, so pressing OK
   * straight away returns the first game.
   */
  void setGames(List<PDNGame> games)
  {
    this.games = games;
    DefaultListModel<String> model = new DefaultListModel<String>();
    for(int i=0; i<games.size(); i++)
    {
      model.addElement(games.get(i).getHeader());
    }
    gameList.setModel(model);
    gameList.setSelectedIndex(0);
  }

  /**
   * JList returns selected indices in ascending order, so rows {0, 2} yield games 0 and 2 in that
   * order, whatever order they were clicked in.
   */
  List<PDNGame> getGames(int[] iSelected)
  {
    List<PDNGame> selectedGames = new ArrayList<PDNGame>();
    for(int i=0; i<iSelected.length; i++)
    {
      selectedGames.add(games.get(iSelected[i]));
    }
    return selectedGames;
  }

  void loadDocFile(String file)
  {
  }

  /**
   * The parsed list becomes the dialog's games through setGames, which also resets the list model.
   */
  void loadPDNFile(String file) throws FileNotFoundException, IOException
  {
    SimplePDNParser parser = new SimplePDNParser();
    List<PDNGame> games = parser.parsePDNFile(file);
    setGames(games);
  }


  private void okButtonActionPerformed(ActionEvent evt)
  {
    // Multiple rows may be selected; an empty selection gives an empty selectedGames together with
    // OK.
    int[] iSelected = gameList.getSelectedIndices();
    selectedGames = getGames(iSelected);
    System.out.println(selectedGames);
    selectionResult = OK;
    closeDialog(null);
  }

  private void cancelButtonActionPerformed(ActionEvent evt)
  {
    selectionResult = CANCEL;
    closeDialog(null);
  }

  /**
   * Hiding releases the blocking show() in showPDNSelectionDialog; dispose then frees the window's
   * native resources.
   */
  private void closeDialog(WindowEvent evt)
  {
    setVisible(false);
    this.dispose();

  }

  /**
   * Buttons go to the south edge and the scrolling list to the centre; the scroll pane never
   * scrolls sideways, and pack sizes the dialog around its 500 by 200 preferred size.
   */
  private void initComponents()
  {
    buttonPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
    listPanel = new JScrollPane();
    gameList = new JList<String>();

    setTitle("Select Games");
    // The close box goes through closeDialog without touching selectionResult.
    addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent evt)
        {
            closeDialog(evt);
        }
    });

    okButton.setText("OK");
    okButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            okButtonActionPerformed(evt);
        }
    });

    buttonPanel.add(okButton);

    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt)
        {
            cancelButtonActionPerformed(evt);
        }
    });

    buttonPanel.add(cancelButton);

    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    listPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    listPanel.setPreferredSize(new Dimension(500, 200));

    gameList.setFont(new Font("Default", Font.BOLD, 12));

    gameList.setVisibleRowCount(15);
    listPanel.setViewportView(gameList);

    getContentPane().add(listPanel, BorderLayout.CENTER);

    pack();
  }


}
