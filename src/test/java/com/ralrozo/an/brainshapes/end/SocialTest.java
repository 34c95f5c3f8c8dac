/*
 * Drives the level-end screen through its Facebook features in a Robolectric runtime. Each test
 * reaches the level end through the End helpers and logs in. It then taps buttons, steps frames,
 * and checks what GameRequestDialog was given and how the game's static state changed.
 * connectAtTheLevelEnd stores the reached GameOverScreen in the static end field, so it must run
 * before a test reads end. serverCall reaches the local GameServer the way another player's client
 * would. signOut runs after every test, so a login never carries into the next test.
 */
package com.ralrozo.an.brainshapes.end;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.GameOverScreen;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.VirtualUser;
import com.ralrozo.an.brainshapes.ui.AskLifeScreen;
import com.ralrozo.an.brainshapes.ui.ChallengeScreen;
import com.ralrozo.an.facebook.FacebookTestSupport;
import com.ralrozo.gameserver.GameServer;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The level end's Facebook part: asking friends for lives, challenges and the friends' leaderboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SocialTest {
	/**
	 * Static, so the helper can set it and the test can read it afterwards. It holds the screen
	 * from the last test that set it and is never cleared.
	 */
	static GameOverScreen end;

	@After
	public void signOut() {
		FacebookTestSupport.logOut();
	}

	/** Plays to the level's end and connects to Facebook with its button there. */
	static void connectAtTheLevelEnd() {
		End.friends();
		end = End.toLevelEnd();
		End.rateFour();
		End.tap(End.button(end, "fbConnectButton"));
		End.logIn();
		// Five frames let the login result reach the renderer before its message id is read.
		StartGame.frames(5);
		assertEquals(458, GameRenderer.getMessageId());
	}

	/** What another player's game sends to the game's server. */
	static void serverCall(String path) throws IOException {
		// Opening and closing the stream is enough to send the request. The body is never read, so
		// only the server's side effects matter to the tests.
		new URL(GameServer.start() + path).openStream().close();
	}

	@Test
	public void askFriendsForLives() throws IOException {
		connectAtTheLevelEnd();
		End.tap(end.askFriendsButton);
		assertEquals(113, GameOverScreen.screenState);
		AskLifeScreen ask = end.askLifeScreen;
		// The panel animates in, and buttons are tapped only after its angle reaches 0 and 20 more
		// frames have passed.
		End.until(() -> ask.panelAngle == 0, 150);
		StartGame.frames(20);
		End.tap(End.button(ask, "checkAllButton"));
		End.tap(End.button(ask, "sendButton"));
		// Check-all selected both friends, so both ids are recipients in the order 201, 202.
		assertEquals("Life~2~1", GameRequestDialog.getShownContent().getData());
		assertEquals(Arrays.asList("201", "202"), GameRequestDialog.getShownContent().getRecipients());
		// Completing the shown dialog with request id 900 moves the screen state from 113 to 117.
		GameRequestDialog.completeShown("900", Arrays.asList("201", "202"));
		assertEquals(464, GameRenderer.getMessageId());
		assertEquals(117, GameOverScreen.screenState);
	}

	@Test
	public void withNoFriendsTheAskPanelInvitesAndAnsweredInvitesTurnIntoLives() throws IOException {
		End.friends();
		// An empty friends reply leaves the ask panel with no friend list, so its invite button is
		// used instead.
		GraphRequest.replies.put("me/friends", "{\"data\":[]}");
		end = End.toLevelEnd();
		End.rateFour();
		End.tap(End.button(end, "fbConnectButton"));
		End.logIn();
		StartGame.frames(5);
		End.tap(end.askFriendsButton);
		AskLifeScreen ask = end.askLifeScreen;
		End.until(() -> ask.panelAngle == 0, 150);
		StartGame.frames(20);
		End.tap(End.button(ask, "inviteButton"));
		StartGame.frames(2);
		assertEquals(GameRequestContent.Filters.APP_NON_USERS, GameRequestDialog.getShownContent().getFilters());
		GameRequestDialog.completeShown("900", Arrays.asList("301", "302"));

		// Cid joins and his game reports the request; the next Facebook session start reads it: 2 lives
		serverCall("requests.example/fb/android/fbrequest/request_submit.php?requestid=900&userid=301");
		int lives = GameRenderer.playerData.getLifeCount();
		// Setting a new current token starts the next session here. The life count is read first,
		// so the gain is measured from that count.
		AccessToken.setCurrentAccessToken(new AccessToken("token", Arrays.asList("user_friends")));
		End.until(() -> GameRenderer.playerData.getLifeCount() > lives, 200);
		assertEquals(lives + 2, GameRenderer.playerData.getLifeCount());
		// a request counts once
		AccessToken.setCurrentAccessToken(new AccessToken("token", Arrays.asList("user_friends")));
		StartGame.frames(60);
		assertEquals(lives + 2, GameRenderer.playerData.getLifeCount());
	}

	@Test
	public void aChallengeAtMostOnceIn24Hours() {
		connectAtTheLevelEnd();
		// The screen is read through End.get because the test needs its panel angle and its
		// buttons.
		ChallengeScreen challenge = (ChallengeScreen) End.get(end, "challengeScreen");
		End.tap(End.button(end, "challengeButton"));
		assertEquals(114, GameOverScreen.screenState);
		// The challenge panel comes to rest at angle 360, not at 0 as the ask panel does.
		End.until(() -> challenge.panelAngle == 360, 150);
		StartGame.frames(20);
		End.tap(challenge.checkAllButton);
		assertTrue(challenge.sendButton.isEnabled());
		// The selection is copied before the send, so the recipients are compared with what was
		// selected at that moment.
		List<String> chosen = new ArrayList<String>(challenge.selectedFriends);
		End.tap(challenge.sendButton);
		// pack 1 level 1, to both friends: their ids alone
		assertEquals("Challenge~4~0~0", GameRequestDialog.getShownContent().getData());
		assertEquals(chosen, GameRequestDialog.getShownContent().getRecipients());
		GameRequestDialog.completeShown("901", GameRequestDialog.getShownContent().getRecipients());
		assertEquals(465, GameRenderer.getMessageId());
		assertEquals(117, GameOverScreen.screenState);

		// within 24 hours the panel only counts down: no list, no buttons, nothing to send
		End.tap(End.button(end, "challengeButton"));
		End.until(() -> challenge.panelAngle == 360, 150);
		StartGame.frames(20);
		End.tap(challenge.checkAllButton);
		End.tap(challenge.sendButton);
		assertEquals(null, GameRequestDialog.getShownContent());
		End.tap(challenge.closeButton);
		End.until(() -> GameOverScreen.screenState == 117, 150);

		// a day later the friends are there again
		GameSettings.getPrefs().putLong("LAST_CHALLENGE_SEND_TIME", System.currentTimeMillis() - 24 * 3600 * 1000L - 1000, true);
		End.tap(End.button(end, "challengeButton"));
		End.until(() -> challenge.panelAngle == 360, 150);
		StartGame.frames(20);
		End.tap(challenge.checkAllButton);
		assertTrue(challenge.sendButton.isEnabled());
	}

	/** Logged in before the level: at its end the board fetches the friends' completed levels. */
	@Test
	public void aLoggedInPlayersBoardAtTheLevelEnd() throws IOException {
		// The friend with uid 201 gets 12 completed levels before the player starts, so the board
		// has an entry to fetch.
		serverCall("www.games.example/fb/android/fbconnect/fbdb_submit.php?packagename=brainshapes&uid=201&score=900&complevels=12&crc=0&mode=2");
		End.friends();
		End.start();
		// These taps use fixed screen points, so they depend on the landscape layout set by the
		// Config qualifiers.
		End.tap(285, 280);
		StartGame.frames(40);
		End.tap(240, 180);
		End.logIn();
		StartGame.frames(100);
		End.openLevel(100, 100);
		End.playToEnd();
		// The list is read once, and End.until polls that same object. The wait ends only if
		// entries are added to this list rather than to a replacement list.
		List<?> board = (List<?>) End.get(GameActivity.getGameSession(), "leaderboardEntries");
		End.until(() -> !board.isEmpty(), 300);
		assertEquals("Ann Lee", End.get(board.get(0), "displayName"));
		// sortOrder carries the complevels value that was sent to the server earlier.
		assertEquals(12, End.get(board.get(0), "sortOrder"));
	}

	/** Without Facebook the level end's board holds made-up players (friends' scores: server.LeaderboardTest). */
	@Test
	public void theOfflineBoard() {
		End.toLevelEnd();
		List<VirtualUser> board = VirtualUser.users;
		// There are six entries. The loop checks that scores never rise further down the list, and
		// the player's own entry comes last.
		assertEquals(6, board.size());
		for (int i = 1; i < board.size(); i++)
			assertTrue(board.get(i - 1).score >= board.get(i).score);
		assertEquals("Me", board.get(board.size() - 1).name);
	}
}
