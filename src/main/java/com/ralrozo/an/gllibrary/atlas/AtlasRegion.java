/*
 * Plain data for one atlas region; every field is public, filled and read by other code.
 */
package com.ralrozo.an.gllibrary.atlas;

/**
 * One named region of an atlas sheet, in sheet pixels: the frame on the sheet, the trim offset and
 * size inside the untrimmed sprite, the untrimmed size and the whole sheet size. Floats, so the
 * divisions in SpriteManager.drawRegion give texture coordinates.
 */
public class AtlasRegion {
    public boolean rotated;
    public boolean trimmed;
    public float x, y, width, height;
    public float offsetX, offsetY, trimWidth, trimHeight;
    public float originalWidth, originalHeight;
    public float textureWidth, textureHeight;
}
