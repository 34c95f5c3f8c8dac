/*
 * Robolectric tests that write values through EncodedPrefs and PowerPrefs, then read them back
 * through new instances on the same context, so each check passes through storage.
 */
package com.talrolin.billing;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	@Test
	public void encodedValuesReadBackFromStorageIncludingNegatives() {
		Context context = RuntimeEnvironment.getApplication();
		// The values sit on both sides of 29, 29² and 29³, and include negatives,
		// Integer.MAX_VALUE and a long outside the int range.
		long[] values = { 0, 1, 28, 29, 30, 840, 841, 24389, 123456789, -1, -29, -500, -841, Integer.MAX_VALUE, -9876543210L };
		EncodedPrefs prefs = new EncodedPrefs(context);
		for (int i = 0; i < values.length; i++) {
			prefs.putLong("l" + i, values[i], false);
			// The cast wraps -9876543210 to an int, and the check below casts the same way, so
			// both sides agree.
			prefs.putInt("i" + i, (int) values[i], false);
		}
		prefs.putBoolean("b", true, false);
		prefs.save();
		EncodedPrefs fresh = new EncodedPrefs(context);
		for (int i = 0; i < values.length; i++) {
			assertEquals(values[i], fresh.getLong("l" + i, 7, false));
			assertEquals((int) values[i], fresh.getInt("i" + i, 7, false));
		}
		assertEquals(true, fresh.getBoolean("b", false, false));
		assertEquals(5, fresh.getInt("unset", 5, false));
	}

	@Test
	public void itemCountsStartOnceAndChangeByDeltas() {
		Context context = RuntimeEnvironment.getApplication();
		PowerPrefs prefs = new PowerPrefs(context);
		assertEquals(-1, prefs.getRemaining(101));
		prefs.initRemaining(101, 50);
		prefs.flush();
		prefs.initRemaining(101, 999);
		prefs.addRemaining(101, -30);
		prefs.addRemaining(101, 500);
		// The first init gives 50, the second init is ignored, then 50 − 30 + 500 = 520; this is
		// read back with no flush after the deltas.
		assertEquals(520, new PowerPrefs(context).getRemaining(101));
	}
}
