package com.google.android.gms.plus;

import android.content.Intent;

/** Stand-in for Play services' PlusShare: the deep link id an incoming intent carries, or null. */
public class PlusShare {
	public static final String EXTRA_CONTENT_DEEP_LINK_ID = "com.google.android.apps.plus.CONTENT_DEEP_LINK_ID";

	public static String getDeepLinkId(Intent intent) {
		return intent.getStringExtra(EXTRA_CONTENT_DEEP_LINK_ID);
	}
}
