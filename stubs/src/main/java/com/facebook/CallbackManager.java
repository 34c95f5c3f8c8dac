// Stand-in for the Facebook SDK's CallbackManager: the app passes its activity's results to
// onActivityResult, which hands each to the Facebook part that asked for it (see CallbackManagerImpl).
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManagerImpl();
		}
	}
}
