package com.firebase.jobdispatcher;

import android.content.Context;

/** Stand-in for Firebase JobDispatcher's GooglePlayDriver. */
public final class GooglePlayDriver implements Driver {
	public GooglePlayDriver(Context context) {
	}
}
