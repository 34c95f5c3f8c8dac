/*
 * Checks that GameActivity's deferred set-up schedules the three reminder jobs and that game
 * events reach analytics in the order they happen. The analytics instance keeps an events list of
 * name and bundle pairs, which the test reads directly. An event logged before the set-up leaves
 * no entry, so the list's first entry belongs to the purchase.
 */
package com.ralrozo.an.brainshapes.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.StartGame;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What GameActivity's deferred set-up (message 131, once the menu has loaded) starts: reminders and analytics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameSetupTest {

	/**
	 * Checks the event's name and one value of its bundle; an event with several values is checked
	 * by calling this once per key, as the purchase's first event is.
	 */
	static void assertEvent(Pair<String, Bundle> event, String name, String key, Object value) {
		assertEquals(name, event.first);
		assertEquals(value, event.second.get(key));
	}

	@Test
	public void theSetupSchedulesTheRemindersAndTheEventsReachAnalytics() {
		StartGame.start();
		List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
		GameActivity.logRateItEvent(5); // before the set-up there is nothing to log to
		StartGame.frames(10);
		assertEquals(new HashSet<>(Arrays.asList("game_notification_3", "game_notification_7", "game_notification_14")),
				GameActivity.jobDispatcher.scheduled.keySet());
		// The rate event logged before the frames ran left nothing behind, although the set-up has
		// run by now.
		assertTrue(events.isEmpty());
		// a purchase the store's screen cancels: started, then its result
		GameActivity.billing.purchase("igt.bs.1000coins", GameActivity.billingProducts);
		// The purchase has already logged status 0 with the product name; handing back a cancelled
		// result with RESPONSE_CODE 1 adds a second Purchase event with status 1.
		GameActivity.billing.handleActivityResult(42135, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		GameActivity.logRateItEvent(2);
		GameActivity.logShareEvent(4);
		GameActivity.logMissionEvent(7);
		GameActivity.logFpsOpenEvent(60);
		GameActivity.logFpsAverageEvent(58);
		// Two purchase events plus five logged events, kept in call order, give the seven entries
		// and the indexes below.
		assertEquals(7, events.size());
		assertEvent(events.get(0), "Purchase", "PurchaseStatus", 0);
		assertEvent(events.get(0), "Purchase", "PurchaseObjName", "igt.bs.1000coins");
		assertEvent(events.get(1), "Purchase", "PurchaseStatus", 1);
		assertEvent(events.get(2), "RateIt", "Star", 2);
		assertEvent(events.get(3), "Share", "Share_Item", 4);
		assertEvent(events.get(4), "Mission", "Lev_", 7);
		assertEvent(events.get(5), "FpsGameOpen", "fps", 60);
		assertEvent(events.get(6), "FpsGameAverage", "fps", 58);
	}
}
