/*
 * Watches two reward videos from the main menu's lives panel in one session. The first video adds
 * 2 lives. A tap during the wait gives message 138 and nothing else. Once the stored watch time is
 * moved back an hour, the next tap pays 2 lives again.
 */
package com.ralrozo.an.brainshapes.end;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.brainshapes.widget.MenuButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Two reward videos in one session, from the main menu's lives panel, with the wait between them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class VideoWaitTest {

	@After
	public void noAds() {
		RewardedVideoAd.setAvailableAd(null);
	}

	@Test
	public void aSecondVideoPaysAgainAfterTheWait() {
		End.start();
		// Starting from 5 makes each gain visible: 5 + 2 = 7, then 7 + 2 = 9.
		GameRenderer.playerData.setLifeCount(5);
		End.tap(60, 230);
		StartGame.frames(60);
		MenuButton watch = End.button(MenuScreen.hud, "watchVideoButton");
		RewardedVideoAd.setAvailableAd(new RewardItem(2));
		// The ad is made available first, because the helper taps until the ad manager reports it.
		VideoTest.tapUntilAVideoIsThere(watch);
		End.tap(watch);
		StartGame.frames(5);
		assertEquals(7, GameRenderer.playerData.getLifeCount());
		// the next video has loaded, but a tap during the wait tells how long is left
		End.tap(watch);
		assertEquals(138, GameRenderer.getMessageId());
		assertEquals(7, GameRenderer.playerData.getLifeCount());
		// the wait is over: the second video pays again
		SharedPreferences watched = End.game.get().getSharedPreferences("lastVideoWatchdTimePref", 0);
		// Moving the last watch time back 3,600,000 ms, one hour, ends the wait. commit writes it
		// before the next tap reads it.
		watched.edit().putLong("lastVideoWatchedTimePrefKey", watched.getLong("lastVideoWatchedTimePrefKey", 0) - 3600 * 1000L).commit();
		End.tap(watch);
		StartGame.frames(5);
		assertEquals(9, GameRenderer.playerData.getLifeCount());
		assertEquals(468, GameRenderer.getMessageId());
	}
}
