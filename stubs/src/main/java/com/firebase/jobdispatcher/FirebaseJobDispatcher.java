package com.firebase.jobdispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase JobDispatcher: keeps scheduled jobs by tag and runs none of them (a test
 * calls the service's onStartJob itself, passing the Job as its JobParameters).
 */
public final class FirebaseJobDispatcher {
	/** Scheduled jobs by tag; a job with replaceCurrent false leaves an earlier one with its tag. */
	public final Map<String, Job> scheduled = new HashMap<>();

	public FirebaseJobDispatcher(Driver driver) {
	}

	public Job.Builder newJobBuilder() {
		return new Job.Builder();
	}

	public void mustSchedule(Job job) {
		if (job.shouldReplaceCurrent()) scheduled.put(job.getTag(), job);
		else scheduled.putIfAbsent(job.getTag(), job);
	}

	public void cancel(String tag) {
		scheduled.remove(tag);
	}
}
