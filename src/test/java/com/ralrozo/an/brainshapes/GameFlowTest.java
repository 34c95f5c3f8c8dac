/*
 * Plays one session through StartGame's helpers. Frames advance the renderer and main looper, taps
 * and drags use screen pixels, and each step is checked through the static state of MenuScreen,
 * GameController, LevelScreen and GameRenderer. The steps build on each other, so the asserts only
 * hold in this order, and the tap points match the layout only at the configured 800x480 landscape
 * size.
 */
package com.ralrozo.an.brainshapes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrozo.an.brainshapes.game.GameController;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.gllibrary.util.PopupDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start's path: loading, the more-games popup, the main menu, a pack, a level, a dropped shape, the level's end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameFlowTest {

	@Test
	public void fromLoadingToTheLevelsEnd() {
		GameActivity game = StartGame.start().get();
		assertFalse(MenuScreen.isLoaded());
		// Twelve frames are enough to finish loading, the same count StartGame.launch uses.
		StartGame.frames(12);
		assertTrue(MenuScreen.isLoaded());
		// While the popup is open the pending screen is 97; after the tap it is 99, which
		// StartGame.shows reads as no overlay.
		assertEquals(97, MenuScreen.pendingScreen);
		assertTrue("the more-games popup opens at launch", PopupDialog.isShowing());
		game.onBackPressed();
		assertFalse(PopupDialog.isShowing());
		StartGame.tap(311, 308);
		// 120 frames let the menu transition finish before the screen is checked.
		StartGame.frames(120);
		assertEquals(99, MenuScreen.pendingScreen);
		assertEquals(100, MenuScreen.getScreen());
		StartGame.tap(400, 225);
		StartGame.frames(30);
		assertEquals(102, MenuScreen.getScreen());
		StartGame.tap(150, 240);
		StartGame.frames(30);
		assertEquals(101, MenuScreen.getScreen());
		StartGame.tap(167, 150);
		StartGame.frames(10);
		// Scene state 1 is a level; StartGame.shows reads 0 as the menu.
		assertEquals(1, GameController.getSceneState());
		LevelScreen level = GameActivity.getGameState();
		// The body count is recorded so the drop can be checked as exactly one new body.
		int bodies = level.world2D.getNumBodies();
		// Lives are fixed at 3, so the drop gives a known count: 3 before, 2 after.
		GameRenderer.playerData.setLifeCount(3);
		StartGame.drag(775, 60, 150, 348);
		StartGame.frames(250);
		assertEquals(bodies + 1, level.world2D.getNumBodies());
		assertEquals(2, GameRenderer.playerData.getLifeCount());
		// down to 2 lives, the lives-refilled notification is scheduled
		assertTrue(GameActivity.jobDispatcher.scheduled.containsKey("life_notification"));
		StartGame.tap(75, 417);
		// Single frames, up to 600, stop as soon as the level ends, so a slow ending still passes
		// and the loop does not run on after a fast one.
		for (int i = 0; i < 600 && !LevelScreen.levelEnded; i++)
			StartGame.frames(1);
		assertTrue(LevelScreen.levelEnded);
		assertTrue(LevelScreen.levelSucceeded);
	}
}
