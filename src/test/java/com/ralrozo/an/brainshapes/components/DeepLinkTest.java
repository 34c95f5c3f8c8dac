package com.ralrozo.an.brainshapes.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.android.gms.plus.PlusShare;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.ParseDeepLinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
	final Application app = RuntimeEnvironment.getApplication();

	/** Opens the link the way the system does: the manifest picks the activity, which starts the next. */
	String opens(Intent link) {
		// Resolution uses the manifest's intent filters; if no activity matches, target is null
		// and the test fails with a NullPointerException.
		ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
		assertEquals(ParseDeepLinkActivity.class.getName(), target.activityInfo.name);
		// Setting the class name makes the intent explicit for buildActivity while keeping its
		// action, data and extras for the activity to read.
		ParseDeepLinkActivity activity = Robolectric.buildActivity(ParseDeepLinkActivity.class, link.setClassName(app, target.activityInfo.name)).setup().get();
		// If the activity started nothing, the next started intent is null and the test fails
		// here.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theBrainshapesLinkOpensTheGame() {
		// The browsable category marks the intent as a link opened from a browser.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("brainshapes://play")).addCategory(Intent.CATEGORY_BROWSABLE);
		assertEquals(GameActivity.class.getName(), opens(link));
	}

	@Test
	public void aSharedPostsDeepLinkIdOpensTheGameToo() {
		// This link has no browsable category, so it has to resolve on its scheme and the share
		// extra alone.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("brainshapes://post")).putExtra(PlusShare.EXTRA_CONTENT_DEEP_LINK_ID, "brainshapes");
		assertEquals(GameActivity.class.getName(), opens(link));
	}
}
