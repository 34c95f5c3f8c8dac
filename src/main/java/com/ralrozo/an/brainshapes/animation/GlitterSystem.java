/*
 * Scatters particles at random points inside a rectangle centred on the given point. On each
 * render it tweens every particle from its origin toward its target while shrinking it to zero,
 * then replays the same path.
 */
package com.ralrozo.an.brainshapes.animation;

import com.ralrozo.an.gllibrary.render2.SpriteManager;

import java.util.ArrayList;

public class GlitterSystem {

	ArrayList<Glitter> glitters;
	
	/**
	 * The rectangle is centred on (x, y): x 100 with width 40 gives a span of 80 to 120. Because
	 * the loop compares an int with the float numPieces, 2.5 pieces yields 3.
	 */
	public GlitterSystem(float x, float y, float width, float height, float numPieces) {
		glitters = new ArrayList<Glitter>();
		float startX = x - (width/2);
		float startY = y - (height/2);
		float endX = startX + width;
		float endY = startY + height;
		for (int i = 0; i < numPieces; i ++) {
			Glitter glit = new Glitter();
			glit.size = randomBetween(5,10);
			glit.lifetime = randomBetween(50,100);
			glit.origin.x = randomBetween(startX,endX);
			glit.origin.y = randomBetween(startY,endY);
			glit.target.x = randomBetween(startX,endX);
			glit.target.y = randomBetween(startY,endY);
			glitters.add(glit);
		}
	}
	public GlitterSystem(float x, float y, float width, float height, float maxSize,float numPieces) {
		glitters = new ArrayList<Glitter>();
		float startX = x - (width/2);
		float startY = y - (height/2);
		float endX = startX + width;
		float endY = startY + height;
		for (int i = 0; i < numPieces; i ++) {
			Glitter glit = new Glitter();
			glit.size = randomBetween(5,maxSize);
			glit.lifetime = randomBetween(50,100);
			glit.origin.x = randomBetween(startX,endX);
			glit.origin.y = randomBetween(startY,endY);
			glit.target.x = randomBetween(startX,endX);
			glit.target.y = randomBetween(startY,endY);
			glitters.add(glit);
		}
	}
	
	
	
	/**
	 * Returns a uniform value from min up to, but not including, max.
	 */
	public float randomBetween(float min, float max) {
		float range = max - min;
		return (float) (Math.random() * range + min);
	}
	
	public void render() {
		// A fixed step of 10 per call, independent of the real frame time.
		float delta = 10;
		SpriteManager.pushMatrix();
		for (int i = 0; i < glitters.size(); i ++) {
			Glitter glit = glitters.get(i);
			float x = glit.yTrack.animate(delta,glit.origin.x,glit.target.x,glit.lifetime,30);
			float y = glit.xTrack.animate(delta,glit.origin.y,glit.target.y,glit.lifetime,30);
			float size = glit.scaleTrack.animate(delta,glit.size,0,glit.lifetime,30);
			SpriteManager.drawRegion(-1743015364, "glit.png", new float[] {x, y, size, size, 0.5f, 0.5f});
			
			// When the shrink finishes, all three tracks restart, so the particle replays its
			// original origin-to-target path rather than choosing new points.
			if (glit.scaleTrack.isDone()) {
				glit.yTrack.reset();
				glit.xTrack.reset();
				glit.scaleTrack.reset();
			}
			
		}
		SpriteManager.popMatrix();
	}
}
