/*
 * Reads each shape file into a world that already holds one fresh dynamic body and checks that the
 * reader filled that body rather than making a new one. The body count tracks the loop, and the
 * body's bounding box, friction and registry kind must come from the file.
 */
package com.ralrozo.an.brainshapes.level;

import static org.junit.Assert.assertEquals;

import com.ralrozo.an.brainshapes.game.BodyRegistry;
import com.ralrozo.an.brainshapes.game.WorldReader;
import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.libigtworld2d.IGT2D_BODY_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import com.ralrozo.an.libigtworld2d.IGTWorld2D;
import com.ralrozo.an.libigtworld2d.libigtworld2d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 4: a shape file read by WorldReader gives the bodies, sizes and flags its body names encode. */
@RunWith(RobolectricTestRunner.class)
public class WorldReaderTest {

	/** "shp1" adds the file's fixtures to the world's last body, as a drop does, and makes no body of its own. */
	@Test
	public void aShapeFileGivesTheBodiesSizesAndFlagsItsNamesEncode() {
		// SpriteManager's static context is set before the reader is built.
		SpriteManager.context = RuntimeEnvironment.getApplication();
		WorldReader reader = new WorldReader(RuntimeEnvironment.getApplication());
		// A 480x320 world, the game's virtual size.
		IGTWorld2D world = libigtworld2d.CreateIGTWorld2D(480, 320);
		String[] files = { "id4_psqr40", "shape2", "id28_hex", "id20_circle" };
		float[][] sizes = { { 40, 40 }, { 40, 40 }, { 40, 34.64f }, { 40, 40 } };
		for (int i = 0; i < files.length; i++) {
			IGT2D_Body body = world.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_DYNAMIC);
			reader.readWorld("shapes/" + files[i] + ".rube", world);
			// One body is created per pass, so after file i the world holds exactly i + 1 bodies.
			assertEquals(i + 1, world.getNumBodies());
			// Box sizes are checked within 0.01, with the file name as the failure message.
			assertEquals(files[i], sizes[i][0], body.getBoundingShape().getBox().getBoxSize().getFWidth(), 0.01f);
			assertEquals(files[i], sizes[i][1], body.getBoundingShape().getBox().getBoxSize().getFHeight(), 0.01f);
			assertEquals(0.2f, body.getFriction(), 0);
			// BodyRegistry must know the body's id after the read, with kind 3 for every file.
			assertEquals(3, BodyRegistry.lookup(body.getId()).bodyKind);
		}
	}
}
