/*
 * Exercises FacebookManager's game-request flow under Robolectric. Each test starts a request,
 * reads the content the GameRequestDialog captured, then calls completeShown with a request id and
 * recipient ids to drive the callbacks. Setup starts the shared test support with a status list
 * and one friend with user id "201". The later assertions read that list, the stored preferences
 * or listener results.
 */
package com.ralrozo.an.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRequestTest {
	/**
	 * Collects the status codes reported through the test support; the send tests check it for
	 * 464.
	 */
	private final List<Integer> statuses = new ArrayList<Integer>();
	private final List<RequestInfo> friends = new ArrayList<RequestInfo>();

	@Before
	public void start() {
		FacebookTestSupport.start(statuses);
		RequestInfo ann = new RequestInfo();
		ann.userId = "201";
		friends.add(ann);
	}

	@Test
	public void inviteStoresTheRequestAndReportsReady() {
		final boolean[] ready = { false };
		FacebookManager.setReadyListener(() -> ready[0] = true);
		// No request is made before this read, so the invite content was already shown during
		// setup.
		assertEquals(GameRequestContent.Filters.APP_NON_USERS, GameRequestDialog.getShownContent().getFilters());
		GameRequestDialog.completeShown("900", Arrays.asList("201"));
		assertTrue(ready[0]);
		// The stored value is the completed request id plus "~", so id "900" gives "900~".
		assertEquals("900~", FacebookManager.prefs.getString("requestIdDetailsPrefKey", ""));
	}

	@Test
	public void askingForLivesSendsAnAsk() {
		FacebookManager.sendFriendsGift(friends, "Life", "Ask Life ", 1);
		// Data fields are joined by "~": the type, then 2 on this path (the gift path below gives
		// 1), then the count passed in.
		assertEquals("Life~2~1", GameRequestDialog.getShownContent().getData());
		assertEquals(Arrays.asList("201"), GameRequestDialog.getShownContent().getRecipients());
		GameRequestDialog.completeShown("901", Arrays.asList("201"));
		assertTrue(statuses.contains(464));
	}

	@Test
	public void sendingLivesSendsAGift() {
		FacebookManager.sendFriendsInvite(friends, "Life", "Lives for you", 1);
		assertEquals("Life~1~1", GameRequestDialog.getShownContent().getData());
		GameRequestDialog.completeShown("902", Arrays.asList("201"));
		assertTrue(statuses.contains(464));
	}

	/** ChallengeScreen's Send clears its selection as soon as the request is shown: the credits still count the friends sent to. */
	@Test
	public void aChallengeReportsItsCredits() {
		final int[] credits = { -1 };
		List<String> selected = new ArrayList<String>(Arrays.asList("201", "202"));
		// Args 2 and 5 reappear as the last two data fields, after 4.
		FacebookManager.loadImages(selected, 2, 5, result -> credits[0] = result);
		selected.clear();
		assertEquals("Challenge~4~2~5", GameRequestDialog.getShownContent().getData());
		GameRequestDialog.completeShown("903", Arrays.asList("201", "202"));
		// Credits follow the ids passed to completeShown, not the cleared list: two recipients
		// give 2 times sendCredits.
		assertEquals(2 * FacebookManager.sendCredits, credits[0]);
	}
}
