/*
 * Plays pack 1 level 1 to its end and opens the achievements list from the end screen, checking
 * the quests and their progress. It then checks that a completed quest reaches the Play games
 * achievements client, at once when signed in or at a later sign-in. Sign-in is done by setting
 * the last account and handing the activity result 9004. @After clears the account and the
 * client's unlocked set, since both are static and would carry over to the next test.
 */
package com.ralrozo.an.brainshapes.end;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.GameOverScreen;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.ui.AchievementScreen;
import com.ralrozo.an.brainshapes.ui.ItemInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The achievements screen at the level's end, and unlocks reported to Play games. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AchievementsTest {
	static String twentyLives() {
		// The achievement id is read from the string resource; the client's unlocked set is
		// checked against it.
		return RuntimeEnvironment.getApplication().getString(R.string.achievement_purchase_20_lives);
	}

	@After
	public void signOut() {
		GoogleSignIn.setLastSignedInAccount(null);
		AchievementsClient.unlocked.clear();
	}

	/** The sign-in screen the game opened at its start ends signed in. */
	static void signIn() {
		GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount());
		shadowOf(End.game.get()).callOnActivityResult(9004, Activity.RESULT_OK, new Intent());
	}

	/** Buys 20 lives for 750 coins on the no-lives board, which completes the quest "Purchase 20 lives". */
	static void buyTwentyLives(GameOverScreen end) {
		// 750 coins pay exactly for the 20 lives, and zero lives make Retry open the no-lives
		// board.
		GameRenderer.playerData.setCoinsAndSync(750);
		GameRenderer.playerData.setLifeCount(0);
		End.tap(110, 205);
		// 60 frames let the board slide in before its buy button is tapped.
		StartGame.frames(60);
		End.tap(End.button(end.resultScreen, "coinLifeBuy750Button"));
		// The quest's completion is stored under achievement_completed6 in the game's preferences.
		assertTrue(GameSettings.getPrefs().getBoolean("achievement_completed6", false, false));
	}

	@Test
	public void theQuestListWithProgressAndAnUnlockSentWhenSignedIn() {
		GameOverScreen end = End.toLevelEnd();
		signIn();
		End.rateFour();
		// The tap at virtual (180, 270) opens the achievements screen, state 116; 80 frames let
		// its list load and lay out.
		End.tap(180, 270);
		assertEquals(116, GameOverScreen.screenState);
		StartGame.frames(80);
		// the quests of quest.txt, with their progress: the first level's fish counts towards 5
		assertEquals(20, AchievementScreen.achievements.size());
		ItemInfo fish = AchievementScreen.achievements.get(0);
		assertEquals("Fish Lover", fish.title);
		assertEquals("Collect 5 fishes", fish.description);
		assertEquals(50, fish.reward);
		assertEquals(1, (int) fish.progress);
		assertEquals(5, (int) fish.target);
		End.tap(End.button(end.achievementsScreen, "closeButton"));
		// 117 is the end screen's state once a panel over it has closed.
		End.until(() -> GameOverScreen.screenState == 117, 100);
		assertEquals(117, GameOverScreen.screenState);

		buyTwentyLives(end);
		assertTrue(AchievementsClient.unlocked.contains(twentyLives()));
	}

	@Test
	public void anUnlockWhileSignedOutWaitsForTheSignIn() {
		GameOverScreen end = End.toLevelEnd();
		End.rateFour();
		buyTwentyLives(end);
		// Signed out, the quest is completed but nothing is reported; the sign-in that follows
		// sends the pending unlock.
		assertFalse(AchievementsClient.unlocked.contains(twentyLives()));
		signIn();
		assertTrue(AchievementsClient.unlocked.contains(twentyLives()));
	}
}
