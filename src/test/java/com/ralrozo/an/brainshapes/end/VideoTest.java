/*
 * Checks the level end's watch-video button. With no ad available, a tap gives message 463 and
 * pays no coins. Once a RewardItem is made available, the helper taps until the ad manager reports
 * a video. The next tap then pays 10 coins and starts the cooldown. noAds clears the available ad
 * after each test, and VideoWaitTest reuses tapUntilAVideoIsThere.
 */
package com.ralrozo.an.brainshapes.end;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.GameOverScreen;
import com.ralrozo.an.brainshapes.widget.MenuButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reward videos through the ad stand-in (none unless a test makes one available): 10 coins at the level's end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class VideoTest {

	@After
	public void noAds() {
		RewardedVideoAd.setAvailableAd(null);
	}

	/** Taps the button until a video is loaded: each tap without one asks the ad network again. */
	static void tapUntilAVideoIsThere(MenuButton button) {
		// The helper tries at most three times, with five frames after each tap. If no video has
		// loaded by then, the assertion below fails instead of the loop running on.
		for (int i = 0; i < 3 && !IGT_Ad_RewardVideoAdManager.isRewardVideoAvailable(); i++) {
			End.tap(button);
			StartGame.frames(5);
		}
		assertTrue(IGT_Ad_RewardVideoAdManager.isRewardVideoAvailable());
	}

	@Test
	public void aVideoAtTheLevelEndPaysTenCoins() {
		GameOverScreen end = End.toLevelEnd();
		End.rateFour();
		MenuButton watch = End.button(end, "watchVideoButton");
		int coins = GameRenderer.playerData.getCoinCount();
		// no video by default
		End.tap(watch);
		assertEquals(463, GameRenderer.getMessageId());
		StartGame.frames(5);
		assertEquals(coins, GameRenderer.playerData.getCoinCount());

		// The item carries 2, but the level end pays 10 coins. The payout here therefore does not
		// follow the item's amount.
		RewardedVideoAd.setAvailableAd(new RewardItem(2));
		tapUntilAVideoIsThere(watch);
		// With a video loaded, this tap plays it, and the five frames let the reward land.
		End.tap(watch);
		StartGame.frames(5);
		assertEquals(coins + 10, GameRenderer.playerData.getCoinCount());
		assertEquals(467, GameRenderer.getMessageId());
		// the cooldown has started
		assertFalse(IGT_Ad_RewardVideoAdManager.getRewardVideoAdStatus());
	}
}
