/*
 * A width and height pair in public, writable float fields.
 */
package com.ralrozo.an.brainshapes.game;

public class Size {
	public float width;
	public float height;

	public Size(float w, float h) {
		width = w;
		height = h;
	}
}
