package org10x10.dam.ui;

/**
 * Driven by an Animation: onStart, then execute once every delay, then onStop.
 */
public interface AnimationListener {
	/**
	 * All three are called on the animation's own thread, not the Swing thread.
	 */
	public void execute();

	public void onStart();

	public void onStop();
}
