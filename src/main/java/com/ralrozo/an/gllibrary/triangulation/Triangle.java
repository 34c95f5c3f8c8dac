/*
 * Triangle with three vertices and three neighbor links. The neighbor links are only ever null or
 * copied in the shown code. The constructor normalizes winding, and equals ignores both vertex
 * order and winding.
 */
package com.ralrozo.an.gllibrary.triangulation;

/**
 * Class that represents triangle objects of the triangulation
 *
 */
public class Triangle implements Cloneable {

	protected Point2 vertexA;
	protected Point2 vertexB;
	protected Point2 vertexC;

	protected Triangle neighborAB;
	protected Triangle neighborBC;
	protected Triangle neighborCA;

	public Triangle(Point2 a, Point2 b, Point2 c) {
		vertexA = a;
		vertexB = b;
		vertexC = c;

		neighborAB = null;
		neighborBC = null;
		neighborCA = null;
		
		// Uses the same edge sum as Polygon.updateOrientation. A positive sum swaps A and B so
		// that the stored order sums to zero or less. For (0,0),(0,1),(1,0) the sum is 1, so the
		// stored order becomes (0,1),(0,0),(1,0), which sums to −1. Collinear vertices sum to 0
		// and are not swapped.
		float area = (vertexB.getCoordX() - vertexA.getCoordX()) * (vertexB.getCoordY() + vertexA.getCoordY()) +
				 (vertexC.getCoordX() - vertexB.getCoordX()) * (vertexC.getCoordY() + vertexB.getCoordY()) +
				 (vertexA.getCoordX() - vertexC.getCoordX()) * (vertexA.getCoordY() + vertexC.getCoordY());
		if (area > 0) {
			Point2 temp = vertexA;
			vertexA = vertexB;
			vertexB = temp;
		}
	}

	public Point2 getVertexA() {
		return vertexA;
	}

	public Point2 getVertexB() {
		return vertexB;
	}

	public Point2 getVertexC() {
		return vertexC;
	}

	/**
	 * The vertices are already normalized, so the constructor does not swap them again. The
	 * neighbor references are shared, not copied.
	 */
	public Object clone() {
		Triangle clone = new Triangle(vertexA, vertexB, vertexC);
		clone.neighborCA = this.neighborCA;
		clone.neighborAB = this.neighborAB;
		clone.neighborBC = this.neighborBC;
		return clone;
	}
	
	public boolean equals(Object o) {
		
		if (!(o instanceof Triangle))
			return false;
		
		Triangle t = (Triangle)o;
		
		// Checks all six orderings of the other triangle's vertices, so any permutation of the
		// same three points is equal.
		return (   (   (this.getVertexA().equals(t.getVertexA()))
										&& (this.getVertexB().equals(t.getVertexB()))
										&& (this.getVertexC().equals(t.getVertexC())) ) ||
								(   (this.getVertexA().equals(t.getVertexB()))
										&& (this.getVertexB().equals(t.getVertexC()))
										&& (this.getVertexC().equals(t.getVertexA())) ) ||
								( (this.getVertexA().equals(t.getVertexC()))
										&& (this.getVertexB().equals(t.getVertexA()))
										&& (this.getVertexC().equals(t.getVertexB())) ) ||
								(   (this.getVertexA().equals(t.getVertexC()))
										&& (this.getVertexB().equals(t.getVertexB()))
										&& (this.getVertexC().equals(t.getVertexA())) ) ||
								(   (this.getVertexA().equals(t.getVertexB()))
										&& (this.getVertexB().equals(t.getVertexA()))
										&& (this.getVertexC().equals(t.getVertexC())) ) ||
								(   (this.getVertexA().equals(t.getVertexA()))
										&& (this.getVertexB().equals(t.getVertexC()))
										&& (this.getVertexC().equals(t.getVertexB())) )  );
	}	
}
