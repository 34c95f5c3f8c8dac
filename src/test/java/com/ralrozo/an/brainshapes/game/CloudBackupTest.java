/*
 * Backs a coin count up to a snapshot and restores it. With a signed-in account and an empty
 * snapshot store, setting pendingBackup before the prefs are saved makes a snapshot be written.
 * The test polls for that snapshot. It then overwrites the coins and loads from the cloud, whose
 * callback runs restoreBackup. The restore brings back 120 and sets the restore flag.
 */
package com.ralrozo.an.brainshapes.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.SnapshotsClient;
import com.ralrozo.cloudsave.AdHelper;
import com.ralrozo.cloudsave.CloudSave;
import com.talrolin.billing.EncodedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudBackupTest {

	@Test
	public void aCoinChangeIsBackedUpAndRestored() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The account is set before AdHelper setup and initBackup and cleared at the end.
		GoogleSignIn.setLastSignedInAccount(new GoogleSignInAccount());
		SnapshotsClient.saved.clear();
		new AdHelper(activity).setup2(null);
		CloudBackup.initBackup(activity);

		EncodedPrefs prefs = new EncodedPrefs(activity);
		prefs.putInt("COIN_COUNT", 120, false);
		// The flag is set before save, so this save is the one that triggers the backup.
		CloudBackup.pendingBackup = true;
		prefs.save();
		// The test waits at most 100 times 50 ms, which is 5 seconds.
		for (int i = 0; i < 100 && SnapshotsClient.saved.isEmpty(); i++)
			Thread.sleep(50);
		assertEquals(1, SnapshotsClient.saved.size());

		// Overwriting the count with 5 means only a restore can bring back 120.
		prefs.putInt("COIN_COUNT", 5, true);
		final boolean[] loaded = { false };
		CloudSave.getInstance().loadFromCloud(new CloudSave.LoadCallback() {
			public void onLoaded(SharedPreferences restored) {
				loaded[0] = true;
				CloudBackup.restoreBackup();
			}
		});
		// The flag is checked right after the call, so the callback must run before loadFromCloud
		// returns. The one-element array lets the anonymous class set the flag.
		assertTrue(loaded[0]);
		assertEquals(120, prefs.getInt("COIN_COUNT", 0, false));
		assertTrue(prefs.getBoolean("Restore Completed", false, false));
		GoogleSignIn.setLastSignedInAccount(null);
	}
}
