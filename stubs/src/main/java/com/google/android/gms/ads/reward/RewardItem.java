package com.google.android.gms.ads.reward;

/** Stand-in for the Mobile Ads SDK's RewardItem: the amount a watched video pays. */
public class RewardItem {
	private final int amount;

	/**
	 * The SDK's RewardItem is an interface that also has getType; this stub has no type.
	 */
	public RewardItem(int amount) {
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}
}
