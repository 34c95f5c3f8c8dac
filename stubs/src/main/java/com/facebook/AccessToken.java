// Stand-in for the Facebook SDK's AccessToken: the signed-in user's token. There is none until a
// test signs in (setCurrentAccessToken or LoginManager.completeLogIn); every started
// AccessTokenTracker hears of each change.
package com.facebook;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AccessToken {
	private static AccessToken current;
	private final String token;
	private final Set<String> permissions;

	public AccessToken(String token, Collection<String> permissions) {
		this.token = token;
		this.permissions = new HashSet<String>(permissions);
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		AccessToken old = current;
		current = accessToken;
		for (AccessTokenTracker tracker : new ArrayList<AccessTokenTracker>(AccessTokenTracker.started)) {
			tracker.onCurrentAccessTokenChanged(old, accessToken);
		}
	}

	public Set<String> getPermissions() {
		return permissions;
	}

	@Override
	public String toString() {
		return token;
	}
}
