/*
 * Drags shapes from p1l2's palette into its physics world and steps frames to watch them fall. The
 * first test checks the body count, palette counts, life cost and resting height across two drops.
 * The second test checks that a release on the palette side, or a drag started off the palette,
 * leaves the world, palette and lives as they were.
 */
package com.ralrozo.an.brainshapes.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.BodyRegistry;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.game.ShapeGroup;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Dragging shapes from the palette into p1l2's world (2 squares, 3 circles; its right platform's top is at y 80). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DropTest {

	/** Job: a square dropped over the platform falls and rests on it; the first drop costs a life, the second does not. */
	@Test
	public void aDroppedShapeFallsAndRestsAndOnlyTheFirstDropCostsALife() {
		Play.unlock(1);
		LevelScreen level = Play.toLevel(1);
		// Bodies are counted before the drop, so the assertions measure only the bodies added.
		int bodies = level.world2D.getNumBodies();
		// The time is taken before the drop, so a last life time at or after it shows the timer
		// began with this drop.
		long before = System.currentTimeMillis();
		Play.drop(0, 340, 200);
		assertEquals(bodies + 1, level.world2D.getNumBodies());
		IGT2D_Body square = Play.last(level);
		assertEquals(40, BodyRegistry.lookup(square.getId()).width, 0.01f);
		assertEquals(1, LevelScreen.levelState.shapeGroups.get("id4_psqr40").count);
		// The 5 shapes at load, less the one dropped, leave 4.
		assertEquals(4, ShapeGroup.remainingTotal);
		assertEquals(8, GameRenderer.playerData.getLifeCount());
		// the refill timer starts when the lives fall from 9
		assertTrue(GameRenderer.playerData.getLastLifeTime() >= before);
		float y = square.getCenter().getFY();
		// Read right after the drop, the center is already below the 200 release height, so the
		// square is falling.
		assertTrue(y < 200);
		StartGame.frames(150);
		assertEquals(340, square.getCenter().getFX(), 0.5f);
		// The resting center is 100: the platform top at 80 plus half of the 40-wide square, 20.
		assertEquals(100, square.getCenter().getFY(), 0.5f);
		assertEquals(0, square.getLinearVelocity().getFY(), 0.01f);

		// the last square: its group goes and the circles move up to the top of the palette
		Play.drop(0, 280, 220);
		assertEquals(bodies + 2, level.world2D.getNumBodies());
		assertNull(LevelScreen.levelState.shapeGroups.get("id4_psqr40"));
		// 30 fits the first palette slot: the top at 20 plus half of a 20-high group.
		assertEquals(30, LevelScreen.levelState.shapeGroups.get("id20_circle").position.y, 0);
		assertEquals(8, GameRenderer.playerData.getLifeCount());
		StartGame.frames(150);
		// The second square also comes to rest at 100 on the platform.
		assertEquals(100, Play.last(level).getCenter().getFY(), 0.5f);
	}

	/** Job: a shape released on the palette side (x 438 and more) goes nowhere, and a drag from outside the palette picks nothing. */
	@Test
	public void aDropOnThePaletteSideDoesNotCount() {
		Play.unlock(1);
		LevelScreen level = Play.toLevel(1);
		int bodies = level.world2D.getNumBodies();
		// Shape index 1 is released at x 445, which is past the 438 limit.
		Play.drop(1, 445, 200);
		// The drag starts at x 400, outside the palette, so it picks nothing.
		Play.drag(400, 150, 300, 150);
		StartGame.frames(10);
		assertEquals(bodies, level.world2D.getNumBodies());
		assertEquals(3, LevelScreen.levelState.shapeGroups.get("id20_circle").count);
		assertNull(LevelScreen.levelState.draggedGroup);
		assertEquals(9, GameRenderer.playerData.getLifeCount());
		assertFalse(level.freeRetry);
		// No life time is stored, so no refill timer has started.
		assertFalse(GameSettings.getPrefs().getLong("lastLifeAddedTime", 0, false) > 0);
	}
}
