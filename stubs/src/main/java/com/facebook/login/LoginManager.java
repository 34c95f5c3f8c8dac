// Stand-in for the Facebook SDK's LoginManager: a log-in is only recorded; it ends when a test
// calls completeLogIn, cancelLogIn or failLogIn, which report to the last registered callback.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();
	private FacebookCallback<LoginResult> callback;
	private Collection<String> requestedPermissions;

	public static LoginManager getInstance() {
		return instance;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		requestedPermissions = permissions;
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		requestedPermissions = permissions;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	/** The permissions of the log-in still waiting for a test's answer, or null. */
	public Collection<String> getRequestedPermissions() {
		return requestedPermissions;
	}

	public void completeLogIn(AccessToken accessToken) {
		requestedPermissions = null;
		AccessToken.setCurrentAccessToken(accessToken);
		if (callback != null) {
			callback.onSuccess(new LoginResult());
		}
	}

	public void cancelLogIn() {
		requestedPermissions = null;
		if (callback != null) {
			callback.onCancel();
		}
	}

	public void failLogIn(FacebookException error) {
		requestedPermissions = null;
		if (callback != null) {
			callback.onError(error);
		}
	}
}
