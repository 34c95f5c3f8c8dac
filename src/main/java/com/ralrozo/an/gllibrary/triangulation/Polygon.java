/*
 * Ordered vertex ring with an orientation flag. updateOrientation sets the flag, subPolygon copies
 * it into each piece, and isConvex reads it. updateOrientation must therefore run before the first
 * split or convexity test.
 */
package com.ralrozo.an.gllibrary.triangulation;

import java.util.ArrayList;

public class Polygon implements Cloneable {
	
	private ArrayList<Point2> points;
	private boolean counterClockwise;
	
	public Polygon() {
		points = new ArrayList<Point2>();
	}
	
	public Polygon(ArrayList<Point2> points) {
		// The list is copied, but the Point2 objects are shared.
		this.points = (ArrayList<Point2>)points.clone();
	}
	
	public void addPoint(Point2 point) {
		if (point != null)
			points.add(point);
	}
	
	/**
	 * Copies the point list only; the clone's orientation flag starts false.
	 */
	public Object clone() {
		Polygon clone = new Polygon();
		clone.points = (ArrayList<Point2>)this.points.clone();
		return clone;
	}
	
	/**
	 * Both ends are inclusive, and the range wraps when fromPoint > toPoint. With 5 points, (3,1)
	 * yields points 3,4,0,1. Equal indices give an empty polygon.
	 */
	public Polygon subPolygon(int fromPoint, int toPoint) {
		Polygon sub = new Polygon();
		
		if (fromPoint<toPoint) {
			for (int i = fromPoint; i <= toPoint; i++) {
				sub.addPoint(getPoint(i));
			}
		} else if (fromPoint>toPoint) {
			for (int i = fromPoint; i < getPointCount(); i++) {
				sub.addPoint(getPoint(i));
			}
			for (int i = 0; i <= toPoint; i++) {
				sub.addPoint(getPoint(i));
			}
		}
		sub.counterClockwise = this.counterClockwise;
		return sub;
	}

	public int getPointCount() {
		return points.size();
	}
	
	/**
	 * Returns null rather than throwing for an out-of-range index.
	 */
	public Point2 getPoint(int n) {
		if (n < 0 || n >= getPointCount())
			return null;
		return points.get(n);
	}

	public boolean isConvex(int v0) {
		int v0j = v0 - 1;
		if (v0j < 0)
			v0j += getPointCount();
		// Needs at least one point; with zero points this modulo throws ArithmeticException.
		int v0jj = (v0 + 1) % getPointCount();
		boolean per90 = Point2.isCounterClockwise(getPoint(v0j), getPoint(v0), getPoint(v0jj));
		return per90 ^ counterClockwise;
	}

	/**
	 * Sums (x[p+1]−x[p])·(y[p+1]+y[p]) around the ring. The square (0,0),(1,0),(1,1),(0,1) sums to
	 * −2, giving false. An empty polygon sums to 0, which is also false.
	 */
	public boolean updateOrientation() {
		double area = 0;
		for (int p = 0; p < getPointCount(); p++) {
			float dx = points.get((p + 1) % getPointCount()).getCoordX() - points.get(p).getCoordX();
			float ym = points.get((p + 1) % getPointCount()).getCoordY() + points.get(p).getCoordY();
			area += (dx * ym);
		}
		counterClockwise = (area > 0);
		return counterClockwise;
	}
}
