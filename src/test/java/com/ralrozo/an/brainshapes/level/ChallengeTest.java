/*
 * Plays levels end to end through the Play helpers: a challenge entered from the challenge list,
 * and wins that earn achievements. The achievement tests preload the hint-free and first-attempt
 * counters in prefs one short of their thresholds, so one win crosses a threshold.
 * sharedAchievement waits for the popups to end and then reads the link given to ShareDialog.
 * signOut runs after every test.
 */
package com.ralrozo.an.brainshapes.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.AchievementManager;
import com.ralrozo.an.brainshapes.game.GameController;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.ui.AchievementScreen;
import com.ralrozo.an.brainshapes.ui.ChallengeListPanel;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.facebook.FacebookTestSupport;
import com.ralrozo.an.facebook.ReminderSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A challenge level played from the challenge list, and achievements earned by winning a level. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ChallengeTest {

	@After
	public void signOut() {
		FacebookTestSupport.logOut();
	}

	/** Job: an accepted challenge for p1l1, played from the list: drops cost no life, and the win is a won challenge (its claim: server.ChallengeTest). */
	@Test
	public void aChallengePlaysAndReportsItsResult() {
		Play.toMenu();
		// offline, the list takes touches without a Facebook log-in
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The settings are filled in by hand and registered under "post". Their title is the same
		// key later used to find the row in challengeLayouts.
		ReminderSettings challenge = new ReminderSettings(RuntimeEnvironment.getApplication(), 1);
		challenge.enabled = true;
		challenge.title = "post";
		challenge.imageUrl = "Friend";
		challenge.url = "friend.jpg";
		FacebookManager.getActionsByPostId().put("post", challenge);
		Play.tap(330, 230);
		StartGame.frames(60);
		Play.tap(ChallengeListPanel.challengeLayouts.get("post").playButton);
		StartGame.frames(10);
		assertEquals(1, GameController.getSceneState());
		LevelScreen level = GameActivity.getGameState();
		assertTrue(level.isChallengeMode);
		// The count stays at 9 after the drop, whereas DropTest shows a first drop in a normal
		// level taking it from 9 to 8.
		Play.drop(0, 90, 90);
		assertEquals(9, GameRenderer.playerData.getLifeCount());
		Play.tapPenguinAndPlay(level);
		assertTrue(LevelScreen.levelSucceeded);
		assertTrue(LevelScreen.isChallengeWon());
	}

	/** Job: the 25th level won without a hint and the 5th won at the first attempt earn their achievements: popups show, flags and coins are kept. */
	@Test
	public void achievementsEarnedInPlayShowAndAreKept() {
		// 24 levels already won without a hint make this win the 25th.
		Play.prefs().putInt("PLAY_WITHOUT_HINT", 24, true);
		// Four "~"-separated levels are already won at the first attempt, so p1l1 won at once
		// becomes the fifth.
		Play.prefs().putString("SINGLE_ATTEMPT_LEVELS", "p2l1~p2l2~p2l3~p2l4", true);
		LevelScreen level = Play.toLevel(0);
		int coins = GameRenderer.playerData.getCoinsFromActivity();
		Play.drop(0, 90, 90);
		Play.tapPenguinAndPlay(level);
		assertTrue(LevelScreen.levelSucceeded);
		assertTrue(AchievementManager.showingPopup);
		// Both counters cross in one win, so two achievements are pending, in the order 10 then
		// 11.
		assertEquals(2, AchievementManager.pendingAchievements.size());
		assertEquals(10, AchievementManager.pendingAchievements.get(0).index);
		assertEquals(11, AchievementManager.pendingAchievements.get(1).index);
		for (int i : new int[] { 10, 11 })
			assertTrue(GameSettings.getPrefs().getBoolean("achievement_completed" + i, false, false));
		// Coins are checked while the popups are still showing. Both rewards are therefore added
		// when the achievements are earned, not when their popups end.
		assertEquals(coins + AchievementScreen.achievements.get(10).reward + AchievementScreen.achievements.get(11).reward,
				GameRenderer.playerData.getCoinsFromActivity());
		int shown = AchievementScreen.unlocked.size();
		// The last unlocked entry is achievement 11, the second one earned.
		assertEquals(AchievementScreen.achievements.get(11), AchievementScreen.unlocked.get(shown - 1));
		// one popup after the other, then none
		for (int i = 0; i < 800 && AchievementManager.showingPopup; i++)
			StartGame.frames(1);
		assertFalse(AchievementManager.showingPopup);
		// Nothing is left to award, so a new check returns false.
		assertFalse(AchievementManager.getInstance().checkAchievements());
	}

	/** Logged in, an achievement is shared when its popup ends; one earned on a later day shares itself, not the first again. */
	@Test
	public void eachAchievementIsSharedWhenItsPopupEnds() {
		// p1l3 (index 2) is unlocked for the second round of this test.
		Play.unlock(2);
		Play.prefs().putInt("PLAY_WITHOUT_HINT", 24, true);
		// Only three first-attempt levels are stored here. The first win earns only 10 (25
		// hint-free, 4 first-attempt). The p1l3 win then makes the fifth first-attempt level and
		// earns 11.
		Play.prefs().putString("SINGLE_ATTEMPT_LEVELS", "p2l1~p2l2~p2l3", true);
		LevelScreen level = Play.toLevel(0);
		// The login comes after entering the level and before the win, so the share follows the
		// popup.
		FacebookTestSupport.logIn();
		Play.drop(0, 90, 90);
		Play.tapPenguinAndPlay(level);
		assertEquals(SHARED + 10, sharedAchievement());
		// The next share waits on the stored publish time. The lines below push that time back by
		// 86,400,001 ms, one day and one millisecond.
		ShareDialog.completeShown();

		// a day later, p1l3 won at the first attempt is the fifth such level
		RuntimeEnvironment.getApplication().getSharedPreferences("facebook_preference", Context.MODE_PRIVATE).edit()
				.putLong("igt_fbpublish_action_time", System.currentTimeMillis() - 86400001L).commit();
		// Leaves the level and walks back through the menus to pick p1l3. Each step gets frames
		// for its transition.
		Play.back();
		StartGame.frames(100);
		Play.tap(GameActivity.getGameSession().homeButton);
		StartGame.frames(100);
		Play.tap(240, 150);
		StartGame.frames(30);
		Play.tap(90, 160);
		StartGame.frames(30);
		level = Play.pickLevel(2);
		// On p1l3 the square is dropped at x 135 instead of 90.
		Play.drop(0, 135, 90);
		Play.tapPenguinAndPlay(level);
		assertEquals(SHARED + 11, sharedAchievement());
	}

	/**
	 * The achievement index is appended right after the prefix, as in SHARED + 10.
	 */
	static final String SHARED = "https://games.example/fb/games/comm/brainshapes/feedstory/achievement.php?string=";

	/** Waits for the achievement popups to end and returns the link of the share that follows. */
	static String sharedAchievement() {
		for (int i = 0; i < 800 && AchievementManager.showingPopup; i++)
			StartGame.frames(1);
		// Two more frames after the popups end give the share time to open.
		StartGame.frames(2);
		return ((ShareLinkContent) ShareDialog.getShownContent()).getContentUrl().toString();
	}
}
