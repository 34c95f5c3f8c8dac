package com.ralrozo.an.brainshapes.ui;

import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

public class ProgressSequence {
	TextItem[] dots;
	boolean[] done;
	boolean changed;
	float[] progress; // animation progress for each dot

	float startX; // start point x coordinate of dots
	float startY; // start point y coordinate of dots
	float endX;   // end point
	float endY;   // end point
	float elapsed;
	int baseSize;
	int targetSize;
	/**
	 * This is an int, so the fractional increments added in update truncate.
	 */
	int speed; //step by which the dot size changes
	int ctrlX; //control point of bezier path
	int ctrlY; //control point of bezier path

	/**
	 * Dots follow a quadratic Bezier path from (sx,sy) through the control point (c1x,c2y) to
	 * (ex,ey), while their size moves from size toward last.
	 */
	public ProgressSequence(int count, int align, String image, int size, int last, float sx, float sy, float ex, float ey, 
			int c1x, int c2y) {
		dots = new TextItem[count];
		progress = new float[count];
		done  = new boolean[count];
		for (int i = 0; i < count; i++) {
			dots[i] = new TextItem();
			dots[i].align = align;
			dots[i].text = image;
			dots[i].width = size;
			done[i] = false;
		}

		startX = sx;
		startY = sy;
		endX = ex;
		endY = ey;
		elapsed = 0;
		baseSize = size;
		targetSize = last;
		speed = 1;
		ctrlX = c1x;
		ctrlY = c2y;
	}

	public boolean update() {

		// The frame delta is in ms. Progress grows by delta/1000, so each dot crosses its path in
		// about one second.
		float f = GameRenderer.getFrameDelta();
		float timeStep = f / 1000f;
		elapsed += f;

		for (int i = 0; i < dots.length; i++) {
			float progress2 = progress[i];
			// This is the quadratic Bezier form (1-t)²P0 + 2(1-t)tC + t²P1; at t=0.5 it gives
			// 0.25·start + 0.5·ctrl + 0.25·end.
			dots[i].left = (1 - progress2)*(1 - progress2)*startX + 2*(1 - progress2)*progress2*ctrlX + ((progress2)*(progress2)*endX);
			dots[i].top =  (1 - progress2)*(1 - progress2)*startY + 2*(1 - progress2)*progress2*ctrlY + ((progress2)*(progress2)*endY);

			//draw dot
			if(!done[i])
			{
				SpriteManager.drawRegion(dots[i].align, dots[i].text, new float[]{dots[i].left + (dots[i].width/2), dots[i].top + (dots[i].width/2), dots[i].width, dots[i].width, 0.5f, 0.5f});
			}
			//update dot properties
			if (elapsed >= (i * 100) && !done[i])
			{	
				progress[i] += timeStep;

				if(targetSize>=baseSize)
				{
					speed += 0.00025f*f;
					dots[i].width  = dots[i].width+speed;
					if(dots[i].width>=targetSize)
					{
						dots[i].width = targetSize;
					}
				}else{
					speed += 0.00025f*f;
					dots[i].width  = dots[i].width -  speed;
					if(dots[i].width<=targetSize)
					{
						dots[i].width = targetSize;
					}
				}
			}

			//if dot reach end position stop updating and make sprite invisible
			if (progress[i] >= 1)
			{
				done[i] = true;
				changed = true;
				dots[i].width = baseSize;
				// When the last dot finishes, the whole sequence resets and false tells the caller
				// that the run is complete.
				if(progress[progress.length-1]>=1) //if last dot completed  
				{
					progress[i] = 0;
					elapsed = 0;
					reset();
					return  false;
				}
				else { progress[i] = 0; return true; } // one finished dot a frame, so each is counted

			}
		}
		return true;
	}

	public void reset() {
		for (int i = 0; i < dots.length; i++) {
			progress[i] = 0;
			done[i]  = false;
			dots[i].width = baseSize;
		}
	}
}
