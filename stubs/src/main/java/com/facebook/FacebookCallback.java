// Stand-in for the Facebook SDK's FacebookCallback: how a log-in or dialog reports its outcome.
package com.facebook;

public interface FacebookCallback<T> {
	void onSuccess(T result);

	void onCancel();

	void onError(FacebookException error);
}
