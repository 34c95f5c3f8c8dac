/*
 * Wraps a GL texture whose name comes from SpriteRenderer. Each constructor stores the mipmap
 * flag, then keeps the id that the loader returns, handing it idHolder. width and height are not
 * set here.
 */
package com.ralrozo.an.gllibrary.render2;

import android.graphics.Bitmap;

import java.io.InputStream;

public class Texture
{
    public int glId;
    protected int[] idHolder = new int[1];
    public float width;
    public float height;

    public boolean mipmap;

    public Texture(SpriteRenderer renderer, InputStream stream , boolean autogenMipmaps)
    {
        this.mipmap = autogenMipmaps;

        glId = renderer.loadEtc1Texture(stream, idHolder);
    }

    public Texture(SpriteRenderer renderer, Bitmap bitmap , boolean autogenMipmaps)
    {
        this.mipmap = autogenMipmaps;

        // This overload always loads the bitmap as a non-font texture.
        glId = renderer.loadBitmapTexture(bitmap, idHolder, false);
    }

    public Texture(SpriteRenderer renderer, Bitmap bitmap , boolean autogenMipmaps, boolean fontTexture)
    {
        this.mipmap = autogenMipmaps;

        glId = renderer.loadBitmapTexture(bitmap, idHolder, fontTexture);
    }
}
