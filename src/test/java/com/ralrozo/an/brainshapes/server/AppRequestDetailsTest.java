/*
 * Runs the app-request flow with canned Graph replies from GraphRequest.replies and a server
 * reached through ServerSupport. One request sent to the player must be deleted and reported used
 * when the player logs in, and the player's own invite, reported used by its recipient, must reach
 * the request listener once; a later login must not report it again.
 */
package com.ralrozo.an.brainshapes.server;

import static org.junit.Assert.assertEquals;

import com.facebook.GraphRequest;
import com.facebook.share.widget.GameRequestDialog;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.facebook.FacebookTestSupport;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App request details through the stand-in: an invite's use reported, and heard by the inviter. */
@RunWith(RobolectricTestRunner.class)
public class AppRequestDetailsTest {
	static final String REQUESTS = "requests.example/fb/android/fbrequest/";

	@Test
	public void anInviteTakenUpReachesTheInviter() throws Exception {
		FacebookTestSupport.start(new ArrayList<Integer>());
		// The logged-in player answers as id 100.
		GraphRequest.replies.put("/me", "{\"id\":\"100\"}");
		// Ann (201) invited the player with request 777; the game deletes it and reports it used
		GraphRequest.replies.put("/me/apprequests", "{\"data\":[{\"id\":\"777_100\",\"from\":{\"id\":\"201\",\"name\":\"Ann Lee\"},\"data\":\"1~3~1\"}]}");
		// the player invites friends with request 555, which Ann's game (201) reports used
		FacebookManager.setReadyListener(() -> { });
		// The player's invite 555 to user 201 completes, and 201's side then reports it used.
		GameRequestDialog.completeShown("555", Arrays.asList("201"));
		ServerSupport.send(REQUESTS + "request_submit.php?requestid=555&userid=201", null);
		final int[] changed = { 0 };
		FacebookManager.setRequestListener(() -> changed[0]++);
		FacebookTestSupport.logIn();
		// Waits for one listener call and for the server's record of request 777 to read back as
		// expected.
		ServerSupport.await(() -> changed[0] == 1 && ServerSupport.send(REQUESTS + "fbrequest_get.php?requestid=777", null).equals("0\n777 100\n"));
		// heard once: a later token finds nothing new
		FacebookTestSupport.logIn();
		Thread.sleep(500);
		// The count still being 1 shows the second login found nothing new.
		assertEquals(1, changed[0]);
	}
}
