/*
 * Per-widget touch and visibility flags with a bounds rectangle and fade-in and fade-out tweens
 * created on construction.
 */
package com.ralrozo.an.brainshapes.ui;

import android.graphics.RectF;

public class TouchState {
	public boolean enabled, hovered, pressed, visibleFlag, selected;
	public RectF bounds;
	public Tween fadeIn, fadeOut;
	public TouchState(){
		bounds = new RectF();
		fadeIn = new Tween();
		fadeOut = new Tween();
	}

}
