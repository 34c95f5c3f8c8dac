/*
 * Plays a challenge end to end against a server reached through ServerSupport. A challenge is
 * created on the server and offered through canned Graph replies; the list panel accepts it, which
 * enables the entry and sets the server status. The level is then played and won, which removes
 * the request, pays 5 coins once and posts to the feed once. Last, the player challenges a friend
 * and the server must list it.
 */
package com.ralrozo.an.brainshapes.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.model.PenguinController;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.ui.ChallengeListPanel;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.brainshapes.ui.RatePrompt;
import com.ralrozo.an.facebook.FacebookManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Challenges through the stand-in: sent, listed, accepted, and their reward claimed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ChallengeTest {
	static final String CHALLENGES = "requests.example/fb/android/challenges/challengeinfo.php";

	static String challengesOf(String user) {
		return ServerSupport.send(CHALLENGES, "{\"method\":1,\"userid\":\"" + user + "\"}");
	}

	@Test
	public void aChallengeIsSentAcceptedAndItsRewardClaimed() throws Exception {
		GameActivity game = ServerSupport.toMenu();
		// Ann's game (201) has sent the player (100) challenge 888: pack 1, level 3
		ServerSupport.send(CHALLENGES, "{\"method\":2,\"postid\":\"888\",\"recipients\":\"100\",\"from\":\"201\",\"challenge_detail\":\"Challenge~4~0~2\"}");
		GraphRequest.replies.put("/me", "{\"id\":\"100\"}");
		GraphRequest.replies.put("me/friends", "{\"data\":[{\"id\":\"201\",\"name\":\"Ann Lee\"}]}");
		GraphRequest.replies.put("/me/apprequests", "{\"data\":[{\"id\":\"888_100\",\"from\":{\"id\":\"201\",\"name\":\"Ann Lee\"},\"data\":\"Challenge~4~0~2\"}]}");
		FacebookManager.login();
		// The login grants both the friends and publish permissions.
		LoginManager.getInstance().completeLogIn(new AccessToken("token", Arrays.asList("user_friends", "publish_actions")));
		// The entry must be loaded and checked before acceptance; until then it is disabled.
		ServerSupport.await(() -> FacebookManager.getActionsByPostId().containsKey("888")
				&& FacebookManager.getActionsByPostId().get("888").lastCheckTime > 0);
		assertFalse(FacebookManager.getActionsByPostId().get("888").enabled);

		// Raw screen coordinates; this opens the challenge list, screen 111.
		StartGame.tap(550, 345);
		StartGame.frames(60);
		assertEquals(111, MenuScreen.getScreen());
		// Accept: the stand-in starts the challenge's time and the row turns to Play
		StartGame.tap(487, 158);
		// the accept's sync may rebuild the entry: the current one is read
		ServerSupport.await(() -> FacebookManager.getActionsByPostId().get("888").enabled);
		// Accepting sets the day count to 5, and the server marks the challenge with status 1.
		assertEquals(5, FacebookManager.getActionsByPostId().get("888").dayCount);
		assertTrue(challengesOf("100").contains("{\"postid\":\"888\",\"status\":\"1\""));
		StartGame.frames(5);
		assertTrue(ChallengeListPanel.challengeLayouts.get("888").playButton.isEnabled());

		// Play, and a win claims the reward inside 24 hours: the request is deleted, the full credits paid once
		int coins = GameRenderer.playerData.getCoinsFromActivity();
		com.ralrozo.an.brainshapes.widget.MenuButton play = ChallengeListPanel.challengeLayouts.get("888").playButton;
		// Game-space button position scaled to the screen, as Player.tap does.
		StartGame.tap(play.x * 800 / 480, play.y * 480 / 320);
		StartGame.frames(10);
		// level 3's square at its step, (135, 90) in the world
		StartGame.drag(775, 60, 225, 348);
		StartGame.frames(250);
		LevelScreen level = GameActivity.getGameState();
		assertTrue(level.isChallengeMode);
		for (IGT2D_Body b : level.world2D.getBodiesArray())
			if (b.getId() == PenguinController.penguinBodyId)
				StartGame.tap(b.getCenter().getFX() * 800 / 480, (322 - b.getCenter().getFY()) * 480 / 320);
		// Up to 600 frames for the level to end.
		for (int i = 0; i < 600 && !LevelScreen.levelEnded; i++)
			StartGame.frames(1);
		ServerSupport.await(() -> !FacebookManager.getActionsByPostId().containsKey("888"));
		ServerSupport.await(() -> LevelScreen.getChallengeCoinCount() == 5);
		assertTrue(LevelScreen.isChallengeWon());
		assertEquals(1, LevelScreen.getChallengeCount());
		assertEquals(coins + 5, GameRenderer.playerData.getCoinsFromActivity());
		assertFalse(challengesOf("100").contains("888"));
		// back closes the first win's rate prompt; then, with the publish permission, the won challenge
		// goes to the feed once, not at every frame
		StartGame.frames(100);
		game.onBackPressed();
		for (int i = 0; i < 200 && RatePrompt.launchPending; i++)
			StartGame.frames(1);
		StartGame.frames(5);
		// The private static feed link is set by the post; clearing it and running 5 more frames
		// shows it is not set again.
		Field feedLink = FacebookManager.class.getDeclaredField("shareTitle");
		feedLink.setAccessible(true);
		assertEquals("https://games.example/fb/games/comm/brainshapes/feedstory/share.html", feedLink.get(null));
		feedLink.set(null, null);
		StartGame.frames(5);
		assertEquals(null, feedLink.get(null));

		// the player challenges Ann: the stand-in lists it in Ann's challenge info
		final int[] credits = { 0 };
		// The callback records the reward; completing request 999 to user 201 must make the server
		// list it with status 0.
		FacebookManager.loadImages(Arrays.asList("201"), 0, 2, reward -> credits[0] = reward);
		GameRequestDialog.completeShown("999", Arrays.asList("201"));
		ServerSupport.await(() -> challengesOf("201").contains("{\"postid\":\"999\",\"status\":\"0\""));
		assertEquals(1, credits[0]);
	}
}
