/*
 * Holds a rectangle's corner position and size as floats; SpriteRenderer.draw builds one for each
 * quad.
 */
package com.ralrozo.an.gllibrary.render;

public class Rect {
	float x;
	float y;
	float width;
	float height;
	
	public Rect()
	{
		x = 0;
		y = 0;
		width = 0;
		height = 0;
	}
	
	public Rect(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
