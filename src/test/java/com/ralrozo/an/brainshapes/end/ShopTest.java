/*
 * Opens the no-lives board over the level's end by tapping Retry with zero lives, and tests what
 * the board offers. It sells lives for coins, and opens the coin shop when coins are short. It
 * sells coin packs through the billing service, whose answer the test hands back as an activity
 * result. It also covers Facebook connect, life requests, free lives for a share and rewarded
 * videos, plus the interstitial request at Home. The board is static and shared by the helpers.
 * @After logs out of Facebook and clears the available ad for the next test. Many checks wait for
 * the board to close by itself, which the end screen shows as state 117.
 */
package com.ralrozo.an.brainshapes.end;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import com.android.vending.billing.InAppBillingService;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.GameOverScreen;
import com.ralrozo.an.brainshapes.ui.AskLifeScreen;
import com.ralrozo.an.brainshapes.ui.PurchaseScreen;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.facebook.FacebookTestSupport;
import com.talrolin.billing.EncodedPrefs;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The no-lives board over the level's end, and the coin shop it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ShopTest {
	/**
	 * The latest session's result screen, set by openBoard.
	 */
	static PurchaseScreen board;

	@After
	public void signOutNoAds() {
		FacebookTestSupport.logOut();
		RewardedVideoAd.setAvailableAd(null);
	}

	/** Plays to the level's end, loses every life and taps Retry: the board slides in. */
	static void openBoard() {
		board = End.toLevelEnd().resultScreen;
		End.rateFour();
		noLivesBoard();
	}

	/**
	 * With zero lives Retry opens the board; 60 frames let it slide in before its buttons are
	 * tapped.
	 */
	static void noLivesBoard() {
		GameRenderer.playerData.setLifeCount(0);
		End.tap(110, 205);
		StartGame.frames(60);
	}

	/**
	 * Restores the interrupt flag so that a caller can still see it.
	 */
	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static int coins() {
		return GameRenderer.playerData.getCoinCount();
	}

	/** The store's screen for the pack ends as the store stand-in says, and the game gets its answer. */
	static void buyPack(String button) {
		End.tap(End.button(board, button));
		// The button must have started an intent sender; the service's result code and data are
		// then handed back with request code 42135, and 10 frames let the game act on them.
		assertNotNull(shadowOf(End.game.get()).getLastIntentSenderRequest());
		InAppBillingService store = (InAppBillingService) End.get(GameActivity.billing, "billingService");
		shadowOf(End.game.get()).callOnActivityResult(42135, store.resultCode(), store.resultData());
		StartGame.frames(10);
	}

	@Test
	public void livesForCoinsAndCoinPacksFromTheStore() {
		openBoard();
		int coins = coins();
		// One level pays fewer than 500 coins, so the 500-coin buy must open the coin shop.
		assertTrue(coins < 500);
		// 500 coins for 5 lives: too few coins open the coin shop
		End.tap(End.button(board, "coinLifeBuy500Button"));
		assertTrue(board.coinShopOpen);
		assertEquals(0, GameRenderer.playerData.getLifeCount());
		StartGame.frames(60);
		// the packs show the store's prices
		for (String pack : new String[] { "1000", "5000", "10000", "25000" })
			assertEquals("$0.99", GameActivity.billing.getProductPrice("igt.bs." + pack + "coins", "none"));
		// cancelled in the store, then bought with a signature that does not verify: no coins
		buyPack("coinPack1000Button");
		// The cancelled purchase leaves the coins unchanged.
		assertEquals(coins, coins());
		InAppBillingService store = (InAppBillingService) End.get(GameActivity.billing, "billingService");
		String data = "{\"productId\":\"igt.bs.5000coins\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";
		// The signature is only the Base64 of the data, which does not verify, so this purchase
		// adds no coins either.
		store.setPurchase(data, Base64.encodeToString(data.getBytes(), Base64.NO_WRAP));
		buyPack("coinPack5000Button");
		assertEquals(coins, coins());
		End.tap(End.button(board, "closeCoinShopButton"));
		End.until(() -> !board.coinShopOpen, 100);

		// The three buys cost 500 + 750 + 1000 = 2250 coins.
		GameRenderer.playerData.setCoinsAndSync(2250 - coins);
		int[][] packs = { { 500, 5 }, { 750, 20 }, { 1000, 100 } };
		String[] buttons = { "coinLifeBuy500Button", "coinLifeBuy750Button", "coinLifeBuy1000Button" };
		for (int i = 0; i < 3; i++) {
			int before = coins();
			End.tap(End.button(board, buttons[i]));
			// the 20 lives complete the quest "Purchase 20 lives", which pays 50 coins
			assertEquals(before - packs[i][0] + (i == 1 ? 50 : 0), coins());
			// the lives fly in one by one, each counted even when a slow frame lands several at once;
			// then the board closes by itself
			StartGame.frames(45);
			// 45 frames and a 400 ms wall-clock pause for the fly-in, then up to 300 frames for
			// the board to close.
			sleep(400);
			End.until(() -> GameOverScreen.screenState == 117, 300);
			// Each round starts from zero lives, so the count equals the pack: 5, 20, then 100.
			assertEquals(packs[i][1], GameRenderer.playerData.getLifeCount());
			// After the last buy the board stays closed.
			if (i < 2)
				noLivesBoard();
		}
		// 5 + 20 + 100 = 125 lives bought in all.
		assertEquals(125, PurchaseScreen.getTotalPurchaseLives());
	}

	@Test
	public void facebookConnectAskFriendsAndFreeLivesBySharing() {
		End.friends();
		openBoard();
		assertFalse(FacebookManager.isLoggedIn());
		End.tap(End.button(board, "facebookConnectButton"));
		// The connect button asks for the user_friends permission, which the friends list needs.
		assertTrue(LoginManager.getInstance().getRequestedPermissions().contains("user_friends"));
		End.logIn();
		assertTrue(FacebookManager.isLoggedIn());

		// once connected the same place asks friends for lives
		StartGame.frames(5);
		End.tap(End.button(board, "askFriendsButton"));
		assertTrue(PurchaseScreen.lifeRefillActive);
		AskLifeScreen ask = (AskLifeScreen) End.get(board, "lifeRefill");
		// Waits for the panel to turn to angle 0, then 20 more frames before its buttons are
		// tapped.
		End.until(() -> ask.panelAngle == 0, 150);
		StartGame.frames(20);
		End.tap(End.button(ask, "checkAllButton"));
		End.tap(End.button(ask, "sendButton"));
		assertEquals("Life~2~1", GameRequestDialog.getShownContent().getData());
		// Check all picked both friends that End.friends serves, ids 201 and 202.
		assertTrue(GameRequestDialog.getShownContent().getRecipients().containsAll(Arrays.asList("201", "202")));
		// Completing the request closes the refill panel; the lives are read afterwards as the
		// baseline for the share.
		GameRequestDialog.completeShown("900", Arrays.asList("201", "202"));
		int lives = GameRenderer.playerData.getLifeCount();
		End.until(() -> !PurchaseScreen.lifeRefillActive, 100);
		assertFalse(PurchaseScreen.lifeRefillActive);

		// free lives: a Facebook share pays 2 lives, and with lives the board closes
		End.tap(End.button(board, "freeLivesButton"));
		assertTrue(PurchaseScreen.freeLivesActive);
		StartGame.frames(60);
		End.tap(End.button(board.videoOverlay, "facebookButton"));
		ShareDialog.completeShown();
		End.until(() -> GameOverScreen.screenState == 117, 300);
		// The share pays 2 lives, and with lives the board closes.
		assertEquals(lives + 2, GameRenderer.playerData.getLifeCount());
	}

	@Test
	public void aVideoOnTheNoLivesBoardPaysLives() {
		openBoard();
		MenuButton watch = End.button(board, "rewardVideoButton");
		End.tap(watch);
		// With no ad loaded the tap sets message 463 and pays nothing.
		assertEquals(463, GameRenderer.getMessageId());
		assertEquals(0, GameRenderer.playerData.getLifeCount());

		// An ad that pays 2 lives, tapped until it is loaded and then watched.
		RewardedVideoAd.setAvailableAd(new RewardItem(2));
		VideoTest.tapUntilAVideoIsThere(watch);
		End.tap(watch);
		StartGame.frames(5);
		assertEquals(2, GameRenderer.playerData.getLifeCount());
		assertEquals(468, GameRenderer.getMessageId());
		// with lives the board closes by itself
		End.until(() -> GameOverScreen.screenState == 117, 200);
		assertEquals(117, GameOverScreen.screenState);
	}

	/** Taps a button and tells whether the game asked the ad network for an interstitial meanwhile. */
	static boolean asksForAnInterstitial(MenuButton button) {
		// Captures System.out while the tap runs and restores it in finally, so a failing tap
		// never leaves output redirected; the ad library's log line marks the request.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			End.tap(button);
		} finally {
			System.setOut(out);
		}
		return printed.toString().contains("ads>>> no interstitial available");
	}

	/** Jobs: a player who has bought nothing gets the interstitial request at Home from a level's end (no purchase can pass the store's check here: no key). */
	@Test
	public void homeAsksForAnInterstitialWhileNothingIsBought() {
		// a later launch: from the second one Home asks at once
		new EncodedPrefs(RuntimeEnvironment.getApplication()).putInt(GameRenderer.FIRST_LAUNCH_TIME_KEY, 1, true);
		GameOverScreen end = End.toLevelEnd();
		End.rateFour();
		// A player who has bought nothing gets the request at Home on this later launch.
		assertTrue(asksForAnInterstitial(End.button(end, "homeButton")));
	}
}
