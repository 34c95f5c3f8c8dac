/*
 * Plays the free-lives share panel and the cloud restore through the running game. Share times are
 * moved back in the share prefs, as in the other share tests, and frames let the game check its
 * shares. Fake apps are installed so that some share intents resolve and others do not. The
 * restore is then run against a saved snapshot, an empty cloud and an offline, signed-out phone,
 * and afterwards the menu must still open its screens.
 */
package com.ralrozo.an.brainshapes.menu;

import static com.ralrozo.an.brainshapes.StartGame.frames;
import static com.ralrozo.an.brainshapes.menu.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.MenuController;
import com.ralrozo.an.brainshapes.ui.MenuScreen;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Free lives by sharing, then progress restored from the cloud. */
// the empty cloud first: CloudSave keeps the prefs it restored for the rest of the run
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShareAndRestoreTest {

	static byte status(int slot) {
		// The share manager of the running game, so statuses reflect what its panel did.
		return GameActivity.shareManager.getShareStatus((byte) slot);
	}

	static int lives() {
		return GameRenderer.playerData.getLifeCount();
	}

	/** Taps a share button of the free-lives panel and returns the activity it started, if any. */
	static Intent share(String button) {
		tap(button(screen("shareScreen"), button));
		// Robolectric returns null when nothing was started, which the mail case relies on.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** An app on the phone that answers this kind of intent. */
	static void install(String app, Intent intent) {
		PackageInfo info = new PackageInfo();
		info.packageName = app;
		// The package counts as installed and the given intent resolves to its activity.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		ResolveInfo answer = new ResolveInfo();
		answer.activityInfo = new android.content.pm.ActivityInfo();
		answer.activityInfo.packageName = app;
		answer.activityInfo.name = app + ".Send";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, answer);
	}

	/** Minutes pass for a shared slot: its share time moves back. */
	static void minutesPass(int slot, int minutes) {
		android.content.SharedPreferences times = RuntimeEnvironment.getApplication().getSharedPreferences("IGT_NAME_SHARE", Context.MODE_PRIVATE);
		times.edit().putLong("SharePrefKey" + slot + "LTime", times.getLong("SharePrefKey" + slot + "LTime", 0) - minutes * 60000L).commit();
		// Two frames let the game check its shares after the time moves.
		frames(2);
	}

	@Test
	public void shareForLivesThenRestoreFromTheCloud() {
		// A signed-in account, so the snapshot calls can go ahead.
		GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount());
		launchToMenu("policy accepted", true);
		install("com.whatsapp", new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"));
		install("com.example.sms", new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")));
		int lives = lives();

		// Opens the free-lives panel, screen 105; slot 2 is not part of this panel's checks.
		tap(150, 230);
		frames(60);
		assertEquals(105, MenuScreen.getScreen());
		for (int slot : new int[] { 0, 1, 3, 4, 5 })
			assertEquals("ready to share", 1, status(slot));

		// Facebook: the share dialog; a completed share pays 2 lives at once
		share("facebookButton");
		assertNotNull(ShareDialog.getShownContent());
		assertEquals(2, status(1));
		ShareDialog.completeShown();
		frames(1);
		assertEquals(lives + 2, lives());
		assertEquals(3, status(1));

		// WhatsApp, SMS and Google+ are counted when sent and pay 1 life each once 2 minutes have passed
		assertEquals("com.whatsapp", share("whatsappButton").getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getPackage());
		assertEquals(Intent.ACTION_SENDTO, share("messageButton").getAction());
		share("googlePlusButton");
		for (int slot : new int[] { 0, 3, 4 })
			assertEquals(2, status(slot));
		for (int slot : new int[] { 0, 3, 4 })
			minutesPass(slot, 2);
		// 2 lives from slot 1 plus 1 each from slots 0, 3 and 4.
		assertEquals(lives + 5, lives());
		assertEquals(3, status(3));

		// no mail app: nothing to count; "other" opens the chooser, which counts nothing
		assertEquals(null, share("mailButton"));
		assertEquals(1, status(5));
		assertEquals(Intent.ACTION_CHOOSER, share("otherShareButton").getAction());
		assertEquals(lives + 5, lives());

		back();
		frames(100);
		assertEquals(100, MenuScreen.getScreen());

		// the cloud holds progress from another phone: pack 1's first two levels won, pack 2 open, 120 coins
		SnapshotsClient.saved.put(GameActivity.class.getPackage().getName() + "cloudsaveUniqueKey", new Snapshot("backup",
				("{\"pack_unlocked_status0\":\"0\",\"pack_unlocked_status_0_level_unlocked_status0\":\"0\","
						+ "\"pack_unlocked_status_0_level_unlocked_status1\":\"0\",\"pack0level1lvlComplete\":\"1\",\"pack0level2lvlComplete\":\"1\","
						+ "\"pack1packUnlocked\":\"1\",\"pack1level0lvlComplete\":\"1\",\"COIN_COUNT\":\"44\"}").getBytes(), 1));
		// Opens the restore popup (pending 98); restoring clears the pending screen (99) and sets
		// the completed flag.
		tap(375, 280);
		frames(60);
		assertEquals(98, MenuScreen.pendingScreen);
		tap(button(screen("restorePopup"), "restoreButton"));
		frames(60);
		assertEquals(99, MenuScreen.pendingScreen);
		assertTrue(pref("Restore Completed"));
		assertEquals(120, GameRenderer.playerData.getCoinCount());
		// The restored level completions give a total of 2.
		assertEquals(2, GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, false));
		assertTrue(MenuController.packs[0].levels[1].completed);

		tap(240, 150);
		frames(30);
		// The second pack, locked before the restore, now opens level select.
		tap(190, 160);
		frames(30);
		assertEquals("the restored pack 2 opens", 101, MenuScreen.getScreen());
	}

	@Test
	public void restoreWithAnEmptyCloudLeavesTheMenuWorking() {
		GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount());
		// Clears the saved snapshots so this restore finds nothing.
		SnapshotsClient.saved.clear();
		launchToMenu("policy accepted", true);
		tap(375, 280);
		frames(60);
		tap(button(screen("restorePopup"), "restoreButton"));
		frames(60);
		assertEquals(99, MenuScreen.pendingScreen);
		tap(240, 150);
		frames(30);
		assertEquals("the menu answers", 102, MenuScreen.getScreen());

		// signed out and offline, no sign-in can start: it answers as a declined one
		back();
		frames(100);
		GoogleSignIn.setLastSignedInAccount(null);
		// No account and no active network, so no sign-in can start.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(375, 280);
		frames(60);
		tap(button(screen("restorePopup"), "restoreButton"));
		frames(60);
		tap(240, 150);
		frames(30);
		assertEquals("an offline restore leaves Play working", 102, MenuScreen.getScreen());
	}
}
