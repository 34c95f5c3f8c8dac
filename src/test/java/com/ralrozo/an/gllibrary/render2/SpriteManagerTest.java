/*
 * Tests that SpriteManager.drawRegion places a named atlas region on the screen and samples the
 * right texture corners. Setup renders to 960 × 640 pixels with an ortho size of 480 × 320, so
 * each unit spans two pixels. The test pushes the written vertices through
 * SpriteRenderer.mvpMatrix back to pixels and compares them. Both buffers are private fields of
 * SpriteManager's primaryRenderer and are read by reflection.
 */
package com.ralrozo.an.gllibrary.render2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.opengl.Matrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;

@RunWith(RobolectricTestRunner.class)
public class SpriteManagerTest {

	/** The float buffer field of the renderer SpriteManager draws with. */
	static float[] drawn(String buffer, int floats) throws Exception {
		Field r = SpriteManager.class.getDeclaredField("primaryRenderer");
		r.setAccessible(true);
		Field f = SpriteRenderer.class.getDeclaredField(buffer);
		f.setAccessible(true);
		// position(0) rewinds after the bulk read, leaving the renderer's buffer as it was.
		float[] out = new float[floats];
		((FloatBuffer) f.get(r.get(null))).get(out).position(0);
		return out;
	}

	@Before
	public void loadPackAtlasOnA960x640Screen() {
		SpriteManager.init(RuntimeEnvironment.getApplication(), null, 960, 640);
		SpriteManager.setDeviceSize(960, 640, 1);
		SpriteManager.setOrthoSize(480, 320);
		// Loads the atlas under id 749357268, the id the tests draw with.
		SpriteManager.loadAtlasTexture(749357268, "packer/pack.png", "image_json/pack_json.json");
	}

	@Test
	public void regionDrawnByNameLandsOnItsScreenRectangleWithItsTextureCorners() throws Exception {
		// A region at (100, 50), 40 × 20 in ortho units.
		SpriteManager.drawRegion(749357268, "scroll_bar.png", 100, 50, 40, 20);

		// corners (top-left, top-right, bottom-left, bottom-right) through the mvp matrix to pixels
		float[] v = drawn("vertexBuffer", 12), px = new float[8], ndc = new float[4];
		for (int i = 0; i < 4; i++) {
			Matrix.multiplyMV(ndc, 0, SpriteRenderer.mvpMatrix, 0, new float[] { v[i * 3], v[i * 3 + 1], 0, 1 }, 0);
			// NDC x from −1 to 1 maps to pixels 0 to 960.
			px[i * 2] = (ndc[0] + 1) / 2 * 960;
			// y is flipped: NDC +1 is the top row, pixel 0.
			px[i * 2 + 1] = (1 - ndc[1]) / 2 * 640;
		}
		// Doubling the ortho units gives the pixel rectangle (200, 100) to (280, 140).
		assertArrayEquals(new float[] { 200, 100, 280, 100, 200, 140, 280, 140 }, px, 1e-3f);
		// scroll_bar.png is the 28x28 frame at (162, 2) of the 256x64 sheet
		float u0 = 162 / 256f, v0 = 2 / 64f, u1 = 190 / 256f, v1 = 30 / 64f;
		// Texture coordinates divide the frame's pixel edges by the sheet size: 162 / 256 to 190 /
		// 256 across, 2 / 64 to 30 / 64 down.
		assertArrayEquals(new float[] { u0, v0, u1, v0, u0, v1, u1, v1 }, drawn("texCoordBuffer", 8), 1e-6f);
	}

	@Test
	public void unknownRegionOrAtlasIdFailsAsTheCodeHasNoGuard() {
		// Neither the name nor the atlas id is checked, so each unknown one ends in a
		// NullPointerException.
		assertThrows(NullPointerException.class, () -> SpriteManager.drawRegion(749357268, "no_such.png", 0, 0, 10, 10));
		assertThrows(NullPointerException.class, () -> SpriteManager.drawRegion(12345, "scroll_bar.png", 0, 0, 10, 10));
	}
}
