/*
 * Loads levels through Play.toLevel and compares the world and palette with what the level files
 * give. The first test checks p1l1's three bodies: two static ground boxes, whose sizes come from
 * BodyRegistry, then the penguin. The second test reads p1l2.json from the assets and walks its
 * shapes array in order. For each group it checks the count and the stacked position.
 */
package com.ralrozo.an.brainshapes.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralrozo.an.brainshapes.game.BodyRegistry;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.game.ShapeGroup;
import com.ralrozo.an.gllibrary.util.AssetReader;
import com.ralrozo.an.libigtworld2d.IGT2D_BODY_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A level loads its world, its penguin and fish, and the palette with the counts its file gives. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelLoadTest {

	/** Issue 7: p1l1 loaded into a running world has its ground bodies, the penguin and the palette. */
	@Test
	public void aLevelFileLoadsIntoARunningWorld() {
		LevelScreen level = Play.toLevel(0);
		IGT2D_Body[] bodies = level.world2D.getBodiesArray();
		// Two static bodies plus the penguin make three. bodies[0] and bodies[1] are the ground
		// boxes.
		assertEquals(3, bodies.length);
		// "typ0_fri0.5": static bodies with friction 0.5, as big as their vertices span
		float[][] boxes = { { 175, 15, 340, 30 }, { 340, 75, 160, 10 } };
		for (int i = 0; i < 2; i++) {
			assertEquals(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_STATIC, bodies[i].getType());
			assertEquals(0.5f, bodies[i].getFriction(), 0);
			assertEquals(boxes[i][0], bodies[i].getCenter().getFX(), 0.01f);
			assertEquals(boxes[i][1], bodies[i].getCenter().getFY(), 0.01f);
			assertEquals(boxes[i][2], BodyRegistry.lookup(bodies[i].getId()).width, 0.01f);
			assertEquals(boxes[i][3], BodyRegistry.lookup(bodies[i].getId()).height, 0.01f);
			// A nonzero texture id shows that a texture was attached to the body.
			assertTrue(BodyRegistry.lookup(bodies[i].getId()).textureId != 0);
		}
		IGT2D_Body penguin = Play.penguin(level);
		assertEquals(45, penguin.getCenter().getFX(), 0.01f);
		assertEquals(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_DYNAMIC, penguin.getType());
		// p1l1 has a single palette group holding two squares.
		assertEquals(1, LevelScreen.levelState.shapeGroups.size());
		assertEquals(2, LevelScreen.levelState.shapeGroups.get("id4_psqr40").count);
		assertTrue(LevelScreen.worldRunning);
	}

	/** Job: p1l2's palette, group by group, as its file gives them, stacked from y 20 at x 465. */
	@Test
	public void theLevelShowsItsPaletteWithItsCounts() throws Exception {
		Play.unlock(1);
		Play.toLevel(1);
		// Each shapes entry is an array whose index 0 is the group key and index 3 its count.
		JSONArray palette = new JSONObject(AssetReader.readAsset("levels/p1l2.json")).getJSONObject("level").getJSONArray("shapes");
		assertEquals(palette.length(), LevelScreen.levelState.shapeGroups.size());
		// Each group's center is its top plus half its height, and the next top lies 10 below this
		// group's bottom. For example, a first group 20 high sits at 30, and the next group starts
		// at 50.
		float y = 20;
		for (int i = 0; i < palette.length(); i++) {
			ShapeGroup group = LevelScreen.levelState.shapeGroups.get(palette.getJSONArray(i).getString(0));
			assertNotNull(group);
			assertEquals(palette.getJSONArray(i).getInt(3), group.count);
			assertEquals(465, group.position.x, 0);
			assertEquals(y + group.height / 2, group.position.y, 0);
			y += group.height + 10;
		}
		// 5 is the sum of p1l2's counts: 2 squares and 3 circles.
		assertEquals(5, ShapeGroup.remainingTotal);
	}
}
