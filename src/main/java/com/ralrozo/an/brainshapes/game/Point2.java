/*
 * A plain x/y pair whose public fields callers change in place.
 */
package com.ralrozo.an.brainshapes.game;

/**
 * A mutable point in world units.
 */
public class Point2 {
	public float x;
	public float y;

	public Point2() {
	}

	public Point2(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
