/*
 * Helpers that the level tests share. They scale taps and drags from the game's 480x320 virtual
 * points to the 800x480 test screen, turn world y into screen y for drops and penguin taps, and
 * walk from launch to a chosen level. The activity controller from the last toMenu is kept in game
 * for back() and the tests. The remaining helpers read the current level's world and, by
 * reflection, private fields.
 */
package com.ralrozo.an.brainshapes.level;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.model.PenguinController;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import com.talrolin.billing.EncodedPrefs;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Touches at the game's virtual 480x320 points, and the path from the start into a level. */
class Play {

	/**
	 * Set by toMenu and used by every later call until the next launch.
	 */
	static ActivityController<GameActivity> game;

	/**
	 * Example: tap(240, 150) lands at (400, 225) on the 800x480 screen.
	 */
	static void tap(float vx, float vy) {
		StartGame.tap(vx * 800 / 480, vy * 480 / 320);
	}

	static void tap(MenuButton b) {
		tap(b.x, b.y);
	}

	static void back() {
		game.get().onBackPressed();
		StartGame.frames(2);
	}

	static void drag(float vx1, float vy1, float vx2, float vy2) {
		StartGame.drag(vx1 * 800 / 480, vy1 * 480 / 320, vx2 * 800 / 480, vy2 * 480 / 320);
	}

	/** Drags from a palette group's place and drops at world (x, y): the screen's y is 322 - world y. */
	static void drop(int group, float x, float y) {
		// Palette group n sits at virtual (465, 40 + 50n); drop(0, 200, 150) drags from (465, 40)
		// to (200, 172).
		drag(465, 40 + 50 * group, x, 322 - y);
	}

	/** The game's prefs before it starts: what a player would have from earlier play. */
	static EncodedPrefs prefs() {
		// A new EncodedPrefs on the application on each call; the tests write through it before
		// the launch so the game starts with those values.
		return new EncodedPrefs(RuntimeEnvironment.getApplication());
	}

	/** Opens level (0-based) of pack 0 as completing the one before would. */
	static void unlock(int level) {
		prefs().putBoolean("pack0level" + level + "lvlComplete", true, true);
	}

	/** Starts the game, accepts the privacy policy, opens Play, pack 1 and the level (0-based). */
	static LevelScreen toLevel(int level) {
		toMenu();
		// Play on the main menu, then pack 1 at (90, 160), each given 30 frames to come in.
		tap(240, 150);
		StartGame.frames(30);
		tap(90, 160);
		StartGame.frames(30);
		return pickLevel(level);
	}

	/** Starts the game and accepts the privacy policy: the main menu shows. */
	static void toMenu() {
		game = StartGame.launch();
		tap(187, 205);
		StartGame.frames(120);
	}

	static LevelScreen pickLevel(int level) {
		// The level grid is 5 wide: index 7 is column 2, row 1, tapped at (240, 165).
		tap(100 + 70 * (level % 5), 100 + 65 * (level / 5));
		StartGame.frames(10);
		// Returns the activity's current level screen after 10 frames.
		return GameActivity.getGameState();
	}

	/** Waits for the penguin's idle animation to let it turn, taps it, then plays until the level ends. */
	static void tapPenguinAndPlay(LevelScreen level) {
		StartGame.frames(250);
		tapPenguin(level);
		untilEnd();
	}

	static void tapPenguin(LevelScreen level) {
		IGT2D_Body p = penguin(level);
		// World y becomes screen y as 322 minus it, as in drop.
		tap(p.getCenter().getFX(), 322 - p.getCenter().getFY());
	}

	static void untilEnd() {
		// Runs at most 900 frames and stops early once levelEnded is set; it does not fail on a
		// timeout, so callers assert the end themselves.
		for (int i = 0; i < 900 && !LevelScreen.levelEnded; i++)
			StartGame.frames(1);
	}

	static IGT2D_Body penguin(LevelScreen level) {
		for (IGT2D_Body b : level.world2D.getBodiesArray())
			if (b.getId() == PenguinController.penguinBodyId)
				return b;
		// Null when no body carries the penguin's id; callers then fail on first use.
		return null;
	}

	static IGT2D_Body last(LevelScreen level) {
		IGT2D_Body[] bodies = level.world2D.getBodiesArray();
		// The newest body is taken to be the last in the array; an empty world throws an index
		// exception.
		return bodies[bodies.length - 1];
	}

	/** A field the game keeps private, as the screen shows it (a button's place, a panel's state). */
	static Object field(Object owner, String name) {
		try {
			// getDeclaredField sees only the owner's own class, not inherited fields; a missing
			// name or a failed access surfaces as IllegalStateException.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
