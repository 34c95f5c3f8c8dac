package com.google.ads.mediation.admob;

/** Stand-in for the Mobile Ads SDK's AdMobAdapter: only a key for network extras. */
public final class AdMobAdapter {
}
