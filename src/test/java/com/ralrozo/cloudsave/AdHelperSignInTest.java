/*
 * Tests that AdHelper holds achievement unlocks and score submissions made while signed out, then
 * sends them once sign-in succeeds. Sign-in state is the static last signed-in account, and the
 * two clients record what reaches them in static collections. The test therefore clears all three
 * first and clears the account again at the end for later tests.
 */
package com.ralrozo.cloudsave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdHelperSignInTest {

	@Test
	public void whatWasQueuedSignedOutIsSentAfterSignIn() {
		GoogleSignIn.setLastSignedInAccount(null);
		AchievementsClient.unlocked.clear();
		LeaderboardsClient.scores.clear();
		final boolean[] signedIn = { false };
		AdHelper helper = new AdHelper(Robolectric.buildActivity(Activity.class).setup().get());
		// setup2 registers the listener that onActivityResult later calls with the sign-in
		// outcome.
		helper.setup2(new AdHelper.PurchaseLogListener() {
			public void onSignInFailed() {
			}

			public void onSignInSucceeded() {
				signedIn[0] = true;
			}
		});
		helper.reportAchievement("achievement_collect_5_fishes", false, 100);
		helper.submitScore("leaderboard_levels_completed", 12);
		// Nothing reaches the clients while no account is signed in.
		assertTrue(AchievementsClient.unlocked.isEmpty() && LeaderboardsClient.scores.isEmpty());

		GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount());
		// RC_SIGN_IN with RESULT_OK, once an account exists, completes sign-in and sends what was
		// held.
		helper.onActivityResult(AdHelper.RC_SIGN_IN, Activity.RESULT_OK, new Intent());
		assertTrue(signedIn[0]);
		assertTrue(AchievementsClient.unlocked.contains("achievement_collect_5_fishes"));
		assertEquals(Long.valueOf(12), LeaderboardsClient.scores.get("leaderboard_levels_completed"));
		// By now the helper is the instance that getInstance returns.
		assertTrue(AdHelper.getInstance() == helper);
		GoogleSignIn.setLastSignedInAccount(null);
	}
}
