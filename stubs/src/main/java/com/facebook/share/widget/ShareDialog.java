// Stand-in for the Facebook SDK's ShareDialog: show() only records the content; the share ends
// when a test calls completeShown, cancelShown or failShown, which report to the callback the
// dialog has by then.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
	private static ShareDialog shown;
	private FacebookCallback<Sharer.Result> callback;
	private ShareContent content;

	public ShareDialog(Activity activity) {
	}

	public static boolean canShow(Class<? extends ShareContent> contentType) {
		// Always true here; the SDK answers according to whether the device can show that content
		// type.
		return true;
	}

	public static void show(Activity activity, ShareContent content) {
		new ShareDialog(activity).show(content);
	}

	public void show(ShareContent content) {
		this.content = content;
		shown = this;
	}

	/**
	 * The CallbackManager is ignored; the test's completeShown reaches the callback directly.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		this.callback = callback;
	}

	/** The content of the share still waiting for a test's answer, or null. */
	public static ShareContent getShownContent() {
		return shown == null ? null : shown.content;
	}

	public static void completeShown() {
		FacebookCallback<Sharer.Result> callback = takeShown();
		if (callback != null) {
			callback.onSuccess(new Sharer.Result());
		}
	}

	public static void cancelShown() {
		FacebookCallback<Sharer.Result> callback = takeShown();
		if (callback != null) {
			callback.onCancel();
		}
	}

	public static void failShown(FacebookException error) {
		FacebookCallback<Sharer.Result> callback = takeShown();
		if (callback != null) {
			callback.onError(error);
		}
	}

	private static FacebookCallback<Sharer.Result> takeShown() {
		FacebookCallback<Sharer.Result> callback = shown == null ? null : shown.callback;
		shown = null;
		return callback;
	}
}
