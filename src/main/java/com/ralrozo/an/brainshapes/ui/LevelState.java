/*
 * Mutable per-level game state kept in public fields; the constructor stores the dimensions,
 * starts the level running and unpaused, and allocates two tweens.
 */
package com.ralrozo.an.brainshapes.ui;

public class LevelState {
	public TouchState shapes[];
	public Tween tweens[];
	public int lives;
	public int score;
	public float speed;
	public int width;
	public int height;
	public int depth;
	public boolean failed;
	public boolean solved;
	public boolean hintShown;
	public boolean paused;
	public boolean running;
	public int rows;
	public int cols;
	public boolean soundOn;

	public LevelState(int w, int h, int d, int trackCount) {
		width = w;
		height = h;
		depth = d;
		paused = false;
		running = true;

		tweens = new Tween[2];

		// Each slot gets its own Tween so the two animations keep separate state.
		for (int i = 0; i < tweens.length; i++) {
			tweens[i] = new Tween();
		}

	}

}
