/*
 * Turns each received broadcast into one notification built with Notification.Builder; tapping it
 * launches GameActivity. The intent's boolean extra chooses between the lives-refilled text and a
 * randomly picked reminder.
 */
package com.ralrozo.an.brainshapes.game;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.R;

import java.util.Random;

/**
 * <p/>
 * Shows a notification when an alarm broadcast is received: either a
 * lives-refilled message or a random reminder that opens the game.
 */
public class IGT_BroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification.Builder builder = new Notification.Builder(context);
		builder.setTicker("BuildItUp");
		// The large icon is decoded from resources only on API levels below 21.
		if (Build.VERSION.SDK_INT < 21)
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.bs_icon));

		Intent i = new Intent(context, GameActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, i, 0);

		// A missing "random" extra counts as true, so an intent without it shows the
		// lives-refilled text; only an explicit false selects a reminder.
		boolean showLifeNotification = intent.getBooleanExtra("random", true);

		if (showLifeNotification) {
			builder.setContentTitle("Lives refilled");
			String um = "Got all lives back, Play now!";
			builder.setContentText(um);
		} else {
			// nextInt(4) yields 0 to 3. Values 1 and 2 have their own titles, while 0 and 3 both
			// reach default, so the default title comes up half the time.
			int rand = new Random().nextInt(4);
			switch (rand) {
			case 1:
				builder.setContentTitle("New levels are waiting!");
				String um2 = "We haven't seen you for a while...";
				builder.setContentText(um2);
				break;
			case 2:
				builder.setContentTitle("Penguin is hungry, Feed them");
				String um3 = "We haven't seen you for a while...";
				builder.setContentText(um3);
				break;
			default:
				builder.setContentTitle("Am waiting for you!");
				String um4 = "We haven't seen you for a while...";
				builder.setContentText(um4);
				break;

			}

		}

		builder.setDefaults(Notification.DEFAULT_SOUND);
		builder.setAutoCancel(true);
		builder.setLights(1, 1500, 1500);
		builder.setSmallIcon(R.drawable.notify_logo4_64x64);

		builder.setContentIntent(pIntent);

		// The fixed id 555 makes each new notification replace the one still showing rather than
		// stack beside it.
		notificationManager.notify(555, builder.build());

	}
}
