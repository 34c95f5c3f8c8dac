// Stand-in for the Facebook SDK's CallbackManagerImpl: the CallbackManager that
// CallbackManager.Factory makes. The activity's results that the app passes on reach the callback
// registered under their request code (the log-in's is 64206).
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {
	private final Map<Integer, Callback> callbacks = new HashMap<Integer, Callback>();

	public interface Callback {
		boolean onActivityResult(int resultCode, Intent data);
	}

	public void registerCallback(int requestCode, Callback callback) {
		callbacks.put(requestCode, callback);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Callback callback = callbacks.get(requestCode);
		return callback != null && callback.onActivityResult(resultCode, data);
	}
}
