// Stand-in for the Facebook SDK's CallbackManager: no Facebook activity ever answers here, so
// onActivityResult handles nothing (tests complete log-ins and dialogs through the stand-ins).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					return false;
				}
			};
		}
	}
}
