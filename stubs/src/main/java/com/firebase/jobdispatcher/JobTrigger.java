package com.firebase.jobdispatcher;

/** Stand-in for Firebase JobDispatcher's JobTrigger: an execution window in seconds from now. */
public class JobTrigger {
	private final int windowStart;
	private final int windowEnd;

	JobTrigger(int windowStart, int windowEnd) {
		this.windowStart = windowStart;
		this.windowEnd = windowEnd;
	}

	public int getWindowStart() {
		return windowStart;
	}

	public int getWindowEnd() {
		return windowEnd;
	}
}
