package com.firebase.jobdispatcher;

/** Stand-in for Firebase JobDispatcher's JobParameters. */
public interface JobParameters {
	String getTag();
}
