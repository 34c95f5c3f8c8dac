/*
 * Plays levels of pack 0 through Play and checks the penguin's outcome in the static state of
 * PenguinController and LevelScreen, then checks what MenuController's pack data and the settings
 * prefs kept. A tap on the penguin starts its run only after enough frames have passed, and
 * Play.untilEnd then runs frames until LevelScreen.levelEnded is set. A success is read in several
 * places at once: the level flags, the pack and level locks, the saved count of completed levels,
 * the level index the screen moves to and the Next button's state.
 */
package com.ralrozo.an.brainshapes.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.game.MenuController;
import com.ralrozo.an.brainshapes.model.PenguinController;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The penguin's run after a tap, the level's end, and what a success saves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PenguinTest {

	/** Jobs: on p1l1 the tapped penguin alone jumps short of the high fish, lands without it, cries and the level fails unsaved; after Retry the square dropped before it is its step: it climbs, eats the fish and wins; the success is saved and level 2 opens. */
	@Test
	public void withoutItsShapeTheLevelIsLostAndWithItWon() {
		LevelScreen level = Play.toLevel(0);
		IGT2D_Body body = Play.penguin(level);
		// taps while it shows its first idle frame, or beside it, start nothing
		Play.tapPenguin(level);
		StartGame.frames(250);
		// The tap lands 60 virtual points right of the penguin's centre, with the same
		// world-to-screen y flip as Play.tapPenguin, so it misses the penguin.
		Play.tap(body.getCenter().getFX() + 60, 322 - body.getCenter().getFY());
		StartGame.frames(10);
		// Neither the early tap nor the miss moved the state from 0.
		assertEquals(0, PenguinController.state);
		Play.tapPenguin(level);
		// After the 250-frame wait a tap on the penguin itself does start the run.
		assertEquals(14, PenguinController.state);
		Play.untilEnd();
		assertFalse(PenguinController.fishHit);
		assertEquals(16, PenguinController.state);
		assertTrue(LevelScreen.levelEnded);
		assertFalse(LevelScreen.levelSucceeded);
		// A failed level is not marked complete and the next one stays locked, so Next is
		// disabled.
		assertFalse(MenuController.packs[0].levels[0].completed);
		assertTrue(MenuController.packs[0].levels[1].locked);
		assertFalse(GameActivity.getGameSession().nextButton.isEnabled());

		// Waits up to 200 frames for the end panel to show, then 30 more frames before Retry is
		// tapped.
		for (int i = 0; i < 200 && GameActivity.getGameSession().panelHidden; i++)
			StartGame.frames(1);
		StartGame.frames(30);
		Play.tap(GameActivity.getGameSession().retryButton);
		// Retry clears levelEnded; the loop gives it up to 100 frames.
		for (int i = 0; i < 100 && LevelScreen.levelEnded; i++)
			StartGame.frames(1);
		assertFalse(LevelScreen.levelEnded);
		// The penguin's body is looked up again in the retried level's world rather than kept from
		// the first attempt.
		body = Play.penguin(level);
		float y = body.getCenter().getFY(), maxY = y;
		// The square from palette group 0 lands at world (90, 90), where it serves as the
		// penguin's step.
		Play.drop(0, 90, 90);
		StartGame.frames(250);
		Play.tapPenguin(level);
		for (int i = 0; i < 900 && !LevelScreen.levelEnded; i++) {
			StartGame.frames(1);
			// World y grows upward (screen y is 322 minus it), so the highest point of the run is
			// the largest y seen.
			maxY = Math.max(maxY, body.getCenter().getFY());
		}
		// A rise of more than 40 world units shows the penguin went up onto the step.
		assertTrue(maxY > y + 40);
		assertTrue(PenguinController.fishHit);
		assertFalse(((PenguinController) Play.field(level, "penguin")).isFishActive(0));
		assertEquals(15, PenguinController.state);
		assertTrue(LevelScreen.levelSucceeded);
		assertTrue(MenuController.packs[0].levels[0].completed);
		assertTrue(MenuController.packs[0].levels[0].fishCollected);
		assertFalse(MenuController.packs[0].levels[1].locked);
		assertEquals(1, GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, false));
		// After the success the screen's levelIndex has already moved from 0 to 1, the level that
		// was just unlocked.
		assertEquals(1, level.levelIndex);
		assertTrue(GameActivity.getGameSession().nextButton.isEnabled());
	}

	/** The rule: on p1l3 the penguin alone lands on the ball there; touching it takes the penguin out of the world and the level fails. */
	@Test
	public void aBallTouchedEndsTheLevel() {
		Play.unlock(2);
		LevelScreen level = Play.toLevel(2);
		// Level index 2 holds a single shape, so the penguin runs with nothing added.
		assertEquals(1, LevelScreen.levelState.shapes.size());
		Play.tapPenguinAndPlay(level);
		assertFalse(Play.penguin(level).isVisible());
		assertEquals(6, PenguinController.state);
		assertTrue(LevelScreen.levelEnded);
		assertFalse(LevelScreen.levelSucceeded);
	}

	/** The rule: a falling body that lands on the penguin takes it out of the world; it dies and the level fails. */
	@Test
	public void aShapeLandingOnThePenguinKillsIt() {
		LevelScreen level = Play.toLevel(0);
		Play.drop(0, 45, 120);
		Play.untilEnd();
		assertFalse(Play.penguin(level).isVisible());
		assertEquals(6, PenguinController.state);
		assertFalse(LevelScreen.levelSucceeded);
	}

	/** Job: winning a pack's last level opens the next pack and its first level, and Next goes there. */
	@Test
	public void aPacksLastLevelOpensTheNextPack() {
		// Level index 14 is pack 0's last; pickLevel taps it at (100 + 70 * 4, 100 + 65 * 2) =
		// (380, 230).
		Play.unlock(14);
		LevelScreen level = Play.toLevel(14);
		assertTrue(MenuController.packs[1].locked);
		Play.drop(0, 170, 108);
		Play.tapPenguinAndPlay(level);
		assertTrue(LevelScreen.levelSucceeded);
		assertFalse(MenuController.packs[1].locked);
		assertFalse(MenuController.packs[1].levels[0].locked);
		assertTrue(MenuController.packs[1].levels[1].locked);
		assertTrue(GameActivity.getGameSession().newPackShowing);
		// The screen now points at pack 1, level 0, which is where Next leads.
		assertEquals(1, level.packIndex);
		assertEquals(0, level.levelIndex);
	}
}
