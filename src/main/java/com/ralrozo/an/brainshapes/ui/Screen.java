/*
 * Contract for game screens: draw each frame, handle touches, reset, plus a shared SIZES table.
 */
package com.ralrozo.an.brainshapes.ui;

import android.view.MotionEvent;

public interface Screen {
	
	public static int SIZES[] = new int[] { 100, 150, 300 };

	public void onTouchEvent(MotionEvent event);

	public void draw();

	public void reset();

}
