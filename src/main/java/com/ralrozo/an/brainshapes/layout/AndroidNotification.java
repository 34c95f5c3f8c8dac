/*
 * Schedules and shows reminder notifications through Firebase JobDispatcher. The static schedule
 * methods queue tagged jobs on GameActivity.jobDispatcher, and each job points back at this
 * JobService. When a job fires, onStartJob runs a ShowNotificationTask that builds the
 * notification off the main thread, and the task's onPostExecute then reports the job finished.
 * The job tag picks the text: the life tag gets the lives-refilled message, and any other tag gets
 * a random comeback message. The channelId field links channel creation, the builder's channel and
 * channel deletion in cancelNotifications.
 */
package com.ralrozo.an.brainshapes.layout;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;

import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;

import java.util.Random;

public class AndroidNotification  extends JobService{

    /**
     * Shared by createNotificationChannel, setChannelId and deleteNotificationChannel, so changing
     * it in one place only would split them apart.
     */
    static String channelId = "brainShapes_Channel_01";

    /**
     * Holds the most recently started task; each onStartJob call replaces it.
     */
    ShowNotificationTask notificationTask;

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {

        // The anonymous subclass captures jobParameters so that onPostExecute, which runs on the
        // main thread after doInBackground returns, reports the job done with needsReschedule
        // false, and the dispatcher does not retry it.
        notificationTask=new ShowNotificationTask(AndroidNotification.this, jobParameters){
            @Override
            protected void onPostExecute(Void aVoid) {
                onTaskFinished(aVoid);
            }

            protected void onTaskFinished(Void aVoid)
            {
                jobFinished(jobParameters, false);
            }
        };

        // Starts the background work, so onStartJob returns before the notification is posted.
        notificationTask.execute();

       // Returning true tells the dispatcher work is still pending; the task will call
       // jobFinished later.
       return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false means a job that the system stops is dropped rather than rescheduled.
        return false;
    }

    /**
     * Cancels any pending life reminder first, then reschedules only while the player has two or
     * fewer lives, so a call made with three or more lives just clears the reminder. The job fires
     * between delaySeconds and delaySeconds+10 seconds from now; for example, 600 gives a 600 to
     * 610 second window.
     */
    public static void scheduleAlarmNotification(int delaySeconds) {
        GameActivity.jobDispatcher.cancel("life_notification");
        if(GameRenderer.playerData.getLifeCount()<=2)
        {
            Job jobGame_3 = GameActivity.jobDispatcher.newJobBuilder()
                    .setService(AndroidNotification.class)
                    .setTag("life_notification")
                    .setTrigger(Trigger.executionWindow(delaySeconds,delaySeconds+10))
                    .setLifetime(2)
                    .setRecurring(false)
                    .setConstraints(new int[]{2})
                    .setReplaceCurrent(false)
                    .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                    .build();

            GameActivity.jobDispatcher.mustSchedule(jobGame_3);
        }
    }
    /**
     * Cancels the three comeback jobs before rebuilding them, so each call restarts the 3-, 7- and
     * 14-day countdowns from now instead of adding more jobs.
     */
    public static void scheduleGameAlarmNotification() {
        GameActivity.jobDispatcher.cancel("game_notification_3");
        GameActivity.jobDispatcher.cancel("game_notification_7");
        GameActivity.jobDispatcher.cancel("game_notification_14");

        Job jobGame_3 = GameActivity.jobDispatcher.newJobBuilder()
                .setService(AndroidNotification.class)
                .setTag("game_notification_3")
                    .setTrigger(Trigger.executionWindow(259200,259210)) //3 days
                .setLifetime(2)
                .setRecurring(false)
                .setConstraints(new int[]{2})
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .build();

        
        Job jobGame_7 = GameActivity.jobDispatcher.newJobBuilder()
                .setService(AndroidNotification.class)
                .setTag("game_notification_7")
                .setTrigger(Trigger.executionWindow(604800,604810)) //7 days
                .setLifetime(2)
                .setRecurring(false)
                .setConstraints(new int[]{2})
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .build();


        // Unlike the 3- and 7-day jobs, this one is recurring, so after its first 14-day window it
        // keeps firing until it is cancelled.
        Job jobGame_14 = GameActivity.jobDispatcher.newJobBuilder()
                .setService(AndroidNotification.class)
                .setTag("game_notification_14")
                .setTrigger(Trigger.executionWindow(1209600,1209610)) //14 days
                .setLifetime(2)
                .setRecurring(true)
                .setConstraints(new int[]{2})
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .build();
        
        GameActivity.jobDispatcher.mustSchedule(jobGame_3);
        GameActivity.jobDispatcher.mustSchedule(jobGame_7);
        GameActivity.jobDispatcher.mustSchedule(jobGame_14);
    }
    /**
     * On O and later the channel is deleted, and the next ShowNotificationTask creates it again.
     * cancelAll clears notifications already shown, and then the three comeback jobs are
     * cancelled.
     */
    public static void cancelNotifications(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.deleteNotificationChannel(channelId);
        }
        mNotificationManager.cancelAll();

        GameActivity.jobDispatcher.cancel("game_notification_3");
        GameActivity.jobDispatcher.cancel("game_notification_7");
        GameActivity.jobDispatcher.cancel("game_notification_14");

    }
    /**
     * Posts one notification for the job described by jobParameters; the job's tag selects the
     * message.
     */
    public static class ShowNotificationTask extends AsyncTask<Void,Void,Void> {

        Context context;
        JobParameters jobParameters;

        public ShowNotificationTask(Context context, JobParameters jobParameters)
        {
            this.context=context;
            this.jobParameters=jobParameters;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Posts nothing while the game activity is resumed. Returning null still leads to
            // onPostExecute, so the job is marked finished either way.
            if(GameActivity.resumed)return null;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android O. The channel must exist before notify is called,
            // and the builder is tied to it further down through setChannelId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;    //Set the importance level
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "BrainShapes", importance);
                notificationChannel.setDescription("Life Notification");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Notification.Builder builder = new Notification.Builder(context);
            
            builder.setTicker("BrainShapes");
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));

            Intent intent = new Intent(context, GameActivity.class);
            // NEW_TASK is needed to start an activity from a non-activity context such as this
            // service. CLEAR_TASK drops any existing game task, so a tap opens a fresh
            // GameActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            // The tag comparison ignores case. Any other tag, including the three
            // game_notification tags, falls to the random branch.
            if(jobParameters.getTag().equalsIgnoreCase("life_notification"))
            {
                builder.setSmallIcon(R.drawable.notify_logo4_64x64);
                builder.setContentTitle("BrainShapes : Lives refilled");
                builder.setContentText("Got all lives back, Play now!");
            }
            else
            {
                // nextInt(3) yields 0, 1 or 2, and 0 lands in default, so each of the three
                // messages has an equal chance.
                int max=new Random().nextInt(3);
                switch(max)
                {
                    case 1:
                    {
                        builder.setSmallIcon(R.drawable.notify_logo4_64x64);
                        builder.setContentTitle("New levels are waiting!");
                        builder.setContentText("We haven't seen you for a while...");
                        break;
                    }
                    case 2:
                    {
                        builder.setSmallIcon(R.drawable.notify_logo4_64x64);
                        builder.setContentTitle("Penguin is hungry, Feed them");
                        builder.setContentText("We haven't seen you for a while...");
                        break;
                    }
                    default:
                    {
                        builder.setSmallIcon(R.drawable.notify_logo4_64x64);
                        builder.setContentTitle("Am waiting for you!");
                        builder.setContentText("We haven't seen you for a while...");
                        break;
                    }
                }

            }


            // setLights takes effect before Android O; from O onward the channel's red light
            // setting governs instead.
            builder.setContentIntent(pendingIntent)
                    .setLights(Color.WHITE, 1000, 2000)
                    .setAutoCancel(true);

            builder.setDefaults(Notification.DEFAULT_SOUND);

            builder.setAutoCancel(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(channelId);
            }

            Notification n = builder.build();
            // FLAG_SHOW_LIGHTS is OR'd into the built notification so that it is set alongside
            // whatever flags the builder produced.
            n.flags |= Notification.FLAG_SHOW_LIGHTS;

            // Because the id is always 1, a new reminder replaces any earlier one still showing
            // instead of stacking.
            notificationManager.notify( 1, n);

            return null;
        }

    }

}
