package com.google.android.gms.ads.mediation.customevent;

/** Stand-in for the Mobile Ads SDK's CustomEventInterstitialListener (told when no ad can be had). */
public interface CustomEventInterstitialListener {
	void onAdFailedToLoad(int errorCode);
}
