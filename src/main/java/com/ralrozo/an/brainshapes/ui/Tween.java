/*
 * Holds only elapsed time and a done flag, so the caller must pass the same arguments each frame
 * to get one smooth curve; reset starts it over.
 */
package com.ralrozo.an.brainshapes.ui;

/**
 * An eased value between two numbers. Each animate call moves the clock on by dt (callers pass
 * 10 a frame) and returns the value at that time; duration counts in hundreds of dt, so 10 takes
 * 100 calls of 10. Ease 0 speeds up (ease in), 1 slows down (ease out), 4 springs past the end
 * and settles (elastic out), any other (30) is linear. The last call returns exactly to, and
 * from then on isDone is true until reset.
 */
public class Tween {

	private float time;
	private boolean done;

	public float animate(float dt, float from, float to, float duration, int ease) {
		time += dt;
		float t = time / (duration * 100);
		// time keeps growing past the end, so every later call also returns to.
		if (t >= 1) {
			done = true;
			return to;
		}
		float p;
		switch (ease) {
		case 0: p = t * t; break;
		// Example: duration 5 spans 500, so 50 calls; after 25 calls t is 0.5 and ease out gives 1
		// - 0.25 = 0.75 of the way.
		case 1: p = 1 - (1 - t) * (1 - t); break;
		case 4: p = 1 + (float) (Math.pow(2, -10 * t) * Math.sin((t - 0.075) * 2 * Math.PI / 0.3)); break;
		default: p = t;
		}
		return from + (to - from) * p;
	}

	public boolean isDone() {
		return done;
	}

	public void reset() {
		time = 0;
		done = false;
	}
}
