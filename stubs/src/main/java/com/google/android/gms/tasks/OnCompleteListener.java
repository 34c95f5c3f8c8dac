package com.google.android.gms.tasks;

/** Stand-in for Play services' OnCompleteListener. */
public interface OnCompleteListener<TResult> {
	void onComplete(Task<TResult> task);
}
