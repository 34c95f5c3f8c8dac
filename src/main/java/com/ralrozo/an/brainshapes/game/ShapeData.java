/*
 * Plain mutable record of one shape's position, velocity, text, length, frame and animation style.
 */
package com.ralrozo.an.brainshapes.game;

import com.ralrozo.an.brainshapes.animation.FrameAnimation;

public class ShapeData
{

	public float x,y,vx,vy;
	public String text;
	public int length;
	public int frame;
	public FrameAnimation style;
}
