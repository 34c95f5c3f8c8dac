/*
 * Plain mutable holder for four float rectangle edges, with no behaviour.
 */
package com.ralrozo.an.brainshapes.game;

public class FloatRect {
	public float top;
	public float left;
	public float right;
	public float bottom;
}
