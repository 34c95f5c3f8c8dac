/*
 * Manages a rewarded video ad entirely through static state, so init must run before any other
 * method. init creates the ad instance, the preferences, the ad listener and a Handler on the
 * calling thread's looper. cacheRewardVideo and ShowRewardVideo only post messages, and that
 * Handler turns them into loadRewardedVideoAd or showRewardedVideo calls. A background thread
 * started by init reads a cooldown length from a server URL into preferences, falling back to the
 * stored or default value. The close time of each video is saved, and getRewardVideoAdStatus and
 * getRemainingTime compare it with the cooldown.
 */
package com.ralrozo.an.adlibrary2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class IGT_Ad_RewardVideoAdManager
{
    private static RewardedVideoAd mRewardedVideoAd;

    /**
     * Replaced by the ad unit id passed to init.
     */
    private static String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static String phplink;

    public static String ZONE_ID;

    static Context context;

    protected static String LAST_VIDEO_WATCHED_TIME_PREF_MS = "lastVideoWatchedTimePrefKey";
    private static String TIME_INTERVAL_IN_SECS_PREF = "timeIntervalInSecsPrefKey";

    /**
     * Cooldown between videos in seconds; it is set in init, readValuesFromPref, onRewarded, and
     * onRewardedVideoAdClosed when no reward was given.
     */
    private static int videoTimeIntervalInSecs;
    private static int videoDefaultTimeInMins;

    private static boolean bRewardVideoAdLoaded = false;
    /**
     * True only if onRewarded fired after the current video opened; onRewardedVideoAdOpened clears
     * it.
     */
    static boolean bRewarded = false;

    public static boolean videoAdInstatiated = false;

    /**
     * Guards against a second request while one is in flight; only the load and failed-to-load
     * callbacks clear it.
     */
    private static boolean mIsRewardedVideoLoading;
    private static final Object mLock = new Object();

    private static SharedPreferences videoPref;
    protected static SharedPreferences.Editor videoEdit;

    /**
     * Counts automatic retries after load failures; closing a video or calling cacheRewardVideo
     * resets it.
     */
    private static int onFailedToLoadAdCount;

    private static Handler RewardVideoHandler;

    private static int MSG_REWARD_SHOW_AD = 1;
    private static int MSG_REWARD_LOAD_AD = 2;

    public interface VideoRewardListener
    {
        public void rewardForVideoAd(RewardItem rewardItem);

        public void rewardedVideoAdClosed();
    }

    private static VideoRewardListener videoRewardListener;

    public static void setVideoRewardListner(VideoRewardListener pRewardListener)
    {
        videoRewardListener = pRewardListener;
    }


    private static void loadRewardedVideoAd()
    {
        // The lock keeps the check of the loading flag and the setting of it together, so
        // concurrent callers start at most one load.
        synchronized(mLock)
        {
            // Skips the request when a load is already running or an ad is ready to show.
            if(!mIsRewardedVideoLoading && !mRewardedVideoAd.isLoaded())
            {
                bRewardVideoAdLoaded = false;
                mIsRewardedVideoLoading = true;
                Bundle extras = new Bundle();
                extras.putBoolean("_noRefresh", true);

                AdRequest adRequest = (ZONE_ID != null)
                        ? new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build()
                        :
                        new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();

                mRewardedVideoAd.loadAd(AD_UNIT_ID, adRequest);
            }
        }
    }

    public static void cacheRewardVideo()
    {
        // Routes through the Handler so the load always starts on the looper thread that ran init;
        // the Handler also resets the failure count.
        RewardVideoHandler.sendEmptyMessage(MSG_REWARD_LOAD_AD);
    }

    public static void ShowRewardVideo()
    {
        RewardVideoHandler.sendEmptyMessage(MSG_REWARD_SHOW_AD);
    }

    public static boolean isRewardVideoAvailable()
    {
        // Set by the load callback and cleared on failure or close, so it reflects the last load
        // result.
        return bRewardVideoAdLoaded;
    }

    private static void showRewardedVideo()
    {
        if(mRewardedVideoAd.isLoaded())
        {
            mRewardedVideoAd.show();
        } else
        {
            // With no ad ready, this only starts a load; the loaded callback just sets the flag,
            // so a later show call is needed.
            loadRewardedVideoAd();
        }
    }

    /**
     * Runs on the thread started by init; a bad URL or an I/O error falls back to
     * readValuesFromPref.
     */
    private static void readValuesFromPhp(final String uri)
    {
        try
        {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(uri).openConnection();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            String concatValues = "";
            while((line = reader.readLine()) != null)
            {
                concatValues += line;
            }
            assignValues(concatValues);
        } catch(MalformedURLException e)
        {
            e.printStackTrace();
            readValuesFromPref();
        } catch(IOException e1)
        {
            e1.printStackTrace();
            readValuesFromPref();
        }
    }

    private static void assignValues(String concatValues)
    {
        // With four values the fourth is used, with five or six the third, and with any other
        // count the first; for example "1 5 0 30" stores 30.
        String[] sArray = concatValues.split(" ");
        // Position of the video interval value depends on how many values the server sent
        int i = 0;
        if(sArray.length == 4) i = 3;
        else if(sArray.length == 5 || sArray.length == 6) i = 2;
        try
        {
            // A missing or non-numeric field lands in the catch below and falls back to the stored
            // value.
            int nTimeForInts = Integer.parseInt(sArray[i]);
            System.out.println("reward:time from php ====" + nTimeForInts);
            videoEdit.putInt(TIME_INTERVAL_IN_SECS_PREF, nTimeForInts);
            // Only the preference is written here; the cooldown in memory picks it up in
            // onRewarded or on the next readValuesFromPref.
            videoEdit.commit();
        } catch(Exception e)
        {
            e.printStackTrace();
            System.out.println("reward:time from php Exception occurs ====");
            readValuesFromPref();
        }

    }

    private static void readValuesFromPref()
    {
        // The stored number is multiplied by 60, so it is read as minutes: a stored 30 gives 1800
        // seconds, and with nothing stored the default from init is used.
        videoTimeIntervalInSecs = videoPref.getInt(TIME_INTERVAL_IN_SECS_PREF, videoDefaultTimeInMins) * 60;
        System.out.println("reward:read value from pref is ====" + videoTimeIntervalInSecs);
    }

    protected static void init(final Context ctx, String adunitId, int videoRewardAdsTimeInMins, final String fetch_phplinkname)
    {
        context = ctx;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(ctx);
        // A provisional value; readValuesFromPref just below replaces it if a server value was
        // stored earlier.
        videoTimeIntervalInSecs = videoRewardAdsTimeInMins * 60;
        videoDefaultTimeInMins = videoRewardAdsTimeInMins;
        AD_UNIT_ID = adunitId;

        videoPref = ctx.getSharedPreferences("lastVideoWatchdTimePref", 0);
        videoEdit = videoPref.edit();
        videoAdInstatiated = true;
        onFailedToLoadAdCount = 0;

        phplink = fetch_phplinkname;
        readValuesFromPref();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                System.out.println("reward: thread starts");
                readValuesFromPhp(phplink);
            }
        }).start();

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener()
        {

            @Override
            public void onRewardedVideoAdLeftApplication()
            {
                // Needs the Context saved above, which is why init stores it before registering
                // this listener.
                Toast.makeText(context, "onRewardedVideoAdLeftApplication", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdClosed()
            {
                if(videoRewardListener != null) videoRewardListener.rewardedVideoAdClosed();
                // Starts loading the next video as soon as this one closes.
                loadRewardedVideoAd();
                onFailedToLoadAdCount = 0;

                bRewardVideoAdLoaded = false;
                // Closing before a reward shortens the next cooldown to one minute.
                if(!bRewarded) videoTimeIntervalInSecs = 60;

                // The close time, not the start time, is what the cooldown counts from.
                videoEdit.putLong(LAST_VIDEO_WATCHED_TIME_PREF_MS, System.currentTimeMillis());
                videoEdit.commit();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode)
            {
                mIsRewardedVideoLoading = false;
                bRewardVideoAdLoaded = false;
                // At most three automatic retries, each made only while IGT_Ad_IntsData reports an
                // internet connection.
                if(onFailedToLoadAdCount < 3)
                {
                    if(IGT_Ad_IntsData.getIntsDataObj().hasInternetConn())
                    {
                        onFailedToLoadAdCount++;
                        loadRewardedVideoAd();
                    }
                }
            }

            @Override
            public void onRewardedVideoAdLoaded()
            {
                mIsRewardedVideoLoading = false;
                bRewardVideoAdLoaded = true;
            }

            @Override
            public void onRewardedVideoAdOpened()
            {
                bRewarded = false;
            }

            @Override
            public void onRewarded(RewardItem rewardItem)
            {
                // A completed video restores the full cooldown from the stored value, undoing any
                // one-minute shortening from an earlier early close.
                videoTimeIntervalInSecs = videoPref.getInt(TIME_INTERVAL_IN_SECS_PREF, videoDefaultTimeInMins) * 60;
                bRewarded = true;
                if(videoRewardListener != null)
                    videoRewardListener.rewardForVideoAd(rewardItem);
            }

            @Override
            public void onRewardedVideoStarted()
            {
            }

            @Override
            public void onRewardedVideoCompleted()
            {
            }
        });

        // The no-argument Handler binds to the looper of the thread that calls init, so init must
        // run on a thread that has one.
        RewardVideoHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // The message codes are 1 for show and 2 for load.
                if(msg.what == MSG_REWARD_SHOW_AD) showRewardedVideo();
                if(msg.what == MSG_REWARD_LOAD_AD)
                {
                    onFailedToLoadAdCount = 0;
                    loadRewardedVideoAd();
                }
            }
        };
    }

    public static boolean getRewardVideoAdStatus()
    {
        // With no saved time the fallback is now minus the cooldown, so the difference equals the
        // cooldown and the result is true.
        long timeIntDiffMs = System.currentTimeMillis()
                - videoPref.getLong(LAST_VIDEO_WATCHED_TIME_PREF_MS, System.currentTimeMillis() - videoTimeIntervalInSecs * 1000);
        // Allows a 3 ms margin: with a 300 s cooldown, 299997 ms elapsed already counts as ready.
        if(timeIntDiffMs >= videoTimeIntervalInSecs * 1000-3) return true;
        else return false;
    }

    public static String getRemainingTime()
    {
        // Same fallback as getRewardVideoAdStatus, so with no saved time this yields 0.
        long secsRemaining = videoTimeIntervalInSecs - ((System.currentTimeMillis()
                - videoPref.getLong(LAST_VIDEO_WATCHED_TIME_PREF_MS, System.currentTimeMillis() - videoTimeIntervalInSecs * 1000)) / 1000);
        if(secsRemaining < 0) secsRemaining = 0;
        int n = (int) secsRemaining;
        int min = n / 60;
        int sec = n % 60;
        // For example, a 300 s cooldown with 75 s elapsed leaves 225 s, returned as "3m 45s".
        return min+"m "+sec+"s";
    }
}
