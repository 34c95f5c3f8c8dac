/*
 * Checks that friends' scores submitted to the server reach two places: the leaderboard at a
 * level's end and the friends list after a later token. levelEndBoard plays into pack 1 level 1,
 * ends it reflectively, logs in through the end screen's connect button, and polls the session's
 * private entry list until it has the rows asked for. The second test drags a long board and
 * checks that its last row stops at the panel's bottom.
 */
package com.ralrozo.an.brainshapes.server;

import static org.junit.Assert.assertEquals;


import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.facebook.FacebookTestSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Friends' scores kept by the stand-in reach the level end's leaderboard and the friends list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LeaderboardTest {
	static final String SUBMIT = "www.games.example/fb/android/fbconnect/fbdb_submit.php?packagename=brainshapes&";

	/**
	 * String.valueOf turns numbers and booleans into text, so the assertions compare strings.
	 */
	static String field(Object item, String name) throws ReflectiveOperationException {
		Field field = item.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return String.valueOf(field.get(item));
	}

	/** Facebook answers the player "100" and these friends; pack 1 level 1 ends (as a fall ends it) and its Facebook connect logs in; the board once it holds the given number of rows. */
	static List<?> levelEndBoard(String friends, int rows) throws Exception {
		FacebookTestSupport.servePictures();
		GraphRequest.replies.put("/me", "{\"id\":\"100\"}");
		GraphRequest.replies.put("me/friends", "{\"data\":[" + friends + "]}");
		// Raw screen taps: Play (game space 240, 150), then a pack, then a level.
		StartGame.tap(400, 225);
		StartGame.frames(30);
		StartGame.tap(150, 240);
		StartGame.frames(30);
		StartGame.tap(167, 150);
		StartGame.frames(10);
		Method end = LevelScreen.class.getDeclaredMethod("endLevel", boolean.class);
		end.setAccessible(true);
		// Ends the running level with false, reached by reflection because endLevel is private.
		end.invoke(GameActivity.getGameState(), false);
		StartGame.frames(60);

		// the level end's Facebook connect: once logged in, the board fetches the friends' levels
		StartGame.tap(690, 420);
		LoginManager.getInstance().completeLogIn(new AccessToken("token", Arrays.asList("user_friends")));
		Field entries = GameActivity.getGameSession().getClass().getDeclaredField("leaderboardEntries");
		entries.setAccessible(true);
		List<?> board = (List<?>) entries.get(GameActivity.getGameSession());
		// The entries fill in asynchronously: up to 300 frames, then one more.
		for (int i = 0; i < 300 && board.size() < rows; i++)
			StartGame.frames(1);
		StartGame.frames(1);
		return board;
	}

	@After
	public void signOut() {
		// Logging out after each test keeps login state from carrying into the next.
		FacebookTestSupport.logOut();
	}

	@Test
	public void aFriendsSubmittedScoreReachesTheLeaderboard() throws Exception {
		ServerSupport.toMenu();
		// Ann's game (201) has submitted her score: 900 points, 12 levels completed; the player's (100) 30
		ServerSupport.send(SUBMIT + "uid=201&score=900&complevels=12&crc=0&mode=2", null);
		ServerSupport.send(SUBMIT + "uid=100&score=50&complevels=30&crc=0&mode=2", null);
		List<?> board = levelEndBoard("{\"id\":\"201\",\"name\":\"Ann Lee\"}", 2);
		// highest first; the player's own row shows the levels completed here (none), not the server's
		assertEquals(2, board.size());
		assertEquals("Ann Lee", field(board.get(0), "displayName"));
		assertEquals("12", field(board.get(0), "sortOrder"));
		assertEquals("Me", field(board.get(1), "displayName"));
		assertEquals("0", field(board.get(1), "sortOrder"));

		// with the friends known, the next token asks the Facebook scores of them
		AccessToken.setCurrentAccessToken(new AccessToken("token2", Arrays.asList("user_friends")));
		ServerSupport.await(() -> FacebookManager.getFriendById("201").score == 900);
	}

	@Test
	public void aDraggedBoardStopsWithItsLastRowAtThePanelsBottom() throws Exception {
		ServerSupport.toMenu();
		// twelve friends, of whom eight have submitted scores: the board lists those eight
		StringBuilder friends = new StringBuilder();
		for (int id = 201; id <= 212; id++) {
			friends.append(id > 201 ? "," : "").append("{\"id\":\"" + id + "\",\"name\":\"Friend " + id + "\"}");
			// Only ids 201 to 208 submit, with 1 to 8 levels completed, so 8 rows are expected.
			if (id <= 208)
				ServerSupport.send(SUBMIT + "uid=" + id + "&score=900&complevels=" + (id - 200) + "&crc=0&mode=2", null);
		}
		List<?> board = levelEndBoard(friends.toString(), 8);
		assertEquals(8, board.size());
		Object end = GameActivity.getGameSession();
		// the board's scroll-in first
		for (int i = 0; i < 300 && field(end, "scrollDirty").equals("true"); i++)
			StartGame.frames(1);
		StartGame.drag(700, 450, 700, 60);
		StartGame.frames(60);
		// Bottom of the last row: scrollY plus 8 rows, e.g. with a row height of 30, scrollY must
		// settle at 80 to end at 320.
		float rowsEnd = Integer.parseInt(field(end, "scrollY")) + board.size() * Float.parseFloat(field(end, "rowHeight"));
		assertEquals("the last row ends at the panel's bottom", 320, rowsEnd, 1);
	}
}
