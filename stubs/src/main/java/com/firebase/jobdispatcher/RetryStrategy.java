package com.firebase.jobdispatcher;

/** Stand-in for Firebase JobDispatcher's RetryStrategy (the default only). */
public final class RetryStrategy {
	public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy();

	private RetryStrategy() {}
}
