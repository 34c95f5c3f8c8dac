package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' Auth: the sign-in activity result succeeds only when a test has
 * signed in (GoogleSignIn.setLastSignedInAccount); 12500 is SIGN_IN_FAILED.
 */
public final class Auth {
	private Auth() {}

	/**
	 * The intent is ignored; the real API reads the result out of it.
	 */
	public static final GoogleSignInApi GoogleSignInApi = intent -> {
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
		return new GoogleSignInResult(account, new Status(account != null ? 0 : 12500, null));
	};
}
