/*
 * Sends two install-referrer broadcasts to the app's own package. It checks that the receiver sets
 * a flag in shared preferences and forwards every intent, in arrival order, to the campaign
 * tracking receiver, whose received list the test reads.
 */
package com.ralrozo.an.brainshapes.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MyInstallReceiver, reached through the manifest's INSTALL_REFERRER filter. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

	@Test
	public void theFirstReferrerIsRecordedAndEveryOneIsHandedOn() {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences track = app.getSharedPreferences("PREF_TRACK_INSTALL", 0);
		// The flag starts false in a fresh application, so the true read later can only come from
		// the broadcasts.
		assertFalse(track.getBoolean("KEY_TRACK_INSTALL", false));
		for (String source : new String[] { "utm_source=first", "utm_source=second" })
			app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", source));
		// Broadcasts are delivered through the main looper; idling it runs both deliveries before
		// the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(track.getBoolean("KEY_TRACK_INSTALL", false));
		// The second referrer is forwarded too, although the flag was already set by the first.
		assertEquals(2, CampaignTrackingReceiver.received.size());
		assertEquals("utm_source=first", CampaignTrackingReceiver.received.get(0).getStringExtra("referrer"));
		assertEquals("utm_source=second", CampaignTrackingReceiver.received.get(1).getStringExtra("referrer"));
	}
}
