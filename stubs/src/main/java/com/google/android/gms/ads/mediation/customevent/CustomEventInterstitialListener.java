package com.google.android.gms.ads.mediation.customevent;

/** Stand-in for the Mobile Ads SDK's CustomEventInterstitialListener (passed on, nothing calls it yet). */
public interface CustomEventInterstitialListener {
}
