/*
 * Opens a window with a playable 10 by 10 draughts board and its move list on the right. The begin
 * position stays fixed while each move the board reports is appended to a shared list. The move
 * list model is then rebuilt from that position and list, and the move is marked on the board.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org10x10.dam.game.BoardState;
import org10x10.dam.game.Move;
import org10x10.dam.ui.Board;
import org10x10.dam.ui.DefaultFieldDecorator;
import org10x10.dam.ui.LastMoveListener;
import org10x10.dam.ui.MoveBoardListener;
import org10x10.dam.ui.swing.SwingBoardPanel;
import org10x10.dam.ui.swing.movelist.JMoveList;
import org10x10.dam.ui.swing.movelist.MoveListModel;

/**
 * Play draughts with the mouse: click a piece, then where it goes. The moves are listed beside the
 * board and the last one is marked.
 */
public class PlayExample {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			BoardState begin = new BoardState(10, 10);
			begin.setBegin();
			List<Move> moves = new ArrayList<Move>();

			SwingBoardPanel panel = new SwingBoardPanel();
			Board board = panel.getBoard();
			// The board gets a copy because Board keeps the state it is given and changes it as
			// moves are played, while begin must stay the start that the model is refilled from.
			board.setBoardState((BoardState) begin.clone());

			MoveListModel model = new MoveListModel(begin, moves);
			JMoveList moveList = new JMoveList();
			moveList.setModel(model);
			moveList.setPreferredSize(new Dimension(180, 400));

			LastMoveListener lastMove = new LastMoveListener(new DefaultFieldDecorator());
			lastMove.useOnWhiteMove(true);
			lastMove.useOnBlackMove(true);

			board.addBoardListener(new MoveBoardListener(board) {
				public void onPlayMove(Move move) {
					moves.add(move);
					model.refill(begin, moves);
					lastMove.onMoveForward(board, move);
				}
			});

			JFrame frame = new JFrame("PlayExample");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().add(panel, BorderLayout.CENTER);
			frame.getContentPane().add(moveList, BorderLayout.EAST);
			frame.setSize(600, 440);
			frame.setVisible(true);
		});
	}
}
