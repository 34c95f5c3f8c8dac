/*
 * Triangulates a polygon by recursively splitting it along a valid diagonal, then recursing on
 * both pieces until each has three points. triangles accumulates across calls on the same
 * instance. clockwise holds the flag from updateOrientation, and each sub-polygon inherits that
 * flag through subPolygon.
 */
package com.ralrozo.an.gllibrary.triangulation;

import java.util.ArrayList;

/**
 * Simple ear-clipping triangulator
 *
 */
public class Triangulator {
	ArrayList<Triangle> triangles = new ArrayList<Triangle>();
	boolean clockwise;
	
	public ArrayList<Triangle> triangulate(Polygon poly){
		clockwise=poly.updateOrientation();
		earClip(poly);
		return triangles;
	}
	
	private void earClip(Polygon poly){
		if(poly.getPointCount()<3) return;
		// Stops the recursion here, with a single triangle; fewer than three points add nothing.
		if(poly.getPointCount()==3) { triangles.add(new Triangle(poly.getPoint(0), poly.getPoint(1), poly.getPoint(2))); return; }
		int earIndex01 = 0;
		int earIndex11 = 0;
		b2out:
		for (int i0 = 0; i0 < poly.getPointCount() - 1; i0++) {
			for (int i1 = i0 + 2; i1 < poly.getPointCount(); i1++) {
				if ((i0 == i1) || (Math.abs(i0 - i1) == 1)) continue;
				// Points 0 and n−1 are adjacent across the wrap, so their segment is an edge and
				// cannot be a diagonal.
				if ((i0 == poly.getPointCount()-1) && (i1 == 0)) continue;
				if ((i1 == poly.getPointCount()-1) && (i0 == 0)) continue;

				boolean vOK = true;
				// ensure that the diagonal crosses no polygon edge
				for (int k = 0; k < poly.getPointCount(); k++) {
					// Edges sharing an endpoint with the diagonal are skipped, because they would
					// always register as intersecting at that shared point.
					if ((i0 == k) || (i1 == k)) continue;
					if ((i0 == (k + 1) % poly.getPointCount()) || (i1 == (k + 1) % poly.getPointCount())) continue;
					if (GeometryUtils.segmentsIntersect(poly.getPoint(i0), poly.getPoint(i1), poly.getPoint(k),poly.getPoint((k + 1) % poly.getPointCount()))) {
						vOK = false;
						break;
					}
				}
				
				if (vOK){
					// check angles
					int v0j = (i0-1);
					if (v0j<0) 
						v0j+=poly.getPointCount();
					int v0jj = (i0+1) % poly.getPointCount();

					// At a convex vertex the diagonal must fall between both neighbors. At a
					// reflex vertex it is rejected only when it fails both side tests.
					if(poly.isConvex(i0)){
						if( !(GeometryUtils.isRight(poly.getPoint(i0), poly.getPoint(i1), poly.getPoint(v0jj)) ^ clockwise)){
							vOK=false;
						}else if( !(GeometryUtils.isRight(poly.getPoint(i0), poly.getPoint(v0j), poly.getPoint(i1)) ^ clockwise)) {
							vOK=false;
						}
					}else{
						if( !(GeometryUtils.isLeft(poly.getPoint(i0), poly.getPoint(i1), poly.getPoint(v0j)) ^ clockwise)
								&& !(GeometryUtils.isLeft(poly.getPoint(i0), poly.getPoint(v0jj), poly.getPoint(i1)) ^ clockwise)){
							vOK=false;
						}
					}
				}
				
				if (vOK) {
					earIndex01 = i0; earIndex11 = i1; break b2out;
				}
				// Records every pair tried, so if none passes, the last pair tried is used for the
				// split.
				earIndex01 = i0; earIndex11 = i1; 
			}}
		// Both pieces contain the diagonal's two endpoints, so each piece has fewer points than
		// the polygon being split.
		earClip(poly.subPolygon(earIndex01, earIndex11));
		earClip(poly.subPolygon(earIndex11, earIndex01));
	}
}
