/*
 * Drives the life system two ways. One way seeds GameRenderer.playerData directly and calls
 * LevelScreen.updateTimer with chosen clock times. The other goes through Play, which launches the
 * activity and drops shapes so the game spends lives itself. Every check reads the same shared
 * statics afterwards: the life count in playerData and the countdown string
 * LevelScreen.timeLeftText. The last test follows a spend into the job dispatcher, then runs the
 * scheduled job by hand in the notification service while the activity is paused.
 */
package com.ralrozo.an.brainshapes.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.firebase.jobdispatcher.Job;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.GameController;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.layout.AndroidNotification;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.brainshapes.ui.PurchaseScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Lives: one back every 20 minutes up to 9, the countdown text, and what happens with none left. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LivesTest {

	/**
	 * One refill period in milliseconds: 20 * 60 * 1000 = 1,200,000.
	 */
	static final long MINUTES_20 = 20 * 60 * 1000L;

	/**
	 * Turns the countdown text "mm:ss" into seconds: it reads two digits, skips the separator at
	 * index 2 and parses the rest, so "19:55" gives 19 * 60 + 55 = 1195; text such as "Full" makes
	 * parseInt throw.
	 */
	static int seconds(String text) {
		return Integer.parseInt(text.substring(0, 2)) * 60 + Integer.parseInt(text.substring(3));
	}

	/** The rule: each whole 20 minutes since the last refill gives one life, counted once; at 9 the text reads "Full". */
	@Test
	public void livesRefillOneEveryTwentyMinutesUpToNine() {
		// A fresh settings object goes into the static the timer reads, so no count or time from
		// an earlier test carries over.
		GameRenderer.playerData = new GameSettings(RuntimeEnvironment.getApplication());
		long now = System.currentTimeMillis();
		GameRenderer.playerData.setLifeCount(5);
		// The last refill is placed 20 minutes and 5 seconds back: one whole period has passed and
		// 5 seconds of the next are gone.
		GameRenderer.playerData.setLastLifeTime(now - MINUTES_20 - 5000);
		GameRenderer.playerData.clearPrefs();
		// Trace: 20:05 since the last refill gives one life (5 to 6) and leaves 20:00 - 0:05 =
		// 19:55 on the countdown.
		LevelScreen.updateTimer(now);
		assertEquals(6, GameRenderer.playerData.getLifeCount());
		assertEquals("19:55", LevelScreen.timeLeftText);
		// One second later no life is earned and the text drops by one second; a seventh life here
		// would mean the period was counted twice.
		LevelScreen.updateTimer(now + 1000);
		assertEquals(6, GameRenderer.playerData.getLifeCount());
		assertEquals("19:54", LevelScreen.timeLeftText);
		// Now 60:05 has passed since the seeded refill time, three whole periods, so 5 + 3 = 8:
		// the life already given is not added again.
		LevelScreen.updateTimer(now + 2 * MINUTES_20);
		assertEquals(8, GameRenderer.playerData.getLifeCount());
		// Eleven periods would give 16; the count stops at 9.
		LevelScreen.updateTimer(now + 10 * MINUTES_20);
		assertEquals(9, GameRenderer.playerData.getLifeCount());
		// Called again at the same time with the count at 9, the countdown shows the full text
		// instead of a time.
		LevelScreen.updateTimer(now + 10 * MINUTES_20);
		assertEquals("Full", LevelScreen.timeLeftText);
	}

	/** Job: the first drop takes a life from 9 and the countdown to the next life runs down from 20:00. */
	@Test
	public void theTimerTextCountsDownInPlay() {
		// A new launch starts with a full count, so no countdown runs yet.
		Play.toLevel(0);
		assertEquals("Full", LevelScreen.timeLeftText);
		Play.drop(0, 200, 150);
		assertEquals(8, GameRenderer.playerData.getLifeCount());
		// Just after the drop the timer reads about 20:00; the bound of 1199 seconds allows one
		// second to have passed.
		int left = seconds(LevelScreen.timeLeftText);
		assertTrue(left >= 20 * 60 - 1);
		StartGame.frames(80);
		// The strict fall needs the countdown to cross a whole second during the 80 frames.
		assertTrue(seconds(LevelScreen.timeLeftText) < left);
	}

	/** Job: each attempt's first drop costs a life; with the last one gone, choosing a level opens the no-lives board instead. */
	@Test
	public void withNoLivesLeftALevelOpensTheNoLivesBoard() {
		LevelScreen level = Play.toLevel(0);
		// Set once in play, so exactly two costly first drops, one per attempt, bring the count to
		// 0.
		GameRenderer.playerData.setLifeCount(2);
		Play.drop(0, 200, 150);
		assertEquals(1, GameRenderer.playerData.getLifeCount());
		// These two taps leave the level; after 60 frames pickLevel chooses level 0 from the grid
		// again.
		Play.tap(25, 22);
		Play.tap(240, 235);
		StartGame.frames(60);
		Play.pickLevel(0);
		// With a life left the level opens and the scene state is 1; the same pick with none left
		// keeps it at 0.
		assertEquals(1, GameController.getSceneState());
		Play.drop(0, 200, 150);
		assertEquals(0, GameRenderer.playerData.getLifeCount());
		Play.tap(25, 22);
		Play.tap(240, 235);
		StartGame.frames(60);
		Play.pickLevel(0);
		// Without lives the scene stays at 0 and the menu shows screen 101 with its main panel
		// open instead of the level.
		assertEquals(0, GameController.getSceneState());
		assertEquals(118, PurchaseScreen.getCurrentScreen());
		assertTrue(MenuScreen.hud.mainPanelOpen);
		assertEquals(101, MenuScreen.getScreen());
	}

	/** Job: a drop down to 2 lives sets the lives-refilled job for when the last life is back; it posts once the game is paused. */
	@Test
	public void theLivesRefilledNotificationComesWhenTheLastLifeIsBack() {
		// from earlier play: 3 lives, the timer to the next one running for 5 minutes
		long start = System.currentTimeMillis();
		// Written before the launch, so the game starts from 3 lives and a refill timer that began
		// 5 minutes earlier.
		Play.prefs().putInt("buildItUpLife", 3, true);
		Play.prefs().putLong("lastLifeAddedTime", start - 5 * 60 * 1000L, true);
		Play.toLevel(0);
		Play.drop(0, 200, 150);
		assertEquals(2, GameRenderer.playerData.getLifeCount());
		// The drop to 2 lives schedules a job under this tag, read back from the dispatcher by
		// name.
		Job job = GameActivity.jobDispatcher.scheduled.get("life_notification");
		// the timer's 15 minutes left (less the seconds played since), then 20 minutes for each of the 6 lives after it
		long played = (System.currentTimeMillis() - start) / 1000;
		// Window start in seconds: 7 lives are missing, the first comes when the running period
		// ends and 6 more take 20 minutes each, so with 0 seconds played it is 900 + 7200 = 8100;
		// the delta of 2 absorbs rounding of the time played.
		assertEquals(15 * 60 - played + 6 * 20 * 60, job.getTrigger().getWindowStart(), 2);

		// The activity is paused first, so the job runs while the game is not in front.
		Play.game.pause();
		// AsyncTasks now run on the calling thread, so the job's background work finishes inside
		// onStartJob.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.setupService(AndroidNotification.class).onStartJob(job);
		// Idling the main looper delivers anything the job posted to it before the notification is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// The notification is fetched by id 1 from Robolectric's shadow of the system
		// NotificationManager.
		Notification n = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertNotNull("posted while the game is away", n);
		assertEquals("BrainShapes : Lives refilled", n.extras.getString(Notification.EXTRA_TITLE));
	}
}
