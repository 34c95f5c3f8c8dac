/*
 * Provides the side-of-line and segment-intersection tests the triangulator uses. All of them are
 * built on a single 2D cross product of a direction vector and a point offset.
 */
package com.ralrozo.an.gllibrary.triangulation;

public class GeometryUtils {
	
	/**
	 * Always the negation of crossProduct for the same arguments. Only its sign is read, to tell
	 * which side of line a-b the point p is on.
	 */
	private static float crossProductSwapped(Point2 a, Point2 b, Point2 p){
		return (p.getCoordX() - a.getCoordX()) * (b.getCoordY() - a.getCoordY()) -
				(p.getCoordY() - a.getCoordY()) * (b.getCoordX() - a.getCoordX());
	}
	
	private static float crossProduct(Point2 a, Point2 b, Point2 p){
		return (b.getCoordX() - a.getCoordX()) * (p.getCoordY() - a.getCoordY()) -
				(p.getCoordX() - a.getCoordX()) * (b.getCoordY() - a.getCoordY());
	}
	
	/**
	 * True when p lies strictly left of the directed line a to b (positive cross, y axis up).
	 * Collinear points give false both here and in isRight.
	 */
	public static boolean isLeft(Point2 a, Point2 b, Point2 p) {
		return (crossProduct(a, b, p) > 0);
	}

	public static boolean isRight(Point2 a, Point2 b, Point2 p) {
		return (crossProduct(a, b, p) < 0);
	}
	
	/**
	 * Checks only the bounding box of a-b. It is meaningful only after the caller has found p
	 * collinear with a and b.
	 */
	private static boolean isOnSegment(Point2 a, Point2 b, Point2 p) {
		return (Math.min(a.getCoordX(),b.getCoordX()) <= p.getCoordX() && p.getCoordX() <= Math.max(a.getCoordX(),b.getCoordX())) &&
				(Math.min(a.getCoordY(),b.getCoordY()) <= p.getCoordY() && p.getCoordY() <= Math.max(a.getCoordY(),b.getCoordY()));
	}
	
	/**
	 * Endpoints that touch and collinear overlaps both count as intersecting, as well as proper
	 * crossings.
	 */
	public static boolean segmentsIntersect(Point2 a, Point2 b, Point2 p1, Point2 p2){
		float p1Side = crossProductSwapped(p1,p2,a);
		float p2Side = crossProductSwapped(p1,p2,b);
		float aSide = crossProductSwapped(a,b,p1);
		float bSide = crossProductSwapped(a,b,p2);
		
		// A proper crossing needs each segment's endpoints strictly on opposite sides of the
		// other. For a(0,0) b(2,2), p1(0,2) p2(2,0): p1Side=4, p2Side=-4, aSide=-4, bSide=4, so
		// this returns true.
		if ((((p1Side > 0) && (p2Side < 0)) || ((p1Side < 0) && (p2Side > 0))) &&
				(((aSide > 0) && (bSide < 0)) || ((aSide < 0) && (bSide > 0))))
			return true;
		
		// A zero side value means the point is collinear with the other segment; it then counts
		// only if it falls within that segment's extent.
		if (p1Side == 0 && isOnSegment(p1,p2,a))
			return true;
		if (p2Side == 0 && isOnSegment(p1,p2,b))
			return true;
		if (aSide == 0 && isOnSegment(a,b,p1))
			return true;
		if (bSide == 0 && isOnSegment(a,b,p2))
			return true;
		
		return false;
	}
}
