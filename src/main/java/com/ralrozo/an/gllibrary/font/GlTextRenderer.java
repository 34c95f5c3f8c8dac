/*
 * Caches rendered strings in one shared bitmap texture and draws each cached string as a single
 * textured quad. The map from key to bitmap rectangle and the atlas bitmap must stay in step:
 * advanceFrame clears both together and initGl starts both empty.
 */
package com.ralrozo.an.gllibrary.font;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ralrozo.an.gllibrary.render2.SpriteRenderer;

import java.util.HashMap;

/**
 * Text in any characters and any android Paint (GlFont covers ASCII only): each string is drawn
 * once into the TextureAtlas bitmap, uploaded, and then drawn as one quad whose size is the
 * string's size in pixels times scale.
 */
public class GlTextRenderer {
	private static TextureAtlas atlas;
	private static SpriteRenderer renderer;
	private static int[] textureId = new int[1];
	// text + paint -> {x, y, width, height} of the string in the atlas bitmap, in pixels
	private static HashMap<String, float[]> strings = new HashMap<String, float[]>();
	private static boolean full;

	/**
	 * Needs a current GL context; starts with an empty atlas.
	 */
	public static void initGl() {
		atlas = new TextureAtlas();
		renderer = new SpriteRenderer();
		textureId[0] = 0;
		strings.clear();
		full = false;
	}

	/**
	 * Once a frame: an atlas that ran out of room is emptied, and the strings still in use are
	 * drawn into it again on the next frame.
	 */
	public static void advanceFrame() {
		if (full) {
			atlas.reset();
			strings.clear();
			full = false;
		}
	}

	/**
	 * y is the top edge; align 0 centres on x, 1 ends at x, any other value starts at x. The last
	 * argument (1 or 2 at the callers) is not read.
	 */
	public static void drawText2(String text, float x, float y, float scale, int align, Paint paint, int kind) {
		// The paint's identity, not its settings, is part of the key, so the same text in two
		// Paint objects takes two slots.
		String key = text + '\n' + System.identityHashCode(paint);
		float[] r = strings.get(key);
		if (r == null) {
			Paint.FontMetrics fm = paint.getFontMetrics();
			float w = (float) Math.ceil(paint.measureText(text)), h = (float) Math.ceil(fm.bottom - fm.top);
			// Out of room: this string is not drawn this frame, and the next advanceFrame empties
			// the atlas so it can be drawn again.
			if (!atlas.allocate(w, h)) {
				full = true;
				return;
			}
			r = new float[] { atlas.offsetX, atlas.offsetY, w, h };
			// fm.top is negative, so r[1] - fm.top puts the baseline low enough for the ascent to
			// fit inside the slot.
			new Canvas(atlas.bitmap).drawText(text, r[0], r[1] - fm.top, paint);
			// The whole bitmap is uploaded again for each new string.
			renderer.loadBitmapTexture(atlas.bitmap, textureId, false);
			strings.put(key, r);
		}
		float w = r[2] * scale, h = r[3] * scale;
		// Example: a 100-pixel string at scale 0.5 is 50 wide, and align 0 moves x left by 25.
		x -= align == 0 ? w / 2 : align == 1 ? w : 0;
		// Texture coordinates divide pixels by 1024, so the atlas bitmap is taken to be 1024
		// pixels on each side.
		renderer.drawSprite(textureId[0], x, y, w, h, r[0] / 1024, r[1] / 1024, r[2] / 1024, r[3] / 1024);
	}
}
