package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

/** Stand-in for Play services' GoogleSignIn: signed out until a test calls setLastSignedInAccount. */
public final class GoogleSignIn {
	private static GoogleSignInAccount account;

	private GoogleSignIn() {}

	/** Stand-in only: a test signs a player in (an account) or out (null). */
	public static void setLastSignedInAccount(GoogleSignInAccount signedIn) {
		account = signedIn;
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return account;
	}

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient();
	}
}
