/*
 * Immutable 2D point with exact coordinate equality and an orientation test for three points.
 * UNDEFINED holds NaN coordinates, and because NaN never compares equal, equals returns false even
 * for UNDEFINED against itself.
 */
package com.ralrozo.an.gllibrary.triangulation;

public class Point2 {
	public static final Point2 UNDEFINED = new Point2(Float.NaN, Float.NaN);
	
	final float coordX;
	final float coordY;

	public Point2(float x, float y) {
		this.coordX = x;
		this.coordY = y;
	}
	
	public float getCoordX(){
		return coordX;
	}
	
	public float getCoordY(){
		return coordY;
	}

	/**
	 * Positive when the turn o→a→b is counterclockwise with y up. For o(0,0), a(1,0), b(0,1) it
	 * gives 1·1−0·0 = 1.
	 */
	private static float cross(Point2 o, Point2 a, Point2 b) {
		return (a.getCoordX() - o.getCoordX()) * (b.getCoordY() - o.getCoordY())
				- (b.getCoordX() - o.getCoordX()) * (a.getCoordY() - o.getCoordY());
	}

	public static boolean isCounterClockwise(Point2 o, Point2 a, Point2 b) {
		return (cross(o, a, b) > 0);
	}
	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Point2))
			return false;

		Point2 p = (Point2)o;

		// Uses exact float comparison, so values that differ by rounding make unequal points.
		return (getCoordX() == p.getCoordX() && getCoordY() == p.getCoordY());
	}
	
	@Override
	public String toString() {
		return "(" + getCoordX() + ", " + getCoordY() + ")";
	}
}
