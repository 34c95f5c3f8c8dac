/*
 * Tests ShareHelper's per-slot share cycle and MenuController's progress rules directly, without a
 * rendered menu. start() gives each test a new activity and a helper whose slots 4 and 1 have
 * limits, and it adds every reward paid to granted through the static reward listener. Time is
 * moved by pulling a slot's stored last-share time back in the share prefs, after which the helper
 * checks its states. The status values asserted are 1 ready, 2 waiting, 3 paid and 4 denied, as
 * the assertion messages name them.
 */
package com.ralrozo.an.brainshapes.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.MenuController;
import com.ralrozo.an.facebook.FacebookTestSupport;
import com.ralrozo.share.ShareHelper;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the menu's jobs: share limits and rewards, and what progress unlocks. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {
	private Activity activity;
	private ShareHelper helper;
	/**
	 * Lives paid so far in this test; JUnit builds a new instance for each test, so it starts at
	 * 0.
	 */
	private int granted;

	@Before
	public void start() {
		activity = FacebookTestSupport.start(new ArrayList<Integer>());
		helper = new ShareHelper(activity, "subject", "text", "https://share.example/icon.png", true, true);
		// as the game sets them: Google+ 1 life a share, 5 in all; Facebook 2, 10 in all; one day apart
		helper.updateShareLimit(activity, (byte) 4, 1, (byte) 2, 60 * 24);
		helper.updateShareLimit(activity, (byte) 1, 2, (byte) 10, 60 * 24);
		// The listener is static, so each setup replaces it with one that adds to this instance's
		// counter.
		ShareHelper.setRewardListener(amount -> granted += amount);
	}

	byte status(int slot) {
		return helper.getShareStatus((byte) slot);
	}

	/** Minutes pass since the slot's last share; the game then checks its shares (each frame). */
	void minutesPass(int slot, int minutes) {
		SharedPreferences times = activity.getSharedPreferences("IGT_NAME_SHARE", Context.MODE_PRIVATE);
		// Moves the stored share time back, e.g. 2 minutes subtracts 120000 ms; a missing key
		// counts as 0, and the long literal keeps the product in long arithmetic.
		times.edit().putLong("SharePrefKey" + slot + "LTime", times.getLong("SharePrefKey" + slot + "LTime", 0) - minutes * 60000L).commit();
		// Checked twice, as two frames would check it; the assertions that follow see the state
		// after both checks.
		helper.checkShareStates(activity);
		helper.checkShareStates(activity);
	}

	@Test
	public void aShareIsPaidOnceTwoMinutesLater() {
		assertEquals(1, status(4));
		helper.share(activity, "", (byte) 4, "#tag");
		helper.share(activity, "", (byte) 4, "#tag");
		assertEquals("waiting", 2, status(4));
		minutesPass(4, 1);
		assertEquals(0, granted);
		// Two minutes in all have passed since the share, so its 1 life is paid and the slot turns
		// to paid (3).
		minutesPass(4, 1);
		assertEquals(1, granted);
		assertEquals(3, status(4));
		minutesPass(4, 1);
		assertEquals("paid once", 1, granted);
	}

	@Test
	public void aSlotIsReadyAgainAfterADayUntilItsLimitIsUsed() {
		helper.share(activity, "", (byte) 4, "#tag");
		minutesPass(4, 2);
		// A full day after the paid share, the slot is ready again.
		minutesPass(4, 60 * 24);
		assertEquals("ready a day later", 1, status(4));
		helper.share(activity, "", (byte) 4, "#tag");
		minutesPass(4, 2);
		assertEquals(2, granted);
		// 360 more minutes pass; with two shares paid the slot has reached its limit of 2 and
		// turns denied.
		minutesPass(4, 60 * 24 / 4);
		assertEquals("the limit of 2 is used: denied", 4, status(4));
		// Even a day later a denied slot stays denied, and a share there pays nothing.
		minutesPass(4, 60 * 24);
		helper.share(activity, "", (byte) 4, "#tag");
		assertEquals(4, status(4));
		assertEquals(2, granted);
	}

	@Test
	public void anUnconfirmedFacebookShareIsReadyAgainUnpaid() {
		// Slot 1 shares with a link, but the share is never confirmed here.
		helper.share(activity, "https://share.example/story", (byte) 1, "#tag");
		assertEquals(2, status(1));
		// After 5 minutes without confirmation the slot is ready again, and nothing was paid.
		minutesPass(1, 5);
		assertEquals(1, status(1));
		assertEquals(0, granted);
	}

	@Test
	public void progressDecidesWhatIsLockedAndWon() {
		// New settings on this activity, from which loadProgress builds the locks: only pack 0 and
		// its first level open.
		GameRenderer.playerData = new GameSettings(activity);
		MenuController.loadProgress();
		assertFalse(MenuController.packs[0].locked);
		assertTrue(MenuController.packs[1].locked);
		assertFalse(MenuController.packs[0].levels[0].locked);
		assertTrue(MenuController.packs[0].levels[1].locked);

		// false here because the level won is not a pack's last; the second call checks that a
		// repeated win is not counted again.
		assertFalse(MenuController.completeLevel(0, 0, false));
		MenuController.completeLevel(0, 0, false);
		assertTrue(MenuController.packs[0].levels[0].completed);
		assertFalse(MenuController.packs[0].levels[1].locked);
		assertEquals("a level won twice counts once", 1, GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, false));

		// Index 14 is the last of pack 0's 15 levels, so the call returns true and pack 1 opens
		// with only its first level.
		assertTrue("a pack's last level opens the next pack", MenuController.completeLevel(0, 14, false));
		assertFalse(MenuController.packs[1].locked);
		assertFalse(MenuController.packs[1].levels[0].locked);
		assertTrue(MenuController.packs[1].levels[1].locked);
	}
}
