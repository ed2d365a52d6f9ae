package org10x10.dam.ui;

import java.util.Vector;

/**
 * A timer on a thread of its own: from start() until stop() it calls execute() on its listeners
 * every delay milliseconds. stop() may be called from within execute.
 */
public class Animation implements Runnable {
	private int delay;
	private Vector<AnimationListener> listeners = new Vector<AnimationListener>();
	/**
	 * volatile, so a stop() from another thread reaches the loop.
	 */
	private volatile boolean running = false;

	/**
	 * @param delay the time between two calls of execute in milliseconds
	 */
	public Animation(int delay) {
		this.delay = delay;
	}

	public void addAnimationListener(AnimationListener listener) {
		if (listener != null) listeners.addElement(listener);
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		running = true;
		// Every call to start() begins a new thread.
		new Thread(this, "Animation").start();
	}

	public void stop() {
		running = false;
	}

	public void run() {
		for (AnimationListener listener : listeners)
			listener.onStart();
		try {
			while (running) {
				// The first execute comes one delay after start, not at once.
				Thread.sleep(delay);
				// running is checked before each listener, so stop() inside execute skips the rest
				// of that round.
				for (AnimationListener listener : listeners)
					if (running) listener.execute();
			}
		} catch (InterruptedException e) {
			// An interrupt ends the loop, but onStop is still called.
			running = false;
		}
		for (AnimationListener listener : listeners)
			listener.onStop();
	}
}
