/*
 * Groups shape data as three parallel lists (point sets in two point types, and triangle lists)
 * plus grid rows, columns and scale factors. The constructor creates the lists empty and leaves
 * loaded false.
 */
package com.ralrozo.an.brainshapes.ui;

import android.graphics.PointF;

import com.ralrozo.an.gllibrary.triangulation.Triangle;
import com.ralrozo.an.libigtworld2d.IGT2DPoint;

import java.util.ArrayList;
import java.util.List;

public class ShapeCollection {
	public boolean loaded;
	
	public List<PointF[]> pointSets;

	public List<IGT2DPoint[]> igtPointSets;
	
	public List<ArrayList<Triangle>> shapeLists;
	
	public int rows, columns;
	public float scaleX, scaleY;
	public ShapeCollection(){
		pointSets = new ArrayList<PointF[]>();
		igtPointSets = new ArrayList<IGT2DPoint[]>();
		shapeLists = new ArrayList<ArrayList<Triangle>>();
	}


}
