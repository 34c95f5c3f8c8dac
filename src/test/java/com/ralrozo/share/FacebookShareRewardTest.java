/*
 * Checks ShareHelper's reward tracking for a Facebook share. Setup builds a tracked helper, sets a
 * limit for share type 1 and registers a listener that sums granted amounts. It then starts a
 * share, so each test begins with a ShareDialog shown, which the test completes or cancels before
 * reading the status and total reward.
 */
package com.ralrozo.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.share.widget.ShareDialog;
import com.ralrozo.an.facebook.FacebookTestSupport;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareRewardTest {
	private Activity activity;
	private ShareHelper helper;
	private int granted;

	@Before
	public void start() {
		activity = FacebookTestSupport.start(new ArrayList<Integer>());
		helper = new ShareHelper(activity, "subject", "text", "https://share.example/icon.png", true, true);
		// The threshold 2 for type 1 is what getShareThreshold later returns.
		helper.updateShareLimit(activity, (byte) 1, 2, (byte) 10, 60 * 24);
		ShareHelper.setRewardListener(amount -> granted += amount);
		helper.share(activity, "https://share.example/story", (byte) 1, "#tag");
	}

	@Test
	public void aFacebookShareClaimsItsReward() {
		ShareDialog.completeShown();
		// The reward is asserted only after checkShareStates runs; a claimed share reads status 3.
		helper.checkShareStates(activity);
		assertEquals(2, granted);
		assertEquals(3, helper.getShareStatus((byte) 1));
	}

	/** updateShareLimit turns tracking on for a helper made without it. */
	@Test
	public void aShareLimitTurnsTrackingOnForAHelperMadeWithout() {
		// The tracker is static, so it is cleared here so the helper built next starts without
		// one.
		ShareHelper.shareTracker = null;
		ShareHelper untracked = new ShareHelper(activity, "subject", "text", "https://share.example/icon.png", false, true);
		untracked.updateShareLimit(activity, (byte) 1, 2, (byte) 10, 60 * 24);
		assertTrue(ShareHelper.shareTrackingEnabled);
		assertEquals(2, untracked.getShareThreshold((byte) 1));
	}

	@Test
	public void aCancelledShareIsReadyAgain() {
		ShareDialog.cancelShown();
		assertEquals(0, granted);
		// A cancel grants nothing and leaves type 1 at status 1.
		assertEquals(1, helper.getShareStatus((byte) 1));
	}
}
