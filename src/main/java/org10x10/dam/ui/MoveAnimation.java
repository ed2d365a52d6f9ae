package org10x10.dam.ui;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import org10x10.dam.game.Move;

/**
 * A class for animations of Moves. The default delay mode is BEGIN_WITH_DELAY |
 * USE_SUBDELAY.
 * 
 */

public class MoveAnimation implements AnimationListener {
	public final static int BEGIN_WITH_DELAY = 1;
	public final static int END_WITH_DELAY = 2;
	public final static int USE_SUBDELAY = 4;

	/**
	 * Adding the flags gives the same result as OR only because each one is a different single
	 * bit: 1 + 4 = 5 = BEGIN_WITH_DELAY | USE_SUBDELAY.
	 */
	private int delayMode = BEGIN_WITH_DELAY + USE_SUBDELAY;

	private Board board;
	private int moveDelay = 750;
	private int subMoveDelay = 500;
	private Vector<MoveAnimationListener> listeners = new Vector<MoveAnimationListener>();
	private Animation animator;
	private List<Move> moves = new Vector<Move>();
	private int index = 0;

	/**
	 * Constructs a new MoveAnimation. 
	 * 
	 * @param board the board to animate on
	 */
	public MoveAnimation(Board board) {
		this.board = board;
	}

	/**
	 * Constructs a new MoveAnimation. This constructor can be used to alter the default
	 * behaviour.
	 * 
	 * @see #setMoveDelay(int)
	 * @see #setSubMoveDelay(int)
	 * 
	 * @param board the board to animate on
	 * @param moveDelay the duration of a move in milliseconds
	 * @param subMoveDelay the delay between sub-moves in milliseconds
	 */
	public MoveAnimation(Board board, int moveDelay, int subMoveDelay) {
		this.board = board;
		this.moveDelay = moveDelay;
		this.subMoveDelay = subMoveDelay;
	}

	/**
	 * By replacing the delay mode the beginning and/or the end of the animation sequence
	 * can be extended by moveDelay milliseconds
	 * 
	 * @param delayMode The delay mode, which is defined by zero or more of 3 flags in
	 *            disjunction(|) or summation(+). Three flags are defined: 
	 *            BEGIN_WITH_DELAY : pause before playing the sequence of moves
	 *            END_WITH_DELAY : pause after playing the sequence
	 *            USE_SUBDELAY : instead of a move or sub-move delay an sub-move sub delay will be used. Default delayMode
	 *            is BEGIN_WITH_DELAY | USE_SUBDELAY
	 */
	public void setDelayMode(int delayMode) {
		this.delayMode = delayMode;
	}

	/**
	 * Returns the current delay mode
	 */
	public int getDelayMode() {
		return delayMode;
	}

	/**
	 * The delay between moves and after the last move.
	 * 
	 * @param moveDelay Duration of delay in milliseconds, default is 750.
	 */
	public void setMoveDelay(int moveDelay) {
		this.moveDelay = moveDelay;
	}

	/**
	 * Returns the current move delay (moveDelay)
	 */
	public int getMoveDelay() {
		return moveDelay;
	}

	public boolean isRunning() {
		// animator is created only in play, so before the first play nothing runs.
		return animator != null && animator.isRunning();
	}

	/**
	 * Set the delay between sub-moves(subMoveDelay).
	 * 
	 * @param subMoveDelay Duration of delay in milliseconds, default is 500.
	 */
	public void setSubMoveDelay(int subMoveDelay) {
		this.subMoveDelay = subMoveDelay;
	}

	/**
	 * Returns the current sub move delay (subMoveDelay)
	 */
	public int getSubMoveDelay(int subMoveDelay) {
		return this.subMoveDelay;
	}

	/**
	 * Adds a MoveAnimationListener to the animation sequence.
	 */
	public void addAnimationListener(MoveAnimationListener listener) {
		if (listener != null) listeners.addElement(listener);
	}

	/**
	 * Method driving the animation. Each call plays the next move of the sequence. The
	 * speed of animation is controlled by the animator.
	 */
	public void execute() {
		// Each timer tick plays one move. The tick after the last move stops the animator, so a
		// list of n moves takes n + 1 ticks.
		if (index < moves.size()) {
			Move m = moves.get(index);
			board.animateMoveForward(m, subDelayOn() ? subMoveDelay : moveDelay);
			// The empty startUpdate/endUpdate pair is kept after the animated move so the board's
			// update cycle runs for it.
			board.startUpdate();
			board.endUpdate();

			Enumeration<MoveAnimationListener> e = listeners.elements();
			while (e.hasMoreElements())
				e.nextElement().onMoveForward(m);

			index++;
		} else {
			animator.stop();
			if (endDelayOn()) {
				try {
					// This sleep blocks whichever thread calls execute. An interruption or any
					// other exception just cuts the pause short.
					Thread.sleep(moveDelay);
				} catch (Exception ie) {}
			}
		}
	}

	public void onStart() {
		Enumeration<MoveAnimationListener> e = listeners.elements();
		while (e.hasMoreElements())
			e.nextElement().onStart();
		// The animator pauses before its first tick; without BEGIN_WITH_DELAY the first move is
		// played at once.
		if (!beginDelayOn()) execute();
	}

	public void onStop() {
		Enumeration<MoveAnimationListener> e = listeners.elements();
		while (e.hasMoreElements())
			e.nextElement().onStop();
	}

	/**
	 * Plays a single move
	 * 
	 * @param move the move to play
	 */
	public void play(Move move) {
		Vector<Move> v = new Vector<Move>();
		v.addElement(move);
		play(v, 0);
	}

	/**
	 * Plays the moves from the beginning
	 * 
	 * @param moves the moves to play
	 */
	public void play(List<Move> moves) {
		play(moves, 0);
	}

	/**
	 * Plays the moves from a starting index
	 * 
	 * @param moves the moves to play
	 * @param index the index at which to start
	 */
	public void play(List<Move> moves, int index) {
		this.index = index;
		// The list is kept by reference, not copied. Changing it while the animation runs changes
		// what gets played.
		this.moves = moves;

		// A new Animation is made on every play call and the old one is not stopped here. Call
		// stop first so two timers do not drive the same board.
		animator = new Animation(moveDelay);
		animator.addAnimationListener(this);
		animator.start();
	}

	/**
	 * Removes a MoveAnimationListener from the animation sequence.
	 */
	public void removeAnimationListener(MoveAnimationListener listener) {
		if (listener != null) listeners.removeElement(listener);
	}

	/*
	 * Method which instructs the animation to stop playing.
	 */
	public void stop() {
		if (animator != null) animator.stop();
	}

	private boolean beginDelayOn() {
		return (delayMode & BEGIN_WITH_DELAY) != 0;
	}

	private boolean endDelayOn() {
		return (delayMode & END_WITH_DELAY) != 0;
	}

	private boolean subDelayOn() {
		return (delayMode & USE_SUBDELAY) != 0;
	}
}
