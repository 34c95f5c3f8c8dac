/*
 * Drives the level-end tests: it starts the game through StartGame, taps through the menu to a
 * level and plays it to a successful end. It then finds and taps the end screen's widgets. The
 * activity controller is kept in a static field so tests can read the intents it started and hand
 * it activity results. Taps take virtual 480 x 320 points, scaled to the 800 x 480 screen the
 * tests' qualifiers give. Private widgets are reached by reflection on declared fields, and waits
 * step frames until a condition holds or a frame limit runs out.
 */
package com.ralrozo.an.brainshapes.end;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.GameOverScreen;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.ui.RatePrompt;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.facebook.FacebookTestSupport;


import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;

/** The README's start path to the level's end, and taps on the game's buttons where they are drawn. */
class End {
	/**
	 * Set by start; the tests read the activities it started and hand it results.
	 */
	static ActivityController<GameActivity> game;

	/** Starts the game and plays pack 1 level 1 to its end (success); the first win brings the rate prompt. */
	static GameOverScreen toLevelEnd() {
		start();
		openLevel(100, 100);
		playToEnd();
		return GameActivity.getGameSession();
	}

	/** From the main menu: Play, pack 1, and the level whose button stands at a virtual point. */
	static void openLevel(float x, float y) {
		// Screen points, not virtual ones: Play, then pack 1, each followed by frames so the
		// screen's transition ends before the next tap.
		StartGame.tap(400, 225);
		StartGame.frames(30);
		StartGame.tap(150, 240);
		StartGame.frames(30);
		tap(x, y);
		StartGame.frames(10);
	}

	/** The start, up to the main menu with the privacy policy accepted. */
	static void start() {
		game = StartGame.launch();
		// Accepts the privacy policy at the same screen point MusicServiceTest uses; 120 frames
		// bring up the main menu.
		StartGame.tap(311, 308);
		StartGame.frames(120);
	}

	/** Drops the palette's square into the world, taps the penguin and waits for the end screen's buttons. */
	static void playToEnd() {
		// Screen points: the drag goes from the palette at the top right into the world, and the
		// tap lands on the penguin.
		StartGame.drag(775, 60, 150, 348);
		StartGame.frames(250);
		StartGame.tap(75, 417);
		awaitEnd();
	}

	/** Waits for the level's end and for its buttons to come in. */
	static void awaitEnd() {
		until(() -> LevelScreen.levelEnded, 600);
		// Both the panel's fade must be done and the session's panel shown, so that the buttons
		// stand where taps expect them.
		until(() -> LevelScreen.fadeInPanel.isDone() && !GameActivity.getGameSession().panelHidden, 100);
		StartGame.frames(50);
	}

	/** Closes the rate prompt of the first win with four stars (which only closes it). */
	static void rateFour() {
		// Returns at once when no prompt is pending, so callers can use it after any win.
		if (!RatePrompt.launchPending)
			return;
		// Index 3 is the fourth star.
		tap(stars()[3]);
		until(() -> !RatePrompt.launchPending, 200);
	}

	/** What the game has started since the last call: activity intents, as "action component data". */
	static String started() {
		StringBuilder all = new StringBuilder();
		// Each getNextStartedActivity call removes an intent, so a second call to started returns
		// only newer ones. A line is action, short class name and data, plus " stars N" when there
		// are extras; for example "null .ui.SendEmailActivity null stars 2".
		for (Intent i; (i = shadowOf(game.get()).getNextStartedActivity()) != null;)
			all.append(i.getAction()).append(' ').append(i.getComponent() == null ? "" : i.getComponent().getShortClassName()).append(' ').append(i.getData()).append(i.getExtras() == null ? "" : " stars " + i.getStringExtra("stars")).append('\n');
		return all.toString();
	}

	/** Facebook answers the player "100" and the friends "201" Ann and "202" Bob, with a picture. */
	static void friends() {
		FacebookTestSupport.servePictures();
		GraphRequest.replies.put("/me", "{\"id\":\"100\"}");
		GraphRequest.replies.put("me/friends", "{\"data\":[{\"id\":\"201\",\"name\":\"Ann Lee\"},{\"id\":\"202\",\"name\":\"Bob\"}]}");
	}

	/** Facebook's log-in screen, which a connect button opened, ends signed in; the friends load. */
	static void logIn() {
		LoginManager.getInstance().completeLogIn(new AccessToken("token", Arrays.asList("user_friends")));
		// Waits until the friend count equals the ids in the friends reply: splitting on "id"
		// gives 3 pieces for 2 ids, so 2.
		until(() -> FacebookManager.getCurrentUser() != null && FacebookManager.getFriendIds().size() == GraphRequest.replies.get("me/friends").split("\"id\"").length - 1, 300);
	}

	static MenuButton[] stars() {
		// Two reflective reads: the session's popupOverlay, then that overlay's starButtons.
		return (MenuButton[]) get(get(GameActivity.getGameSession(), "popupOverlay"), "starButtons");
	}

	static void until(BooleanSupplier done, int frames) {
		// Stops as soon as done is true, and returns without failing when the frames run out, so
		// callers assert afterwards.
		for (int i = 0; i < frames && !done.getAsBoolean(); i++)
			StartGame.frames(1);
	}

	/** A tap at a virtual (480 x 320) point. */
	static void tap(float x, float y) {
		// x * 800 / 480 and y * 480 / 320: virtual (110, 205) becomes screen (183.3, 307.5).
		StartGame.tap(x * 800 / 480, y * 480 / 320);
	}

	/** A tap in the middle of a button, where its screen last placed it. */
	static void tap(MenuButton button) {
		// A button's x and y are virtual points, so they go through the scaling tap.
		tap(button.x, button.y);
	}

	static MenuButton button(Object screen, String name) {
		return (MenuButton) get(screen, name);
	}

	static Object get(Object owner, String name) {
		try {
			// getDeclaredField looks only at the object's own class, not its superclasses; a
			// missing field becomes an IllegalStateException.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
