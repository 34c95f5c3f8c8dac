/*
 * Plain holder of a count, a growable Point2 list, and a ten-slot IGT2DPoint array whose elements
 * start null.
 */
package com.ralrozo.an.brainshapes.model;

import com.ralrozo.an.brainshapes.game.Point2;
import com.ralrozo.an.libigtworld2d.IGT2DPoint;

import java.util.ArrayList;

public class ShapeGroup {

	public int count;

	public ArrayList<Point2> children = new ArrayList<Point2>();

	public IGT2DPoint[] points = new IGT2DPoint[10];

}
