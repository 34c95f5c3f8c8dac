package com.google.android.gms.ads.mediation;

/** Stand-in for the Mobile Ads SDK's MediationAdRequest (type only). */
public interface MediationAdRequest {
}
