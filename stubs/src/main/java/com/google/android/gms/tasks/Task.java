package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' Task: completed once through TaskCompletionSource; listeners and
 * continuations run synchronously, at once when the task is already complete, else on completion.
 */
public class Task<TResult> {
	private boolean complete;
	private TResult result;
	private Exception exception;
	private final List<Runnable> waiting = new ArrayList<>();

	Task() {}

	/**
	 * A second completion overwrites the first here; the real TaskCompletionSource throws on it.
	 */
	void complete(TResult result, Exception exception) {
		this.result = result;
		this.exception = exception;
		complete = true;
		for (Runnable r : waiting) r.run();
		waiting.clear();
	}

	private Task<TResult> whenComplete(Runnable r) {
		if (complete) r.run();
		else waiting.add(r);
		return this;
	}

	public boolean isSuccessful() {
		return complete && exception == null;
	}

	/** Throws, wrapping the failure, when the task failed. */
	public TResult getResult() {
		// An unfinished task gives null here; the real getResult throws IllegalStateException, and
		// wraps failures in RuntimeExecutionException.
		if (exception != null) throw new RuntimeException(exception);
		return result;
	}

	/** Throws the failure itself when it is an X. */
	public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
		if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
		return getResult();
	}

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		return whenComplete(() -> listener.onComplete(this));
	}

	public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
		return whenComplete(() -> { if (exception == null) listener.onSuccess(result); });
	}

	public Task<TResult> addOnFailureListener(OnFailureListener listener) {
		return whenComplete(() -> { if (exception != null) listener.onFailure(exception); });
	}

	/** Runs on success and on failure; an exception thrown by then() fails the returned task. */
	public <R> Task<R> continueWith(Continuation<TResult, R> continuation) {
		Task<R> next = new Task<>();
		whenComplete(() -> {
			try {
				next.complete(continuation.then(this), null);
			} catch (Exception e) {
				next.complete(null, e);
			}
		});
		return next;
	}

	/** The returned task ends as the task then() returns; a null one fails it. */
	public <R> Task<R> continueWithTask(Continuation<TResult, Task<R>> continuation) {
		Task<R> next = new Task<>();
		whenComplete(() -> {
			try {
				Task<R> inner = continuation.then(this);
				inner.whenComplete(() -> next.complete(inner.result, inner.exception));
			} catch (Exception e) {
				next.complete(null, e);
			}
		});
		return next;
	}
}
