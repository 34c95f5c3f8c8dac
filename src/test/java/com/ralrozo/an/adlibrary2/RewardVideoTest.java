/*
 * A Robolectric test checking that no rewarded video is available until the ad class is given one.
 * Showing an available video must pay that video's reward and then turn the status off. The main
 * looper is idled after each cache or show call so that posted callbacks run before the asserts.
 */
package com.ralrozo.an.adlibrary2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
	/**
	 * Set by the listener when a reward is paid, so the test can read the amount.
	 */
	private RewardItem rewarded;

	@After
	public void noAds() {
		// The available ad is held in static state that outlives a test, so it is cleared after
		// each run.
		RewardedVideoAd.setAvailableAd(null);
	}

	@Test
	public void noVideoByDefaultAndAnAvailableOnePaysItsReward() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The URL points at the loopback address, so no request leaves the machine.
		Ad_Handler.ad_RewardVideo_init(activity, "unit", 3, "http://127.0.0.1:9/none");
		IGT_Ad_RewardVideoAdManager.setVideoRewardListner(new IGT_Ad_RewardVideoAdManager.VideoRewardListener() {
			public void rewardForVideoAd(RewardItem rewardItem) { rewarded = rewardItem; }
			public void rewardedVideoAdClosed() {}
		});
		IGT_Ad_RewardVideoAdManager.cacheRewardVideo();
		shadowOf(Looper.getMainLooper()).idle();
		// No ad has been supplied yet, so caching finds nothing.
		assertFalse(IGT_Ad_RewardVideoAdManager.isRewardVideoAvailable());

		// An ad with amount 2, which the final assert expects to see delivered.
		RewardedVideoAd.setAvailableAd(new RewardItem(2));
		IGT_Ad_RewardVideoAdManager.cacheRewardVideo();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(IGT_Ad_RewardVideoAdManager.isRewardVideoAvailable());
		// The status is on before the show, which lets the cooldown assert below tell the change
		// apart.
		assertTrue(IGT_Ad_RewardVideoAdManager.getRewardVideoAdStatus());
		IGT_Ad_RewardVideoAdManager.ShowRewardVideo();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rewarded.getAmount());
		// The cooldown has started.
		assertFalse(IGT_Ad_RewardVideoAdManager.getRewardVideoAdStatus());
	}
}
