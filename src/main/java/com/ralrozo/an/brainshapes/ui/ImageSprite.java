/*
 * Holds a sprite's position and size and maps view-relative coordinates onto it. The constructor
 * scales the given size through SpriteManager before deriving the edges from the centre, while
 * setBounds takes width and height as given and uses a pivot; both put topEdge 3 units below the
 * computed top.
 */
package com.ralrozo.an.brainshapes.ui;

import com.ralrozo.an.gllibrary.render2.SpriteManager;

public class ImageSprite {

	public int imageRes;
	public float leftEdge, topEdge, centerX, centerY, spriteWidth, spriteHeight;
	public float viewHeight, viewWidth;
	public ImageSprite(int id, float viewWidth, float viewHeight, float cx, float cy, float sw, float sh){
		this.viewHeight = viewHeight;
		this.viewWidth = viewWidth;
		imageRes = id;
		centerY = cy;
		centerX = cx;
		float[] scaledSize = SpriteManager.scaleToUnits(sw, sh);
		spriteWidth = scaledSize[0];
		spriteHeight = scaledSize[1];
		leftEdge = centerX - scaledSize[0]/2;
		topEdge = centerY - scaledSize[1]/2+3;
	}
	public void setBounds(float centerx, float centery, float w, float h, float pivotx, float pivoty){
		spriteWidth = w;
		spriteHeight = h;
		leftEdge = centerx - w*pivotx;
		topEdge = (centery - h*pivoty)+3;
		centerY = centery;
		centerX = centerx;	
	}
	public float xAt(float x){
		// Maps x from 0..viewWidth onto the sprite's width: with leftEdge 150, spriteWidth 180 and
		// viewWidth 520, x = 260 gives 150 + 90 = 240.
		return leftEdge + spriteWidth*x/viewWidth;
	}
	public float yAt(float y){
		return topEdge + spriteHeight*y/viewHeight;
	}
}
