package org10x10.dam.ui;

import org10x10.dam.game.Move;

/**
 * Listeners are called in the order they were added: onStart, then onMoveForward once per played
 * move, then onStop.
 */
public interface MoveAnimationListener {
	/**
	 * Called when a move is played
	 */
	public void onMoveForward(Move move);
	/**
	 * Called when the animation is started
	 */
	public void onStart();
	/**
	 * Called when the animation is finished
	 */
	public void onStop();
}
