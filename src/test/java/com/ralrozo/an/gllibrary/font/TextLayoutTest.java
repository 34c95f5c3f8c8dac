/*
 * Tests text measurement and quad placement in GlFont and GlTextRenderer in a 480 × 320 sprite
 * space, reading back the vertices they wrote. Expected positions are worked out with
 * android.graphics.Paint on the same typeface, so the test pins the layout formulas rather than
 * the font's metrics. The vertex buffers are private fields, which is why they are read by
 * reflection.
 */
package com.ralrozo.an.gllibrary.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.gllibrary.render2.SpriteRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;

@RunWith(RobolectricTestRunner.class)
public class TextLayoutTest {

	/** The 4 corners (x, y, z each) of the last quad held in owner's vertexBuffer. */
	static float[] lastQuad(Class<?> type, Object owner) throws Exception {
		// A null owner reads a static field, as it does for GlFont below.
		Field f = type.getDeclaredField("vertexBuffer");
		f.setAccessible(true);
		// position(0) rewinds the buffer after the bulk read, leaving it where the code under test
		// expects it.
		float[] out = new float[12];
		((FloatBuffer) f.get(owner)).get(out).position(0);
		return out;
	}

	@Test
	public void textIsMeasuredAndLaidOutThroughGlFontAndGlTextRenderer() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// A size of 480 × 320 at density 1 makes one unit one pixel, which the outline arithmetic
		// below depends on.
		SpriteManager.setDeviceSize(480, 320, 1);
		SpriteManager.init(context, null, 480, 320);
		Typeface face = Typeface.createFromAsset(context.getAssets(), "font/PoetsenOne-Regular.ttf");

		// GlFont: advance = glyph width + 2 px + the outline stroke (2 units = 2 px at 480x320)
		GlFont font = new GlFont();
		font.loadFont(context, "font/PoetsenOne-Regular.ttf", 25, Color.WHITE, true, 2, Color.BLACK);
		Paint paint = new Paint();
		paint.setTextSize(25);
		paint.setTypeface(face);
		// Measured width + 2 px gap + 2 px outline = +4.
		float a = paint.measureText("A") + 4, w = paint.measureText("W") + 4;
		assertTrue(a > 10);
		// charAdvances is indexed from the space character, code 32.
		assertEquals(a, font.charAdvances['A' - 32], 1e-3f);
		// centred at 240 with spacing 2 and scale 0.5: "W" starts after "A"
		font.drawText("AW", 240, 100, 0.5f, 2, Color.WHITE, 0);
		float[] q = lastQuad(GlFont.class, null);
		// Left edge = 240 − (a + w + 4) × 0.5 / 2. W then starts (a + 2) × 0.5 further on, which
		// is A's advance plus the spacing of 2, scaled.
		assertEquals(240 - (a + w + 4) * 0.5f / 2 + (a + 2) * 0.5f, q[0], 1e-3f);
		// q[7], the y of the third corner, lies cellHeight × 0.5 from y 100.
		assertEquals(100 + font.cellHeight * 0.5f, q[7], 1e-3f);

		// GlTextRenderer: one quad of the string's pixel size times scale, centred on x
		paint.setTextSize(60);
		// A string with non-ASCII letters is drawn as one quad sized from Paint at text size 60,
		// scaled by 0.2.
		GlTextRenderer.drawText2("Grüße", 240, 120, 0.2f, 0, paint, 2);
		Field r = GlTextRenderer.class.getDeclaredField("renderer");
		r.setAccessible(true);
		q = lastQuad(SpriteRenderer.class, r.get(null));
		// The width is the ceiling of the measured pixel width times 0.2. The left edge q[0] and
		// the right edge q[3] are 240 ∓ textW / 2, and q[1] is exactly 120.
		float textW = (float) Math.ceil(paint.measureText("Grüße")) * 0.2f;
		assertTrue(textW > 20);
		assertEquals(240 - textW / 2, q[0], 1e-3f);
		assertEquals(240 + textW / 2, q[3], 1e-3f);
		assertEquals(120, q[1], 0f);
	}
}
