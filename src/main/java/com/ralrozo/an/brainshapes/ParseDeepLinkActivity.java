/*
 * Handles incoming deep-link intents. It reads the deep-link id with PlusShare and starts
 * GameActivity.
 */
package com.ralrozo.an.brainshapes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.plus.PlusShare;

public class ParseDeepLinkActivity extends Activity {
	public static String scheme = "brainshapes";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = createGameIntent(PlusShare.getDeepLinkId(getIntent()));
		
		// createGameIntent targets GameActivity for any url, including a non-matching or null one,
		// so the game is always started.
		if (intent != null) {
			startActivity(intent);
		}
	}

	private Intent createGameIntent(String url) {
		Intent intent = new Intent();
		if (scheme.equalsIgnoreCase(url)) {

			intent.setClass(this.getApplicationContext(), GameActivity.class);
		} else {
			intent.setClass(this.getApplicationContext(), GameActivity.class);
		}
		return intent;
	}
}
