/*
 * Checks how the ad settings reply is read. The first test runs the game and lets its startup
 * request store the interval, the startup and exit ad flags, the video wait and the server info
 * fields, then shows a rewarded video to see the stored wait used. The second calls Ad_Handler
 * directly against the server with replies of different lengths and ranges, reading what lands in
 * the two pref files.
 */
package com.ralrozo.an.brainshapes.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.config.ConfigStore;
import com.ralrozo.gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ad settings reply: interstitial interval and start-up ad, reward-video wait, server info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AdSettingsTest {
	static final String AD_INFO = "games.example/mobileads/php/intadinfo_an_brainshapes.php";

	@Test
	public void theAdIntervalAndTheVideoWaitComeFromTheReply() throws Exception {
		// Space-separated fields; the test reads back startup 1, interval 5, video wait 7, exit ad
		// 0 and server info "0", "1" and "2".
		GameServer.adInfo = "1 5 7 0 1 2";
		GameActivity game = StartGame.start().get();
		StartGame.frames(12);
		SharedPreferences ads = game.getSharedPreferences("admonthpref", 0);
		SharedPreferences video = game.getSharedPreferences("lastVideoWatchdTimePref", 0);
		// The reply arrives asynchronously, so the test waits until every value is written.
		ServerSupport.await(() -> ads.getInt("adIntervalMinsKey", 0) == 5 && video.getInt("timeIntervalInSecsPrefKey", 0) == 7
				&& GameActivity.serverInfo3.equals("2"));
		assertEquals(1, ads.getInt("startUpStatusKey", -1));
		assertEquals(0, ads.getInt("exitAdStatusKey", -1));
		assertEquals("0", GameActivity.serverInfo1);
		assertEquals("1", GameActivity.serverInfo2);
		// a rewarded video then starts the reply's 7 minutes wait, not the game's 3
		RewardedVideoAd.setAvailableAd(new RewardItem(10));
		IGT_Ad_RewardVideoAdManager.cacheRewardVideo();
		shadowOf(Looper.getMainLooper()).idle();
		IGT_Ad_RewardVideoAdManager.ShowRewardVideo();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(IGT_Ad_RewardVideoAdManager.getRewardVideoAdStatus());
		// Either value passes because a second may tick between showing the video and reading the
		// time.
		assertTrue(IGT_Ad_RewardVideoAdManager.getRemainingTime(), IGT_Ad_RewardVideoAdManager.getRemainingTime().matches("7m 0s|6m 59s"));
		RewardedVideoAd.setAvailableAd(null);
	}

	@Test
	public void theReplysFormsAndLimits() throws Exception {
		ConfigStore.server = GameServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreferences ads = activity.getSharedPreferences("admonthpref", 0);
		SharedPreferences video = activity.getSharedPreferences("lastVideoWatchdTimePref", 0);
		// 60 minutes or more: ignored
		GameServer.adInfo = "1 60 1";
		Ad_Handler.ad_ints_init(activity, "unit", ConfigStore.server + AD_INFO);
		// Nothing is expected to change here, so a fixed wait stands in for polling, and the key
		// must still be unset.
		Thread.sleep(1000);
		assertEquals(-1, ads.getInt("adIntervalMinsKey", -1));
		// below 2: 2; two fields leave the exit ad as it was
		GameServer.adInfo = "0 1";
		Ad_Handler.ad_ints_init(activity, "unit", ConfigStore.server + AD_INFO);
		ServerSupport.await(() -> ads.getInt("adIntervalMinsKey", -1) == 2);
		assertEquals(0, ads.getInt("startUpStatusKey", -1));
		assertEquals(-1, ads.getInt("exitAdStatusKey", -1));
		// the video wait: the 4th of four fields, the 1st of two
		GameServer.adInfo = "1 5 0 9";
		Ad_Handler.ad_RewardVideo_init(activity, "unit", 3, ConfigStore.server + AD_INFO);
		ServerSupport.await(() -> video.getInt("timeIntervalInSecsPrefKey", 0) == 9);
		GameServer.adInfo = "4 5";
		Ad_Handler.ad_RewardVideo_init(activity, "unit", 3, ConfigStore.server + AD_INFO);
		ServerSupport.await(() -> video.getInt("timeIntervalInSecsPrefKey", 0) == 4);
	}
}
