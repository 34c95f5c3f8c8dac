package com.ralrozo.an.facebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/** Starts FacebookManager on a fresh Activity with no token and no Graph replies, and logs in. */
public class FacebookTestSupport {
	private static byte[] picture;
	private static boolean picturesServed;

	public static Activity start(List<Integer> statuses) {
		if (FacebookManager.tokenTracker != null)
			FacebookManager.tokenTracker.stopTracking();
		AccessToken.setCurrentAccessToken(null);
		GraphRequest.replies.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FacebookManager.initialize(activity, "https://www.games.example/fbdb_get.php", "https://www.games.example/fbdb_submit.php",
				new RelativeLayout(activity));
		FacebookManager.setStatusListener(statuses::add);
		return activity;
	}

	/** The game's log-in, completed by the Facebook stand-in; then the token change is delivered. */
	public static void logIn() {
		FacebookManager.login();
		LoginManager.getInstance().completeLogIn(new AccessToken("token", Arrays.asList("user_friends")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Friends' pictures (https://graph.facebook.com/...) come from here; every other https address fails. */
	public static void servePictures() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		picture = out.toByteArray();
		if (picturesServed)
			return;
		picturesServed = true;
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				if (!"graph.facebook.com".equals(url.getHost()))
					throw new IOException("no network in tests: " + url);
				return new URLConnection(url) {
					public void connect() {
					}

					public InputStream getInputStream() {
						return new ByteArrayInputStream(picture);
					}

					public Object getContent() {
						return getInputStream();
					}
				};
			}
		});
	}
}
