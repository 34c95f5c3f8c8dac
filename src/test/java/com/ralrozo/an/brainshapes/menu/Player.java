/*
 * Drives a game launched through StartGame as a player would: it stores prefs before launch, taps
 * in the game's 480x320 space scaled to the 800x480 screen, and presses back. Every helper works
 * on the static game controller, so launch must come before tap, back or screen. The reflective
 * helpers read the menu's private screens and buttons so that tests can tap them by name.
 */
package com.ralrozo.an.brainshapes.menu;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.talrolin.billing.EncodedPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A player's hands on the game StartGame hosts: taps in the game's 480x320 space and the back key. */
class Player {
	/**
	 * Controller of the latest launch, shared by every test in the run and replaced at each
	 * launch.
	 */
	static ActivityController<GameActivity> game;

	/** Stores keys given as name, value pairs in the game's prefs, as an earlier launch left them. */
	static void store(Object... prefs) {
		EncodedPrefs stored = new EncodedPrefs(RuntimeEnvironment.getApplication());
		// Reads the arguments as name and value pairs; every value must be a Boolean, and an odd
		// count throws when the last name has no value.
		for (int i = 0; i < prefs.length; i += 2)
			stored.putBoolean((String) prefs[i], (Boolean) prefs[i + 1], true);
	}

	/** Launches the game; the prefs given are stored first. */
	static void launch(Object... prefs) {
		store(prefs);
		game = StartGame.launch();
	}

	/** Launches and accepts the privacy policy. */
	static void launchToMenu(Object... prefs) {
		launch(prefs);
		// 97 means the privacy policy is waiting; its accept button is tapped and the menu is
		// given 120 frames to settle.
		if (MenuScreen.pendingScreen == 97) {
			tap(187, 205);
			StartGame.frames(120);
		}
	}

	static void tap(float x, float y) {
		// Scales game space to the 800x480 screen, e.g. (240, 150) becomes (400, 225).
		StartGame.tap(x * 800 / 480, y * 480 / 320);
	}

	static void tap(MenuButton b) {
		tap(b.x, b.y);
	}

	static void back() {
		// Two frames let the game act on the back key before the test checks anything.
		game.get().onBackPressed();
		StartGame.frames(2);
	}

	static boolean pref(String key) {
		return GameSettings.getPrefs().getBoolean(key, false, false);
	}

	/** A screen the menu holds (MenuScreen's fields are the game's own; the player only sees them). */
	static Object screen(String name) {
		try {
			java.lang.reflect.Field f = MenuScreen.class.getDeclaredField(name);
			f.setAccessible(true);
			// Reads the field from the live renderer's menu screen, so a game must already be
			// running.
			return f.get(GameActivity.glView.renderer.gameScene.menuScreen);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static MenuButton button(Object screen, String name) {
		try {
			java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (MenuButton) f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
