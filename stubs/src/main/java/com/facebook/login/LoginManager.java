// Stand-in for the Facebook SDK's LoginManager: a log-in is only recorded; it ends when a test
// calls completeLogIn, cancelLogIn or failLogIn. As Facebook's log-in activity does, the outcome
// comes back through the activity's onActivityResult with request code 64206; the app passes it to
// its CallbackManager, which hands it to the last callback registered here. Only then is the
// token of a completed log-in set and the callback told.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
	private static final int REQUEST_CODE = 64206;
	private static final LoginManager instance = new LoginManager();
	private Activity activity;
	private Collection<String> requestedPermissions;
	private AccessToken resultToken;
	private FacebookException resultError;

	public static LoginManager getInstance() {
		return instance;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		this.activity = activity;
		requestedPermissions = permissions;
	}

	/**
	 * Read and publish log-ins are recorded alike; the SDK's check that each list holds only
	 * permissions of its own kind is not made.
	 */
	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		this.activity = activity;
		requestedPermissions = permissions;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
			public boolean onActivityResult(int resultCode, Intent data) {
				if (resultToken != null) {
					AccessToken.setCurrentAccessToken(resultToken);
					callback.onSuccess(new LoginResult());
				} else if (resultError != null) {
					callback.onError(resultError);
				} else {
					callback.onCancel();
				}
				return true;
			}
		});
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	/** The permissions of the log-in still waiting for a test's answer, or null. */
	public Collection<String> getRequestedPermissions() {
		return requestedPermissions;
	}

	public void completeLogIn(AccessToken accessToken) {
		finish(Activity.RESULT_OK, accessToken, null);
	}

	public void cancelLogIn() {
		finish(Activity.RESULT_CANCELED, null, null);
	}

	public void failLogIn(FacebookException error) {
		finish(Activity.RESULT_CANCELED, null, error);
	}

	/** The log-in activity ends: the system hands its result to the activity that started it. */
	private void finish(int resultCode, AccessToken accessToken, FacebookException error) {
		requestedPermissions = null;
		resultToken = accessToken;
		resultError = error;
		activity.onActivityResult(REQUEST_CODE, resultCode, new Intent(), null);
	}
}
