/*
 * Tests the game's version check against GameServer. The installed build is versionCode 7, so a
 * reported 6 must leave the menu on screen 100, while 8 moves it to screen 107 and its buttons.
 * GameServer.latestVersion and GameActivity's static fields carry state between the server thread,
 * the game and the test, so each test sets latestVersion before the game starts.
 */
package com.ralrozo.an.brainshapes.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.config.ConfigStore;
import com.ralrozo.gameserver.GameServer;
import com.talrolin.billing.EncodedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The version check against the stand-in: the update prompt and its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class UpdatePromptTest {

	/**
	 * Reads the time stored under LAST_UPDATE_CALL, or 0 when the key is absent.
	 */
	static long lastUpdateCall() {
		return GameSettings.getPrefs().getLong("LAST_UPDATE_CALL", 0, true);
	}

	@Test
	public void onlyANewerVersionShowsThePromptAndItsButtonsDoWhatTheCodeSays() throws Exception {
		// installed: versionCode 7; the stand-in reports 6
		GameServer.latestVersion = 6;
		GameActivity game = ServerSupport.toMenu();
		// Waiting for latestVersionCode proves the reply has arrived, so the assertFalse below
		// cannot pass just because the check had not finished yet.
		ServerSupport.await(() -> GameActivity.latestVersionCode == 6);
		StartGame.frames(5);
		assertFalse(GameActivity.updateAvailable);
		assertEquals(100, MenuScreen.getScreen());

		GameServer.latestVersion = 8;
		// Runs the check again directly, because the one made at start was already answered with
		// 6.
		game.checkForUpdate(ConfigStore.server + "www.games.example/apps/android/an_gamever.php?src=brainshapes");
		ServerSupport.await(() -> GameActivity.updateAvailable);
		StartGame.frames(40);
		assertEquals(107, MenuScreen.getScreen());
		// Later: the time is kept, the prompt closes, no store page
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		// Activities started earlier are drained first, so the assertNull below sees only what
		// this tap at (473, 313) starts.
		StartGame.tap(473, 313);
		StartGame.frames(80);
		assertEquals(100, MenuScreen.getScreen());
		assertTrue(lastUpdateCall() > 0);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// More frames show that the prompt stays closed once it has been answered.
		StartGame.frames(40);
		assertEquals("shown once", 100, MenuScreen.getScreen());

		// Update opens the game's store page
		MenuScreen.setScreen(107);
		// With screen 107 forced back, these frames let it show again without another server round
		// trip.
		StartGame.frames(40);
		StartGame.tap(327, 313);
		// The intent this tap started; its data string names the game's package.
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=com.ralrozo.an.brainshapes", store.getDataString());
		StartGame.frames(80);
		assertEquals(100, MenuScreen.getScreen());

		// X closes it and keeps the time too
		MenuScreen.setScreen(107);
		// Clearing the stored time first shows that the X tap is what writes it again.
		GameSettings.getPrefs().putLong("LAST_UPDATE_CALL", 0, true);
		StartGame.frames(40);
		StartGame.tap(534, 161);
		StartGame.frames(80);
		assertEquals(100, MenuScreen.getScreen());
		assertTrue(lastUpdateCall() > 0);
	}

	@Test
	public void answeredWithinADayThePromptWaits() throws Exception {
		GameServer.latestVersion = 8;
		// Written through a fresh EncodedPrefs before the game starts, 23 h back, which is one
		// hour inside the day. updateAvailable still turns true, yet the menu stays on screen 100.
		new EncodedPrefs(RuntimeEnvironment.getApplication()).putLong("LAST_UPDATE_CALL", System.currentTimeMillis() - 23 * 3600 * 1000L, true);
		ServerSupport.toMenu();
		ServerSupport.await(() -> GameActivity.updateAvailable);
		StartGame.frames(40);
		assertEquals(100, MenuScreen.getScreen());
	}
}
