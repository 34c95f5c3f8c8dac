package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services' GoogleSignInAccount: a signed-in player (tests create one). */
public class GoogleSignInAccount {
}
