/*
 * Owns one GL texture id, uploaded from a bitmap on construction, which recycles that bitmap.
 */
package com.ralrozo.an.gllibrary.render;

import android.graphics.Bitmap;

public class Texture 
{
	protected int[] textureIds = new int[1];
	public int id;
	public Texture(SpriteRenderer spriteRenderer, Bitmap bitmap)
	{
		this.id = spriteRenderer.loadTexture(bitmap, false, textureIds);
	}
}
