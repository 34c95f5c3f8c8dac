package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

/** Stand-in for Play services' GoogleSignInOptions: the stand-in sign-in ignores the options. */
public class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

	private GoogleSignInOptions() {}

	/**
	 * Ignores base options and scopes, which Play services' builder keeps.
	 */
	public static final class Builder {
		public Builder(GoogleSignInOptions options) {}

		public Builder requestScopes(Scope scope, Scope... scopes) {
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions();
		}
	}
}
