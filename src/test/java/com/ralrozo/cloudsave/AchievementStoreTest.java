/*
 * Tests that AchievementStore.initPrefs fills achievementIds with 21 entries from string
 * resources, in an order that starts with achievement_collect_5_fishes and ends with
 * leaderboard_levels_completed.
 */
package com.ralrozo.cloudsave;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementStoreTest {

	@Test
	public void idsComeFromTheArraysLookedUpByName() {
		// A set-up activity supplies the resources that initPrefs reads.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AchievementStore store = new AchievementStore();
		store.initPrefs(activity);
		assertEquals(21, store.achievementIds.size());
		assertEquals(activity.getString(com.ralrozo.an.brainshapes.R.string.achievement_collect_5_fishes), store.achievementIds.get(0));
		assertEquals(activity.getString(com.ralrozo.an.brainshapes.R.string.leaderboard_levels_completed), store.achievementIds.get(20));
	}
}
