/*
 * Tests the lives and reminder jobs that AndroidNotification schedules, the job service that posts
 * them when run, and the alarm receiver. Jobs go through a job dispatcher whose scheduled map,
 * keyed by tag, the test reads. setUp gives each test a new dispatcher, marks the game as not in
 * front and gives fresh player settings. It also makes async tasks run inline, so a job's posting
 * is already queued when onStartJob returns and only the main looper must be idled.
 */
package com.ralrozo.an.brainshapes.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.IGT_BroadCastReceiver;
import com.ralrozo.an.brainshapes.layout.AndroidNotification;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The lives and reminder jobs, the job service that posts them, and the alarm receiver. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
	/**
	 * The possible reminder titles; a reminder is checked only for membership, since which one
	 * shows is not fixed.
	 */
	static final List<String> REMINDERS = Arrays.asList("New levels are waiting!", "Penguin is hungry, Feed them", "Am waiting for you!");
	final Application app = RuntimeEnvironment.getApplication();
	Map<String, Job> scheduled;

	@Before
	public void setUp() {
		// A new dispatcher per test, so jobs scheduled by an earlier test do not stay in the
		// shared static field.
		GameActivity.jobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(app));
		scheduled = GameActivity.jobDispatcher.scheduled;
		GameActivity.resumed = false;
		GameRenderer.playerData = new GameSettings(app);
		// Async tasks run on the calling thread, so a job's work is done by the time onStartJob
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Idles the main looper so pending posts land, then returns the notification with that id, or
	 * null when none was posted.
	 */
	Notification posted(int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	boolean runJob(String tag) {
		// The job carries only the tag, which is enough to choose between lives and reminder; the
		// result is what onStartJob returns.
		return Robolectric.setupService(AndroidNotification.class).onStartJob(GameActivity.jobDispatcher.newJobBuilder().setTag(tag).build());
	}

	static String title(Notification n) {
		return n.extras.getString(Notification.EXTRA_TITLE);
	}

	@Test
	public void theLivesJobWaitsForTwoLivesOrFewerAndEachCallReplacesIt() {
		// With three lives the scheduling call leaves the map empty.
		GameRenderer.playerData.setLifeCount(3);
		AndroidNotification.scheduleAlarmNotification(600);
		assertTrue(scheduled.isEmpty());
		GameRenderer.playerData.setLifeCount(2);
		AndroidNotification.scheduleAlarmNotification(600);
		AndroidNotification.scheduleAlarmNotification(1200);
		Job lives = scheduled.get("life_notification");
		// The window starts at the given seconds and ends 10 later: 1200 gives 1200 to 1210. The
		// 600 job was replaced, since the map holds one job per tag.
		assertEquals(1200, lives.getTrigger().getWindowStart());
		assertEquals(1210, lives.getTrigger().getWindowEnd());
		assertEquals(AndroidNotification.class.getName(), lives.getService());
		// With five lives the call removes the existing lives job instead of scheduling one.
		GameRenderer.playerData.setLifeCount(5);
		AndroidNotification.scheduleAlarmNotification(600);
		assertTrue(scheduled.isEmpty());
	}

	@Test
	public void remindersAreReplacedAndCancelledButTheLivesJobStays() {
		GameRenderer.playerData.setLifeCount(0);
		AndroidNotification.scheduleAlarmNotification(60);
		AndroidNotification.scheduleGameAlarmNotification();
		// Seconds in a day, 86400: the reminders start at 259200, 604800 and 1209600 seconds, and
		// only the 14-day one recurs.
		int day = 24 * 60 * 60;
		for (int days : new int[] { 3, 7, 14 }) {
			Job reminder = scheduled.get("game_notification_" + days);
			assertEquals(days * day, reminder.getTrigger().getWindowStart());
			assertEquals(days == 14, reminder.isRecurring());
		}
		Job week = scheduled.get("game_notification_7");
		AndroidNotification.scheduleGameAlarmNotification();
		// Scheduling again puts a new job object under the same tag.
		assertNotSame(week, scheduled.get("game_notification_7"));
		// Posts notification 1, so the check after cancelling shows that cancelNotifications also
		// removes what was shown.
		runJob("life_notification");
		AndroidNotification.cancelNotifications(app);
		// Only the three reminders are cancelled; the lives job stays scheduled.
		assertEquals(1, scheduled.size());
		assertTrue(scheduled.containsKey("life_notification"));
		assertEquals(null, posted(1));
	}

	@Test
	public void theLivesJobPostsLivesRefilledThatOpensTheGame() {
		// onStartJob returns true for the lives job.
		assertTrue(runJob("life_notification"));
		Notification n = posted(1);
		assertEquals("BrainShapes : Lives refilled", title(n));
		assertEquals("Got all lives back, Play now!", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("brainShapes_Channel_01", n.getChannelId());
		// The content intent opens GameActivity.
		assertEquals(GameActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aReminderJobPostsOneOfTheReminders() {
		runJob("game_notification_3");
		assertTrue(REMINDERS.contains(title(posted(1))));
	}

	@Test
	public void nothingIsPostedWhileTheGameIsInFront() {
		// With the game in front the service posts nothing.
		GameActivity.resumed = true;
		runJob("life_notification");
		assertEquals(null, posted(1));
	}

	@Test
	public void theAlarmReceiverShowsLivesRefilledOrAReminder() {
		// Without the "random" extra the receiver posts the lives message under id 555; with
		// "random" false it posts one of the reminders under the same id.
		app.sendBroadcast(new Intent(app, IGT_BroadCastReceiver.class));
		assertEquals("Lives refilled", title(posted(555)));
		app.sendBroadcast(new Intent(app, IGT_BroadCastReceiver.class).putExtra("random", false));
		Notification n = posted(555);
		assertTrue(REMINDERS.contains(title(n)));
		assertEquals(GameActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
