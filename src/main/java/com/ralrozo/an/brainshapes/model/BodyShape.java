/*
 * Plain holder pairing an IGT2D_Body with its position, angle and radius.
 */
package com.ralrozo.an.brainshapes.model;

import com.ralrozo.an.libigtworld2d.IGT2DPoint;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;

public class BodyShape {

	public IGT2DPoint position;
	float angle;
	float radius;
	IGT2D_Body body;

}
