/*
 * Loads bitmaps into GL textures keyed by resource id and draws sprites by those ids. Positions
 * and sizes are rescaled by the ratio of a fixed 320 by 480 design size to the view size. init
 * must run first, on the thread that owns the GL context. It records the view size, builds the
 * shader program and creates the shared renderer that drawSprite uses. loadTexture only needs the
 * GL context, since each upload goes through its own renderer without buffers.
 */
package com.ralrozo.an.gllibrary.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class SpriteLoader {
	public static Context context;
	static Bitmap bitmap;
	static GLSurfaceView surfaceView;
	static SpriteRenderer renderer;
	/**
	 * One Texture for each resource id; loadTexture adds entries and nothing here removes them.
	 */
	public static Map<Integer, Texture> textures = new HashMap<Integer, Texture>();
	public static Map<Integer, Texture> textureCache = new HashMap<Integer, Texture>();
	public static float designHeight;
	public static float designWidth;
	static float screenWidth;
	static float screenHeight;

	public static void init(Context context, GLSurfaceView view, int viewWidth,
			int viewHeight) {

		SpriteLoader.context = context;
		surfaceView = view;

		setViewport(viewWidth, viewHeight, 1f);

		SpriteRenderer.init();
		renderer = new SpriteRenderer();
	}

	/**
	 * Decodes only when resourceId has no texture yet, so a repeated id leaves the stream unread
	 * and keeps the first texture. A stream that cannot be decoded leaves bitmap null, and the
	 * next call then throws.
	 */
	public static void loadTexture(int resourceId, InputStream stream) {
		if (!textures.containsKey(resourceId)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inJustDecodeBounds = false;
			// inScaled false with inDensity 0 keeps the stored pixel size instead of scaling for
			// screen density.
			options.inScaled = false;
			options.inDensity = 0;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;


			bitmap = BitmapFactory.decodeStream(stream, null, options);

			// filtered copy at the decoded size
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
					bitmap.getHeight(), true);

			// The boolean constructor skips buffer setup, which loadTexture does not need.
			SpriteRenderer renderer = new SpriteRenderer(false);
			Texture texture = new Texture(renderer, bitmap);

			textures.put(resourceId, texture);

		}
	}
	
	public static void drawSprite(int textureImage, int textureMask, int textureImage2, int textureMask2,
			float x, float y, float width, float height, 
			float m_u_min, float m_v_min, float m_u_max, float m_v_max,
			float fTime, float fTime2, float fAlphaColor) {
		Texture textureImg = textures.get(textureImage);
		Texture textureMsk = textures.get(textureMask);
		Texture textureImg2 = textures.get(textureImage2);
		Texture textureMk2 = textures.get(textureMask2);

		// Draws only when the image texture is loaded. The mask and second pair must be loaded
		// too, because their entries are dereferenced directly.
		if (textureImg != null) 
		{
			renderer.draw(textureImg.id, textureMsk.id, textureImg2.id, textureMk2.id,
					scaleX(x), scaleY(y),
					scaleX(width), scaleY(height),
					m_u_min, m_v_min, m_u_max, m_v_max,
					fTime, fTime2, fAlphaColor);
		}
	}

	public static void setViewport(float viewWidth, float viewHeight, float maxX) {
		designHeight = 480;
		designWidth = 320;
		// The int casts drop fractions, e.g. 1280.7 becomes 1280.
		SpriteLoader.screenWidth = (int) viewWidth;
		SpriteLoader.screenHeight = (int) viewHeight;
	}

	public static float scaleX(float x) {
		// Multiplies by 480 over the view width, so with a 960-pixel width scaleX(320) is 160.
		// Before setViewport the width is zero, and the result is infinite or NaN.
		return x * designHeight / screenWidth;
	}

	public static float scaleY(float y) {
		// Multiplies by 320 over the view height, so with a 640-pixel height scaleY(100) is 50.
		return y * designWidth / screenHeight;
	}

}
