// Stand-in for the Facebook SDK's AccessTokenTracker: once started, it is told of every change of
// the current AccessToken until stopped.
package com.facebook;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Unlike the SDK's tracker, whose constructor starts tracking, a tracker here hears nothing until
 * startTracking is called.
 */
public abstract class AccessTokenTracker {
	static final Set<AccessTokenTracker> started = new LinkedHashSet<AccessTokenTracker>();

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

	public void startTracking() {
		started.add(this);
	}

	public void stopTracking() {
		started.remove(this);
	}
}
