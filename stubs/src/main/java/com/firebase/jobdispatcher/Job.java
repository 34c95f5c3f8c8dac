package com.firebase.jobdispatcher;

/** Stand-in for Firebase JobDispatcher's Job and its Builder; a Job is also its own JobParameters. */
public final class Job implements JobParameters {
	private Class<? extends JobService> service;
	private String tag;
	/**
	 * Fields that are not set stay null or 0, whereas the library's builder starts with an
	 * immediate trigger, a lifetime until next boot and its default retry strategy.
	 */
	private JobTrigger trigger;
	private int lifetime;
	private boolean recurring;
	private int[] constraints;
	private boolean replaceCurrent;
	private RetryStrategy retryStrategy;

	private Job() {}

	public String getService() {
		return service.getName();
	}

	@Override
	public String getTag() {
		return tag;
	}

	public JobTrigger getTrigger() {
		return trigger;
	}

	public int getLifetime() {
		return lifetime;
	}

	public boolean isRecurring() {
		return recurring;
	}

	public int[] getConstraints() {
		return constraints;
	}

	public boolean shouldReplaceCurrent() {
		return replaceCurrent;
	}

	public RetryStrategy getRetryStrategy() {
		return retryStrategy;
	}

	public static final class Builder {
		private final Job job = new Job();

		Builder() {}

		public Builder setService(Class<? extends JobService> service) {
			job.service = service;
			return this;
		}

		public Builder setTag(String tag) {
			job.tag = tag;
			return this;
		}

		public Builder setTrigger(JobTrigger trigger) {
			job.trigger = trigger;
			return this;
		}

		public Builder setLifetime(int lifetime) {
			job.lifetime = lifetime;
			return this;
		}

		public Builder setRecurring(boolean recurring) {
			job.recurring = recurring;
			return this;
		}

		public Builder setConstraints(int... constraints) {
			job.constraints = constraints;
			return this;
		}

		public Builder setReplaceCurrent(boolean replaceCurrent) {
			job.replaceCurrent = replaceCurrent;
			return this;
		}

		public Builder setRetryStrategy(RetryStrategy retryStrategy) {
			job.retryStrategy = retryStrategy;
			return this;
		}

		public Job build() {
			return job;
		}
	}
}
