/*
 * Plain holder of a selected flag and an x/y offset pair.
 */
package com.ralrozo.an.brainshapes.model;

public class ShapeOffset {

	public boolean selected;

	float offsetX;
	float offsetY;

}
