/*
 * Walks the menu's Facebook features against scripted replies. GraphRequest.replies maps a Graph
 * path to the JSON it answers, LoginManager.completeLogIn finishes a login with the chosen
 * permissions, and GameRequestDialog exposes and completes the request dialog last shown. Server
 * state is reached over HTTP at ConfigStore.server, and GameServer.picture supplies the image
 * bytes the server returns. Because syncs run on background threads, waitFor mixes game frames
 * with real sleeps until a condition holds.
 */
package com.ralrozo.an.brainshapes.menu;

import static com.ralrozo.an.brainshapes.StartGame.frames;
import static com.ralrozo.an.brainshapes.menu.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.game.GameController;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.ui.ChallengeListPanel;
import com.ralrozo.an.brainshapes.ui.FriendInviteScreen;
import com.ralrozo.an.brainshapes.ui.LevelSelectScreen;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.brainshapes.ui.PackSelectScreen;
import com.ralrozo.an.config.ConfigStore;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.gameserver.GameServer;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Facebook from the menu, through the Facebook stand-in: connect, permission, invites, challenges, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FacebookMenuTest {

	/** Ann's game sends the player a challenge through the server stand-in. */
	static void challengeFromAnn() throws Exception {
		// Posts the JSON body to the challenge path under ConfigStore.server.
		HttpURLConnection con = (HttpURLConnection) new URL(ConfigStore.server + "requests.example/fb/android/challenges/challengeinfo.php").openConnection();
		con.setDoOutput(true);
		con.getOutputStream().write("{\"method\":2,\"postid\":\"777\",\"recipients\":\"100\",\"from\":\"201\",\"challenge_detail\":\"Challenge~4~0~2\"}".getBytes());
		// getInputStream sends the request and waits for the reply; closing it discards the body,
		// since only the effect on the server matters.
		con.getInputStream().close();
	}

	static byte[] picture() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// An 8x8 ARGB bitmap compressed to PNG at quality 100, just enough to be a decodable
		// image.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Runs frames until done, giving the stand-ins' network threads real time too (at most 5 s). */
	static void waitFor(java.util.function.BooleanSupplier done) {
		// 100 rounds of 5 frames plus a 50 ms park: at most 500 frames and 5 s, after which the
		// final assert fails the test.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			frames(5);
			java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
		}
		assertTrue(done.getAsBoolean());
	}

	/** A sync brings Ann's gift of a life: the main menu's Lives button shows it, and a tap on it accepts it as lives. */
	@Test
	public void aFriendsGiftAcceptedBecomesLives() {
		// The logged-in user is id 100; the one friend and the one pending life request are
		// scripted before launch.
		GraphRequest.replies.put("/me", "{\"id\":\"100\",\"name\":\"Me\"}");
		GraphRequest.replies.put("me/friends", "{\"data\":[{\"id\":\"201\",\"name\":\"Ann\"}]}");
		GraphRequest.replies.put("/me/apprequests", "{\"data\":[{\"id\":\"555_100\",\"from\":{\"id\":\"201\",\"name\":\"Ann\"},\"data\":\"Life~1~1\"}]}");
		launchToMenu("policy accepted", true);
		// (285, 280) is the Facebook button; while logged in the same tap logs out, as the end of
		// the test shows.
		tap(285, 280);
		frames(40);
		tap(button(screen("facebookScreen"), "fbConnectButton"));
		// The token already holds user_friends, so no permission screen comes in between and the
		// sync follows directly.
		LoginManager.getInstance().completeLogIn(new AccessToken("t", Arrays.asList("public_profile", "user_friends")));
		frames(100);
		assertTrue(MenuScreen.lifeNotice.pending);
		int lives = GameRenderer.playerData.getLifeCount();
		// (60, 230) is the Lives button; accepting the gift raises the count by two.
		tap(60, 230);
		assertEquals(lives + 2, GameRenderer.playerData.getLifeCount());
		assertFalse(MenuScreen.lifeNotice.pending);
		// Accepting deletes the request, so the scripted reply for that path is now an empty list.
		assertEquals("accepted once: Facebook no longer lists it", "{\"data\":[]}", GraphRequest.replies.get("/me/apprequests"));
		tap(285, 280);
		assertFalse("log out", FacebookManager.isLoggedIn());
	}

	@Test
	public void connectInviteChallengeAndLogOut() throws Exception {
		// Set before any request so the server has an image to return.
		GameServer.picture = picture();
		GraphRequest.replies.put("/me", "{\"id\":\"100\",\"name\":\"Me\"}");
		GraphRequest.replies.put("me/friends", "{\"data\":[{\"id\":\"201\",\"name\":\"Ann\"},{\"id\":\"202\",\"name\":\"Bob\"}]}");
		GraphRequest.replies.put("/me/apprequests",
				"{\"data\":[{\"id\":\"777_100\",\"from\":{\"id\":\"201\",\"name\":\"Ann\"},\"data\":\"Challenge~4~0~2\"}]}");
		launchToMenu("policy accepted", true);
		// The challenge is sent before the player connects, so it waits on the server.
		challengeFromAnn();

		// logged out, Send Lives has no friends to list and offers the invite
		tap(240, 230);
		frames(60);
		tap(240, 160);
		frames(2);
		assertEquals(GameRequestContent.Filters.APP_NON_USERS, GameRequestDialog.getShownContent().getFilters());
		// Completing with one recipient raises the invited-friends count to 1.
		GameRequestDialog.completeShown("900", Arrays.asList("301"));
		assertEquals(1, GameSettings.getPrefs().getInt(MenuScreen.INVITED_FRIENDS_KEY, 0, false));
		back();
		frames(60);

		tap(285, 280);
		frames(40);
		assertEquals(103, MenuScreen.getScreen());
		tap(button(screen("facebookScreen"), "fbConnectButton"));
		// This first token lacks user_friends, which sends the menu to screen 106.
		LoginManager.getInstance().completeLogIn(new AccessToken("t1", Arrays.asList("public_profile")));
		frames(100);
		assertTrue(FacebookManager.isLoggedIn());
		assertEquals("the friends permission is asked for", 106, MenuScreen.getScreen());
		frames(60);
		// The tap there asks only for user_friends, as the check of the requested list shows.
		tap(280, 234);
		assertEquals(Arrays.asList("user_friends"), LoginManager.getInstance().getRequestedPermissions());
		LoginManager.getInstance().completeLogIn(new AccessToken("t2", Arrays.asList("public_profile", "user_friends")));
		// The friend list arrives on a background thread, so the wait runs until both scripted ids
		// are selected.
		waitFor(() -> FacebookManager.getSelectedFriendIds().containsAll(Arrays.asList("201", "202")));
		frames(60);
		assertEquals(100, MenuScreen.getScreen());

		FriendInviteScreen invite = (FriendInviteScreen) screen("inviteScreen");
		tap(240, 230);
		frames(100);
		// Tapping one row selects a single friend, whose id is kept to match the dialog's
		// recipients.
		tap(290, 102);
		assertEquals("one friend chosen", 1, invite.selectedFriends.size());
		String chosen = invite.selectedFriends.get(0).userId;
		frames(2);
		tap(190, 265);
		assertEquals("Life~1~1", GameRequestDialog.getShownContent().getData());
		assertEquals(Arrays.asList(chosen), GameRequestDialog.getShownContent().getRecipients());
		GameRequestDialog.completeShown("902", Arrays.asList(chosen));
		frames(60);
		assertEquals(100, MenuScreen.getScreen());

		tap(240, 230);
		frames(100);
		// (290, 265) selects every listed friend, both of them here.
		tap(290, 265);
		assertEquals("check all", 2, invite.selectedFriends.size());
		frames(2);
		tap(190, 265);
		assertEquals(2, GameRequestDialog.getShownContent().getRecipients().size());
		GameRequestDialog.completeShown("903", GameRequestDialog.getShownContent().getRecipients());
		frames(60);

		tap(330, 230);
		frames(60);
		assertEquals(111, MenuScreen.getScreen());
		// Rows are keyed by the challenge's post id "777".
		tap(ChallengeListPanel.challengeLayouts.get("777").acceptButton);
		// the accept's sync may rebuild the row: the panel's current one is played
		waitFor(() -> ChallengeListPanel.challengeLayouts.get("777").data.enabled);
		frames(2);
		// The map is read again here so the play button of the current row is the one tapped.
		tap(ChallengeListPanel.challengeLayouts.get("777").playButton);
		frames(2);
		assertEquals("the challenge is played", 1, GameController.getSceneState());
		assertEquals(0, PackSelectScreen.getPageIndex());
		// The challenge opens pack page 0, level index 2.
		assertEquals(2, LevelSelectScreen.getSelectedLevel());
		assertTrue(GameActivity.getGameState().isChallengeMode);

		// Leaving the level returns to screen 101; two back presses and 30 frames follow before
		// the Facebook button's tap logs out.
		tap(25, 22);
		tap(240, 235);
		frames(40);
		assertEquals(101, MenuScreen.getScreen());
		back();
		back();
		frames(30);
		tap(285, 280);
		assertFalse("log out", FacebookManager.isLoggedIn());
	}
}
