/*
 * Fetches ad-timing settings from a server URL, keeps them in shared preferences, and tracks
 * whether an interstitial ad's background screen is showing. initPreference must run before
 * getAdInfoFromHttp, because the background fetch writes through the editor that initPreference
 * creates, and the static uri must be set first. The fetch runs on its own thread and splits the
 * response into integers. It then hands them to one of the putValuesInPref overloads, which clamp
 * the interval and store it. One static listener is shared by every instance.
 */
package com.ralrozo.an.adlibrary2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class IGT_Ad_IntsDataHelper
{
    /**
     * Callbacks for interstitial ad events; the one registered instance is kept in the static
     * igtIntsAdListener.
     */
    public interface IGT_IntsAdListener
    {
        public void IntsAdClosed();

        public void IntsAdDisplayed();
        public void IntsBgScrStart();
    }

    private boolean bShowingAdBgScr = false;

    /**
     * Seconds since the epoch, taken when the object is created.
     */
    public long intsAdBgScrStartTime = System.currentTimeMillis()/1000;
    public final int SKIP_AD_MAX_SECS = 10;

    int nDefTimeIntervalMinForNextAd = 3;
    /**
     * Current minimum gap between ads in minutes; it starts at the default of 3 and is replaced
     * each time putValuesInPref accepts a server value.
     */
    int nTimeIntervalMinForNextAd = nDefTimeIntervalMinForNextAd;
    final int nMiniTimeIntervalMinForAds = 2;//2 minutes
    /**
     * Server intervals at or above this many minutes are rejected and nothing is stored.
     */
    final int nMaxTimeIntervalMinForAds = 60;

    //Each name should be unique else it creates issue
    String key_startUp = "startUpStatusKey";
    String key_mins = "adIntervalMinsKey";
    String key_exitAd = "exitAdStatusKey";


    /**
     * Static, so a call from any instance replaces the listener for all of them.
     */
    public static IGT_IntsAdListener igtIntsAdListener;

    public static void setIgtAdListener(IGT_IntsAdListener igtIntsAdListener1)
    {
        igtIntsAdListener = igtIntsAdListener1;
    }

    SharedPreferences adMonthPref;
    SharedPreferences.Editor adMonthEditor;

    public void initPreference(Context ctx)
    {
        // When this check fails the preference fields stay null, and getAdInfoFromHttp skips its
        // fetch under the same check, so nothing writes through them.
        if(IGT_Ad_IntsData.isOnOrAboveApi9())
        {
            adMonthPref = ctx.getSharedPreferences("admonthpref", 0);
            adMonthEditor = adMonthPref.edit();
        }
    }

    public boolean getAdBgScreenStatus()
    {
        return bShowingAdBgScr;
    }

    public boolean setAdBgScreenStatus(boolean status)
    {
        // Returns the value just assigned, so a caller can set and test in one expression.
        return (bShowingAdBgScr = status);
    }

    public static String uri;

    public void getAdInfoFromHttp(final Context ctx)
    {
        System.out.println("thiint in getadinfophp");
        if(IGT_Ad_IntsData.isOnOrAboveApi9())
        {
            // The network work runs off the calling thread; its results reach only the preferences
            // and nTimeIntervalMinForNextAd, never the caller.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    HttpURLConnection urlConnection = null;
                    try
                    {
                        urlConnection = (HttpURLConnection) new URL(uri).openConnection();

                        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        String line;
                        // Lines are joined with no separator, so the split below sees only the
                        // spaces inside each line.
                        String concatValues = "";
                        while((line = reader.readLine()) != null)
                        {
                            concatValues+=line;
                        }

                        // Space separated values: start-up status, interval in minutes, optional exit ad status
                        String []sArray = concatValues.split(" ");

                        // Any count outside two to six stores nothing; for example "1 5 0" stores
                        // start-up 1, interval 5 and exit status 0.
                        if(sArray.length == 2)//for time n startup
                        {
                            // A non-numeric field throws NumberFormatException, which is
                            // caught below, so nothing is stored.
                            int nStartUpStatus = Integer.parseInt(sArray[0]);
                            int nTimeForInts = Integer.parseInt(sArray[1]);

                            putValuesInPref(nStartUpStatus,nTimeForInts);

                        }else if(sArray.length == 3 || sArray.length == 4)
                        {
                            int nStartUpStatus = Integer.parseInt(sArray[0]);
                            int nTimeForInts = Integer.parseInt(sArray[1]);
                            int nExitAdStatus = Integer.parseInt(sArray[2]);
                            putValuesInPref(nStartUpStatus,nTimeForInts,nExitAdStatus);
                        }else if(sArray.length == 5 || sArray.length == 6)
                        {
                            // With five or six values only the first two fields are parsed.
                            int nStartUpStatus = Integer.parseInt(sArray[0]);
                            int nTimeForInts = Integer.parseInt(sArray[1]);
                            int nExitAdStatus = 0;//exit ad status is not taken from this format
                            putValuesInPref(nStartUpStatus,nTimeForInts,nExitAdStatus);


                        }
                    }catch(MalformedURLException e)
                    {
                        e.printStackTrace();
                    }catch(IOException e1)
                    {
                        e1.printStackTrace();
                    }catch(NumberFormatException e2)
                    {
                        e2.printStackTrace();
                    }finally
                    {
                        // Runs whether reading and parsing succeeded or threw.
                        if(urlConnection != null) urlConnection.disconnect();
                    }
                }
            }).start();
        }
    }

    private void putValuesInPref(int nSU,int nTime,int nEX)
    {
        // Small intervals are raised to the minimum: 1 becomes 2 and is also copied into
        // nTimeIntervalMinForNextAd.
        if(nTime < nMiniTimeIntervalMinForAds)
            nTime = nTimeIntervalMinForNextAd = nMiniTimeIntervalMinForAds;
        // A value of 60 or more returns here, so the field and the stored preferences keep their
        // earlier values.
        if(nTime >= nMaxTimeIntervalMinForAds) return;
        nTimeIntervalMinForNextAd = nTime;

        adMonthEditor.putInt(key_startUp, nSU);
        adMonthEditor.putInt(key_mins, nTime);
        adMonthEditor.putInt(key_exitAd, nEX);
        // commit writes synchronously on the fetch thread before the values are logged.
        adMonthEditor.commit();

        System.out.println("thiinttestvaluefromphp start  "+nSU);
        System.out.println("thiinttestvaluefromphp time  "+nTimeIntervalMinForNextAd);
        System.out.println("thiinttestvaluefromphp exit  "+nEX);
    }

    /**
     * Same clamping as the three-argument overload, but any stored exit status is left as it was.
     */
    private void putValuesInPref(int nSU,int nTime)
    {
        if(nTime < nMiniTimeIntervalMinForAds)
            nTime = nTimeIntervalMinForNextAd = nMiniTimeIntervalMinForAds;
        if(nTime >= nMaxTimeIntervalMinForAds) return;
        nTimeIntervalMinForNextAd = nTime;

        adMonthEditor.putInt(key_startUp, nSU);
        adMonthEditor.putInt(key_mins, nTime);
        adMonthEditor.commit();

        System.out.println("seladtestvaluefromphp"+nTimeIntervalMinForNextAd);
    }

}
