/*
 * Launches the game with prefs stored as an earlier run would leave them, then plays it through
 * Player's taps in the 480x320 game space. The first test checks that stored choices hold on the
 * menu and that the pause menu inside a level can still toggle music and sound. The second checks
 * that the popup shown at launch swallows menu taps until back closes it.
 */
package com.ralrozo.an.brainshapes.menu;

import static com.ralrozo.an.brainshapes.StartGame.frames;
import static com.ralrozo.an.brainshapes.menu.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.GameController;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.ui.LevelSelectScreen;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.gllibrary.music.MusicService;
import com.ralrozo.an.gllibrary.util.PopupDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A later launch: what the first one stored (policy accepted, music and sound off) holds, and the launch popup over the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NextLaunchTest {

	@Test
	public void storedChoicesHoldOnTheNextLaunch() {
		launch("policy accepted", true, "builditup_music", false, "builditup_sounds", false);
		assertTrue(MenuScreen.isLoaded());
		// Player treats 97 as the pending policy screen; 99 here means nothing is waiting.
		assertEquals("no privacy policy once accepted", 99, MenuScreen.pendingScreen);
		frames(30);
		assertFalse("music stays off", MusicService.isPlaying());

		// Play leads to screen 102, and its click must not play the click sound.
		tap(240, 150);
		assertEquals(102, MenuScreen.getScreen());
		assertFalse("sound stays off", shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.click_sound));

		// the level's pause menu offers both too
		tap(90, 160);
		// Pack, then level: scene state 1 means a level is running.
		frames(30);
		tap(100, 100);
		frames(30);
		assertEquals(1, GameController.getSceneState());
		// Opens the level's pause menu; the next taps toggle music, then sound on and off again.
		tap(25, 22);
		tap(240, 155);
		assertTrue(GameSettings.isMusicEnabled());
		tap(240, 195);
		assertTrue(GameSettings.isSoundsEnabled());
		tap(240, 195);
		assertFalse(GameSettings.isSoundsEnabled());
	}

	@Test
	public void theLaunchPopupHoldsTheMenusTaps() {
		store("policy accepted", true, "builditup_music", false, "builditup_sounds", false);
		// Only stores the prefs, then starts the game and runs 12 frames, by which point the popup
		// must be showing.
		game = StartGame.start();
		frames(12);
		assertTrue(PopupDialog.isShowing());
		tap(60, 230);
		assertFalse("a tap beside the popup opens nothing under it", LevelSelectScreen.isShowingOverlay);
		back();
		assertFalse(PopupDialog.isShowing());
		// The same tap now reaches the menu under it.
		tap(60, 230);
		assertTrue("the menu answers once it closes", LevelSelectScreen.isShowingOverlay);
		back();
		frames(100);
	}
}
