/*
 * Shared setup for the Facebook tests. start points ConfigStore.server at a freshly started
 * GameServer, drops any earlier token tracker, clears the access token and GraphRequest's replies,
 * then initialises FacebookManager on a Host activity and routes its status codes into the
 * caller's list. logIn and logOut then move that static state into and out of a signed-in user.
 * servePictures gives GameServer an image to answer picture requests with.
 */
package com.ralrozo.an.facebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.ralrozo.an.config.ConfigStore;
import com.ralrozo.gameserver.GameServer;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/** Starts FacebookManager on a fresh Activity with no token and no Graph replies, against the server stand-in, and logs in. */
public class FacebookTestSupport {
	public static Activity start(List<Integer> statuses) {
		// Set before initialize, so the two database addresses built below and every later request
		// use this server's base.
		ConfigStore.server = GameServer.start();
		stopTracking();
		AccessToken.setCurrentAccessToken(null);
		GraphRequest.replies.clear();
		// setup() carries the activity through create, start and resume before FacebookManager is
		// given it.
		Activity activity = Robolectric.buildActivity(Host.class).setup().get();
		FacebookManager.initialize(activity, ConfigStore.server + "www.games.example/fbdb_get.php", ConfigStore.server + "www.games.example/fbdb_submit.php",
				new RelativeLayout(activity));
		FacebookManager.setStatusListener(statuses::add);
		return activity;
	}

	/**
	 * Stops an earlier test's token tracker. The game stops its own only as it ends the process
	 * (FacebookManager.shutdown), and a test class's process lives on: each tracker left would act on
	 * every later token change too.
	 */
	public static void stopTracking() {
		// Null until a tracker has been made.
		if (FacebookManager.tokenTracker != null)
			FacebookManager.tokenTracker.stopTracking();
	}

	/** An activity that passes its results on to FacebookManager, as GameActivity does. */
	public static class Host extends Activity {
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			FacebookManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** The game's log-in, completed by the Facebook stand-in; then the token change is delivered. */
	public static void logIn() {
		// login starts the flow, and completeLogIn then finishes it with a token granting
		// user_friends.
		FacebookManager.login();
		LoginManager.getInstance().completeLogIn(new AccessToken("token", Arrays.asList("user_friends")));
		// The token change goes through the main looper; idling it delivers the change before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs out of Facebook, for the next test of the class (the Facebook code keeps its state in statics). */
	public static void logOut() {
		// logout runs only for a signed-in user, so logOut can follow any test.
		if (FacebookManager.isLoggedIn())
			FacebookManager.logout();
		GraphRequest.replies.clear();
	}

	/** Friends' pictures come from the server stand-in. */
	public static void servePictures() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A real 8 × 8 PNG encoded in memory, so the bytes GameServer returns decode as a bitmap.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		GameServer.picture = out.toByteArray();
	}
}
