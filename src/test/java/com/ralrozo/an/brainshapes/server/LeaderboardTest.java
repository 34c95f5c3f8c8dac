package com.ralrozo.an.brainshapes.server;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.gameserver.GameServer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Friends' scores kept by the stand-in reach the level end's leaderboard and the friends list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LeaderboardTest {
	static final String SUBMIT = "www.games.example/fb/android/fbconnect/fbdb_submit.php?packagename=brainshapes&";

	static String field(Object item, String name) throws ReflectiveOperationException {
		Field field = item.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return String.valueOf(field.get(item));
	}

	@Test
	public void aFriendsSubmittedScoreReachesTheLeaderboard() throws Exception {
		ServerSupport.toMenu();
		// Ann's game (201) has submitted her score: 900 points, 12 levels completed; the player's (100) 30
		ServerSupport.send(SUBMIT + "uid=201&score=900&complevels=12&crc=0&mode=2", null);
		ServerSupport.send(SUBMIT + "uid=100&score=50&complevels=30&crc=0&mode=2", null);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		GameServer.picture = png.toByteArray();
		GraphRequest.replies.put("/me", "{\"id\":\"100\"}");
		GraphRequest.replies.put("me/friends", "{\"data\":[{\"id\":\"201\",\"name\":\"Ann Lee\"}]}");
		// level 1 of pack 1, ended (as a fall ends it)
		StartGame.tap(400, 225);
		StartGame.frames(30);
		StartGame.tap(150, 240);
		StartGame.frames(30);
		StartGame.tap(167, 150);
		StartGame.frames(10);
		Method end = LevelScreen.class.getDeclaredMethod("endLevel", boolean.class);
		end.setAccessible(true);
		end.invoke(GameActivity.getGameState(), false);
		StartGame.frames(60);

		// the level end's Facebook connect: once logged in, the board fetches the friends' levels
		StartGame.tap(690, 420);
		LoginManager.getInstance().completeLogIn(new AccessToken("token", Arrays.asList("user_friends")));
		Field entries = GameActivity.getGameSession().getClass().getDeclaredField("leaderboardEntries");
		entries.setAccessible(true);
		List<?> board = (List<?>) entries.get(GameActivity.getGameSession());
		for (int i = 0; i < 300 && board.isEmpty(); i++)
			StartGame.frames(1);
		StartGame.frames(1);
		// highest first; the player's own row shows the levels completed here (none), not the server's
		assertEquals(2, board.size());
		assertEquals("Ann Lee", field(board.get(0), "path"));
		assertEquals("12", field(board.get(0), "sortOrder"));
		assertEquals("Me", field(board.get(1), "path"));
		assertEquals("0", field(board.get(1), "sortOrder"));

		// with the friends known, the next token asks the Facebook scores of them
		AccessToken.setCurrentAccessToken(new AccessToken("token2", Arrays.asList("user_friends")));
		ServerSupport.await(() -> FacebookManager.getFriendById("201").sentTime == 900);
	}
}
