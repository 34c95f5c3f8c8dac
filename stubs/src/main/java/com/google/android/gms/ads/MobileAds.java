package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Stand-in for the Mobile Ads SDK's MobileAds: one rewarded video ad for the process. */
public final class MobileAds {
	private static RewardedVideoAd rewardedVideoAd;

	private MobileAds() {}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		if (rewardedVideoAd == null) rewardedVideoAd = new RewardedVideoAd();
		return rewardedVideoAd;
	}
}
