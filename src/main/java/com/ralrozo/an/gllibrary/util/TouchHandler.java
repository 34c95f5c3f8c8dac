/*
 * Turns raw touch events into tap and drag callbacks, with thresholds scaled against a 320-unit
 * reference. A down event records the start point and time. Move events report deltas once the
 * finger has left a small radius around the start. An up event reports a tap when it comes within
 * one second of the down and close to the start. Other actions are ignored.
 */
package com.ralrozo.an.gllibrary.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

public class TouchHandler
{
	float startX;
	float startY;
	long downTime;
	boolean moved;
	float lastX;
	float lastY;
	float screenWidth;
	float screenHeight;
	Listener listener;
	
	/**
	 * context must be an Activity. screenWidth takes the display's heightPixels and screenHeight
	 * its widthPixels.
	 */
	public TouchHandler(Context context, Listener listener)
	{
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.heightPixels;
		this.screenHeight = dm.widthPixels;
		this.listener = listener;
	}
	
	public void onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			startX = x;
			startY = y;
			downTime = System.currentTimeMillis();
			moved = false;
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			// The tap test uses only net displacement, so a drag that ends near its start within
			// the second still counts as a tap. With heightPixels 1920, scaleY(25) is 150 pixels.
			if (System.currentTimeMillis() - downTime <= 1000)
			{
				float dx = x - startX;
				float dy = y - startY;
				if (Math.abs(dx) > scaleY(25) || Math.abs(dy) > scaleX(25))
					return;
				listener.onTap(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!moved)
			{
				// Dragging starts once the finger is scaleY(5) from the start, 30 pixels at 1920.
				// After that, each delta is measured from the previous event.
				if (Viewport.distance(startX, startY, x, y) >= scaleY(5))
					moved = true;
			}
			if (moved)
			{
				listener.onDrag(x - lastX, y - lastY);
			}
			lastX = x;
			lastY = y;
			break;
		}

	}

	private float scaleY(float i) {
		return i * screenWidth / 320;
	}

	private float scaleX(float i) {
		return i * screenHeight / 320;
	}

	
	public interface Listener
	{
		public void  onDrag(float deltaX, float deltaY);
		public void onTap(MotionEvent event);
	}
}
