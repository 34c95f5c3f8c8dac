package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Mobile Ads SDK's RewardedVideoAd: a load fails with no fill (3) unless a test
 * has made an ad available; show() then plays the loaded ad through to onRewarded and closes it.
 * A load answers later, as the SDK does: its callback is posted to the main looper.
 */
public class RewardedVideoAd {
	private static RewardItem availableReward;
	private RewardItem loadedReward;
	private RewardedVideoAdListener listener;

	/** Stand-in only: a test makes ads paying this reward available (null: none). */
	public static void setAvailableAd(RewardItem reward) {
		availableReward = reward;
	}

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	/**
	 * The ad unit id and the request are ignored here.
	 */
	public void loadAd(String adUnitId, AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loadedReward = availableReward;
				if (loadedReward != null) listener.onRewardedVideoAdLoaded();
				else listener.onRewardedVideoAdFailedToLoad(3);
			}
		});
	}

	public boolean isLoaded() {
		return loadedReward != null;
	}

	public void show() {
		RewardItem reward = loadedReward;
		if (reward == null) return;
		loadedReward = null;
		// All these callbacks fire before show() returns; the SDK calls them later, as the video
		// plays.
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewardedVideoCompleted();
		listener.onRewarded(reward);
		listener.onRewardedVideoAdClosed();
	}
}
