// Stand-in for the Facebook SDK's AccessToken: the signed-in user's token. There is none until a
// test signs in (setCurrentAccessToken or LoginManager.completeLogIn). Every started
// AccessTokenTracker hears of each change through a message on the main looper, as the SDK's
// broadcast arrives after the log-in callback has run.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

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

	public static void setCurrentAccessToken(final AccessToken accessToken) {
		final AccessToken old = current;
		current = accessToken;
		// Trackers are told even when the token has not changed, unlike the SDK, which broadcasts
		// only on a real change.
		for (final AccessTokenTracker tracker : new ArrayList<AccessTokenTracker>(AccessTokenTracker.started)) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					tracker.onCurrentAccessTokenChanged(old, accessToken);
				}
			});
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
