/*
 * Tests that TwitterWebView loads the address passed in the twitter_url extra into its webView
 * field, and that without the extra it creates no web view, leaving the field null.
 */
package com.ralrozo.an.igt_twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TwitterWebViewTest {

	@Test
	public void loadsTheAddressItIsGiven() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwitterWebView.class).putExtra("twitter_url", "https://share.example/page");
		// setup() takes the activity through creation and resume, so whatever it does with the
		// intent has already happened.
		TwitterWebView activity = Robolectric.buildActivity(TwitterWebView.class, intent).setup().get();
		// The shadow records the last URL given to loadUrl.
		assertEquals("https://share.example/page", shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void withoutAnAddressNoViewIsMade() {
		TwitterWebView activity = Robolectric.buildActivity(TwitterWebView.class).setup().get();
		assertNull(activity.webView);
	}
}
