/*
 * Drives the main menu from a first launch with no prefs. It taps each button at its virtual
 * point, reads the screen id MenuScreen reports, then closes each screen with the back key. The
 * privacy page and More Games are not screens, so they are checked by finding their WebView in the
 * activity's content view and reading the URL Robolectric recorded. A second test launches with
 * the policy already accepted and checks that back on the menu finishes the activity.
 */
package com.ralrozo.an.brainshapes.menu;

import static com.ralrozo.an.brainshapes.StartGame.frames;
import static com.ralrozo.an.brainshapes.menu.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.layout.PrivacyPolicyDialog;
import com.ralrozo.an.brainshapes.ui.LevelSelectScreen;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.gllibrary.music.MusicService;
import com.ralrozo.an.gllibrary.util.PopupDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** First launch, then every main-menu button and the back key, walked in one launch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainMenuTest {

	/**
	 * Depth-first search of the view tree; returns the first WebView found, or null when there is
	 * none.
	 */
	static WebView webView(View v) {
		if (v instanceof WebView)
			return (WebView) v;
		// For a group, each child is searched in turn, and the first hit is returned by searching
		// that child a second time.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (webView(((ViewGroup) v).getChildAt(i)) != null)
					return webView(((ViewGroup) v).getChildAt(i));
		return null;
	}

	/** Taps a main-menu button, lets its screen come in, and says what shows. */
	static int open(float x, float y) {
		tap(x, y);
		// 30 frames let the screen's entry finish before the id is read.
		frames(30);
		return MenuScreen.getScreen();
	}

	/** The back key, then frames enough for the overlay's closing animation. */
	static int closeWithBack() {
		back();
		// 100 frames, longer than open's 30, because the check follows the closing animation.
		frames(100);
		return MenuScreen.getScreen();
	}

	@Test
	public void firstLaunchThenEveryButton() {
		launch();
		assertEquals("the privacy policy shows on the first launch", 97, MenuScreen.pendingScreen);
		assertFalse(pref("policy accepted"));

		tap(button(screen("privacyScreen"), "policyButton"));
		assertTrue(PrivacyPolicyDialog.isShowing);
		WebView page = webView(game.get().findViewById(android.R.id.content));
		assertEquals("https://portal.example/fb/app_privacy_policy_noscores.html", shadowOf(page).getLastLoadedUrl());
		// The back key closes the dialog, but the policy screen stays pending because the policy
		// is not yet accepted.
		back();
		assertFalse("the back key closes the policy page", PrivacyPolicyDialog.isShowing);
		assertEquals(97, MenuScreen.pendingScreen);

		// The accept tap, as Play.toMenu uses it; 120 frames let the menu come in.
		tap(187, 205);
		frames(120);
		assertEquals(99, MenuScreen.pendingScreen);
		assertTrue("accepting is kept", pref("policy accepted"));
		assertTrue("music plays", MusicService.isPlaying());
		assertTrue("sound plays", shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.click_sound));

		tap(60, 230);
		assertTrue("Lives opens the lives board", LevelSelectScreen.isShowingOverlay);
		closeWithBack();
		assertFalse(LevelSelectScreen.isShowingOverlay);

		assertEquals("Free Lives", 105, open(150, 230));
		assertEquals(100, closeWithBack());
		assertEquals("Send Lives", 104, open(240, 230));
		assertEquals(100, closeWithBack());
		assertEquals("Challenges", 111, open(330, 230));
		assertEquals(100, closeWithBack());
		assertEquals("Facebook", 103, open(285, 280));
		assertEquals(100, closeWithBack());
		assertEquals("Play", 102, open(240, 150));
		assertEquals(100, closeWithBack());

		// Restore shows as a pending screen (98) rather than the current one; back returns
		// pendingScreen to 99.
		tap(375, 280);
		assertEquals("Restore", 98, MenuScreen.pendingScreen);
		closeWithBack();
		assertEquals(99, MenuScreen.pendingScreen);

		tap(420, 230);
		assertTrue("More Games", PopupDialog.isShowing());
		assertTrue(shadowOf(webView(game.get().findViewById(android.R.id.content))).getLastLoadedUrl().contains("moreapps/an/list_v2.php?src=brainshapes"));
		closeWithBack();
		assertFalse(PopupDialog.isShowing());
		// No screen switch is left running after the popup closes.
		assertFalse(MenuScreen.screenChanging);

		// Music and Sound are toggles: a second tap on Music turns it on again.
		tap(105, 280);
		assertFalse("Music off", GameSettings.isMusicEnabled());
		tap(195, 280);
		assertFalse("Sound off", GameSettings.isSoundsEnabled());
		tap(105, 280);
		assertTrue("Music on again", GameSettings.isMusicEnabled());
	}

	@Test
	public void backOnTheMainMenuLeavesTheGame() {
		// Launches with the policy accepted, so the main menu is the first screen and back has no
		// policy page to close.
		launchToMenu("policy accepted", true);
		assertFalse(game.get().isFinishing());
		back();
		assertTrue(game.get().isFinishing());
	}
}
