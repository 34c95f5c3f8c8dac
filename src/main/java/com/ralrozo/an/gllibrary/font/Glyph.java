/*
 * Turns a pixel rectangle inside a texture of the given size into 0-to-1 texture coordinates,
 * keeping its pixel width as the advance.
 */
package com.ralrozo.an.gllibrary.font;

class Glyph {
	public Glyph(float parentWidth, float parentHeight, float partX,
			float partY, float partWidth, float partHeight) {
		u0 = partX / parentWidth;
		v0 = partY / parentHeight;
		u1 = u0 + (partWidth / parentWidth);
		v1 = v0 + (partHeight / parentHeight);
		advance = partWidth;
	}

	public float u0;
	public float v0;
	public float u1;
	public float v1;
	public float advance;
}
