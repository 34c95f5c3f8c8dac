package com.firebase.jobdispatcher;

/** Stand-in for Firebase JobDispatcher's Trigger. */
public final class Trigger {
	private Trigger() {}

	public static JobTrigger executionWindow(int windowStart, int windowEnd) {
		return new JobTrigger(windowStart, windowEnd);
	}
}
