/*
 * Exercises the end screen's buttons after winning pack 1 level 1. Retry replays the same level,
 * Home returns to the menu's pack page, and Next starts the following level. With zero lives,
 * Retry and Next open the no-lives board, state 118, instead. The last test marks the pack's
 * levels as done, plays its last level and follows the new-pack banner and Next into the second
 * pack. All taps and waits go through End, which shares the game's static state across the steps.
 */
package com.ralrozo.an.brainshapes.end;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.GameController;
import com.ralrozo.an.brainshapes.game.GameOverScreen;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.game.MenuController;
import com.ralrozo.an.brainshapes.ui.LevelSelectScreen;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.brainshapes.ui.PackSelectScreen;
import com.ralrozo.an.brainshapes.ui.PurchaseScreen;
import com.ralrozo.an.brainshapes.ui.RatePrompt;
import com.ralrozo.an.brainshapes.ui.Tween;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The level's end: Retry, Next and Home; with no life left Retry and Next open the no-lives board. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelEndTest {

	@Test
	public void retryThenHome() {
		End.toLevelEnd();
		// the first win asks for a rating; four stars only close the prompt
		assertTrue(RatePrompt.launchPending);
		// Drains the intents started so far, so the empty result after rating shows that four
		// stars start nothing.
		End.started();
		End.rateFour();
		assertEquals("", End.started());

		// Virtual (110, 205) is Retry: scene state 1 with level 0 still selected.
		End.tap(110, 205);
		End.until(() -> !LevelScreen.levelEnded, 100);
		assertEquals(1, GameController.getSceneState());
		assertEquals(0, LevelSelectScreen.getSelectedLevel());
		End.playToEnd();
		assertTrue(LevelScreen.levelSucceeded);

		// Virtual (180, 205) is Home: scene 0, menu screen 101, pack page 0.
		End.tap(180, 205);
		End.until(() -> GameController.getSceneState() == 0, 100);
		assertEquals(101, MenuScreen.getScreen());
		assertEquals(0, PackSelectScreen.getPageIndex());
	}

	@Test
	public void nextAndWithNoLifeTheNoLivesBoard() {
		GameOverScreen end = End.toLevelEnd();
		End.rateFour();
		GameRenderer.playerData.setLifeCount(0);
		// With zero lives Retry opens the board, and both the end screen and the purchase screen
		// report 118.
		End.tap(110, 205);
		assertEquals(118, GameOverScreen.screenState);
		assertEquals(118, PurchaseScreen.getCurrentScreen());
		StartGame.frames(60);
		End.tap(End.button(end.resultScreen, "closeMainButton"));
		End.until(() -> GameOverScreen.screenState == 117, 100);
		assertTrue(LevelScreen.levelEnded);

		// Virtual (250, 205) is Next; with zero lives it opens the same board and leaves level 0
		// selected.
		End.tap(250, 205);
		assertEquals(118, GameOverScreen.screenState);
		StartGame.frames(60);
		End.tap(End.button(end.resultScreen, "closeMainButton"));
		End.until(() -> GameOverScreen.screenState == 117, 100);
		assertTrue(LevelScreen.levelEnded);
		assertEquals(0, LevelSelectScreen.getSelectedLevel());

		// with a life Next starts the pack's next level
		GameRenderer.playerData.setLifeCount(1);
		// With one life Next moves the selection from 0 to 1 and starts that level.
		End.tap(250, 205);
		End.until(() -> !LevelScreen.levelEnded, 100);
		assertEquals(1, GameController.getSceneState());
		assertEquals(1, LevelSelectScreen.getSelectedLevel());
	}

	@Test
	public void theNewPackBannerAfterThePacksLastLevel() {
		End.start();
		// as if levels 1 to 14 were played: the pack's last level is open
		GameRenderer.playerData.setLevelComplete(0, 14, true, true);
		// Reloads the pack's buttons so the level select shows the level just opened.
		MenuController.loadPackButtons(0);
		// The button at virtual (380, 230) is level index 14.
		End.openLevel(380, 230);
		assertEquals(14, LevelSelectScreen.getSelectedLevel());
		// the square dropped at (170, 108) in the world is the penguin's step
		StartGame.drag(775, 60, 170 * 800 / 480f, (322 - 108) * 1.5f);
		StartGame.frames(250);
		// the penguin stands at (125, 62) in the world, whose y points up
		StartGame.tap(125 * 800 / 480f, (320 - 62) * 1.5f);
		End.awaitEnd();
		assertTrue(LevelScreen.levelSucceeded);
		// Winning the pack's last level unlocks packs[1].
		assertFalse(MenuController.packs[1].locked);
		GameOverScreen end = GameActivity.getGameSession();
		// the banner waits for the rate prompt, drops in, holds and leaves
		assertTrue(end.newPackShowing);
		End.rateFour();
		// Even after the drop-in tween is done the banner still shows; it leaves within 300
		// frames.
		End.until(() -> ((Tween) End.get(end, "newPackIn")).isDone(), 150);
		assertTrue(end.newPackShowing);
		End.until(() -> !end.newPackShowing, 300);
		assertFalse(end.newPackShowing);
		// Next goes on to the new pack
		End.tap(250, 205);
		End.until(() -> !LevelScreen.levelEnded, 100);
		// Page 1 is the new pack, whose first level is selected.
		assertEquals(1, PackSelectScreen.getPageIndex());
		assertEquals(0, LevelSelectScreen.getSelectedLevel());
	}
}
