package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Firebase Analytics: one instance that records logged events for tests to read. */
public final class FirebaseAnalytics {
	private static FirebaseAnalytics instance;

	/** Logged events in order: name and parameters. */
	public final List<Pair<String, Bundle>> events = new ArrayList<>();

	private FirebaseAnalytics() {}

	public static FirebaseAnalytics getInstance(Context context) {
		if (instance == null) instance = new FirebaseAnalytics();
		return instance;
	}

	/**
	 * Names go unchecked and nothing is uploaded, unlike the real SDK.
	 */
	public void logEvent(String name, Bundle params) {
		events.add(new Pair<>(name, params));
	}
}
