// Stand-in for the Facebook SDK's GameRequestDialog: show() only records the request; it ends when
// a test calls completeShown, cancelShown or failShown, which report to the dialog's callback.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog {
	private static GameRequestDialog shown;
	private FacebookCallback<Result> callback;
	private GameRequestContent content;

	public static class Result {
		private final String requestId;
		private final List<String> requestRecipients;

		private Result(String requestId, List<String> requestRecipients) {
			this.requestId = requestId;
			this.requestRecipients = requestRecipients;
		}

		public String getRequestId() {
			return requestId;
		}

		public List<String> getRequestRecipients() {
			return requestRecipients;
		}
	}

	public GameRequestDialog(Activity activity) {
	}

	/**
	 * The CallbackManager is ignored, so results go straight from completeShown and the others to
	 * the callback, not through onActivityResult as in the SDK.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		this.callback = callback;
	}

	public void show(GameRequestContent content) {
		this.content = content;
		shown = this;
	}

	/** The content of the request still waiting for a test's answer, or null. */
	public static GameRequestContent getShownContent() {
		return shown == null ? null : shown.content;
	}

	public static void completeShown(String requestId, List<String> recipients) {
		FacebookCallback<Result> callback = takeShown();
		if (callback != null) {
			callback.onSuccess(new Result(requestId, recipients));
		}
	}

	public static void cancelShown() {
		FacebookCallback<Result> callback = takeShown();
		if (callback != null) {
			callback.onCancel();
		}
	}

	public static void failShown(FacebookException error) {
		FacebookCallback<Result> callback = takeShown();
		if (callback != null) {
			callback.onError(error);
		}
	}

	private static FacebookCallback<Result> takeShown() {
		FacebookCallback<Result> callback = shown == null ? null : shown.callback;
		shown = null;
		return callback;
	}
}
