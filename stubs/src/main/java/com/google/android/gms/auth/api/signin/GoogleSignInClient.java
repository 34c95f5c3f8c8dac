package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play services' GoogleSignInClient: silent sign-in fails with SIGN_IN_REQUIRED (4)
 * while signed out.
 */
public class GoogleSignInClient {
	GoogleSignInClient() {}

	/**
	 * Completes at once, while Play services' silent sign-in may complete later.
	 */
	public Task<GoogleSignInAccount> silentSignIn() {
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
		return account != null ? Tasks.forResult(account) : Tasks.forException(new ApiException(new Status(4, null)));
	}

	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
	}
}
