package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** Stand-in for Play services' GoogleSignInApi (Auth.GoogleSignInApi). */
public interface GoogleSignInApi {
	GoogleSignInResult getSignInResultFromIntent(Intent data);
}
