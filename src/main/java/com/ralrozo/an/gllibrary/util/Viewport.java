/*
 * Static helpers for Euclidean distance and vector length. init stores the diagonal of a 320 by
 * 480 reference, about 576.9, and the diagonal of the given screen.
 */
package com.ralrozo.an.gllibrary.util;

public class Viewport
{
	public static float baseScale;
	public static float screenScale;
	
	public static void init(float screenWidth, float screenHeight)
	{
		baseScale = length(320, 480);
		screenScale = length(screenWidth, screenHeight);
	}
	
	
	public static double distance(float x, float y, float x2, float y2) {
		float dx = x2 - x;
		float dy = y2 - y;
		return Math.sqrt((dx * dx) + (dy * dy));
	}

	public static float length(float x, float y) {
		return (float) (Math.sqrt((x * x) + (y * y)));
	}
	
	
}
