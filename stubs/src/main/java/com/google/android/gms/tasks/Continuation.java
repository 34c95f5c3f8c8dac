package com.google.android.gms.tasks;

/** Stand-in for Play services' Continuation. */
public interface Continuation<TResult, TContinuationResult> {
	TContinuationResult then(Task<TResult> task) throws Exception;
}
