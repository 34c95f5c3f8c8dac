/*
 * Drives FacebookManager's log-in, log-out and handling of incoming requests, with GraphRequest
 * answering from its replies map, keyed by graph path. Each test starts from
 * FacebookTestSupport.start, which clears the token and the replies; @Before then adds the /me
 * reply with user id 100. statuses collects every code the status listener reports, so codes such
 * as 458 and 459 are checked by membership, not by order.
 */
package com.ralrozo.an.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
	private final List<Integer> statuses = new ArrayList<Integer>();

	@Before
	public void start() {
		FacebookTestSupport.start(statuses);
		GraphRequest.replies.put("/me", "{\"id\":\"100\"}");
	}

	@Test
	public void logInLoadsTheFriendsAndRaisesTheLoggedInStatus() throws Exception {
		// Gives GameServer a picture to answer with when the friends' pictures are requested
		// during loading.
		FacebookTestSupport.servePictures();
		GraphRequest.replies.put("me/friends", "{\"data\":[{\"id\":\"201\",\"name\":\"Ann Lee\"},{\"id\":\"202\",\"name\":\"Bob\"}]}");
		// The friends load asynchronously, so the test waits at most 10 s on a latch that the
		// listener counts down.
		final CountDownLatch loaded = new CountDownLatch(1);
		FacebookManager.setFriendsLoadedListener(loaded::countDown);
		FacebookTestSupport.logIn();
		assertTrue(loaded.await(10, TimeUnit.SECONDS));
		assertTrue(statuses.contains(458));
		assertTrue(FacebookManager.isLoggedIn());
		assertEquals("100", FacebookManager.getCurrentUserId());
		assertEquals(2, FacebookManager.getFriendIds().size());
		assertEquals("Ann Lee", FacebookManager.getFriendById("201").displayName);
	}

	@Test
	public void logOutForgetsTheUser() {
		FacebookTestSupport.logIn();
		FacebookManager.logout();
		assertFalse(FacebookManager.isLoggedIn());
		assertTrue(statuses.contains(459));
		assertEquals("", FacebookManager.getCurrentUserId());
	}

	@Test
	public void anAcceptedGiftOfLivesAddsLives() {
		// One request from user 201 carrying the data Life~1~1, which the manager turns into the
		// message checked below.
		GraphRequest.replies.put("/me/apprequests", "{\"data\":[{\"id\":\"555_100\",\"from\":{\"id\":\"201\",\"name\":\"Ann Lee\"},\"data\":\"Life~1~1\"}]}");
		final int[] lives = { 5 };
		// The listener adds 2 to a local count, so 5 becoming 7 proves it ran exactly once.
		FacebookManager.setRequestListener(() -> lives[0] += 2);
		FacebookTestSupport.logIn();
		assertEquals("sent you a Life", FacebookManager.getItems().get(0).message);
		FacebookManager.uploadItems(FacebookManager.getItems());
		assertEquals(7, lives[0]);
		// Uploading the items also empties the list.
		assertTrue(FacebookManager.getItems().isEmpty());
	}
}
