/*
 * Plain data holder: frame index, origin, scale, frame count and label.
 */
package com.ralrozo.an.brainshapes.game;

public class SpriteFrame {

	public int frameIndex;

	public float originX, originY;

	public float scaleX, scaleY;

	public int frames;

	public String label;

}
