/*
 * Holds one glitter particle's random size, lifetime, start and end points, and the Tween tracks
 * used to animate its movement and scale.
 */
package com.ralrozo.an.brainshapes.animation;

import com.ralrozo.an.brainshapes.game.Point2;
import com.ralrozo.an.brainshapes.ui.Tween;

public class Glitter {

	public float size;
	public Point2 origin = new Point2();
	public Point2 target = new Point2();
	public float lifetime;
	public Tween scaleTrack = new Tween();
	public Tween yTrack = new Tween();
	public Tween xTrack = new Tween();
	public Tween alphaTrack = new Tween();
	
}
