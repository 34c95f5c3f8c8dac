/*
 * Static entry points the game calls for ads. The init calls store the activity in the shared
 * IGT_Ad_IntsData singleton; ad_ints_init also sets the config URL and has its helper open
 * preferences and fetch ad info over HTTP, and reward video init is passed on to
 * IGT_Ad_RewardVideoAdManager. ad_all_InitialInAppStatus sets a flag that makes ad_ints_displayAd
 * return at once. The start-up switch is read from the helper's stored preferences, so it reads
 * false until they exist, and the lifecycle and back-key hooks do nothing.
 */
package com.ralrozo.an.adlibrary2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrozo.share.ShareHelper;

/**
 * The game's entry to the ads: interstitials, panel interstitials and reward videos. A player who
 * starts premium is asked for no interstitial; after a purchase the game stops asking
 * (PackSelectScreen.adsEnabled). The ad network is a stand-in: interstitials and panels find no
 * ad; reward videos go through IGT_Ad_RewardVideoAdManager and the Mobile Ads stand-in.
 */
public class Ad_Handler
{
    /**
     * Set from the premium flag at start; while true, ad_ints_displayAd returns before asking for
     * an interstitial. Only ad_all_InitialInAppStatus writes it.
     */
    private static boolean adsHidden = false;

    public static boolean hasInternetConn(Context ctx)
    {
        return ShareHelper.isNetworkAvailable(ctx);
    }

    public static void ad_all_InitialInAppStatus(boolean premium)
    {
        adsHidden = premium;
    }

    // Hides what the ads show on screen; later requests are not stopped by it. The stand-in
    // network shows nothing, so there is nothing to hide.
    public static void ad_all_InApp_Hide()
    {
    }

    public static void ad_ints_init(Activity act, String adUnitId, String configUrl)
    {
        // The context is stored first so that IGT_Ad_IntsData.hasInternetConn, which returns false
        // on a null context, can see it.
        IGT_Ad_IntsData.getIntsDataObj().context = act;
        // The config URL is a static on the helper class, so a later init call replaces it for
        // every user of the helper.
        IGT_Ad_IntsDataHelper.uri = configUrl;
        // Preferences are opened before the HTTP fetch; ad_ints_skip_getStartUpAdStatus reads them
        // through adMonthPref.
        IGT_Ad_IntsData.getIntsDataObj().helper.initPreference(act);
        IGT_Ad_IntsData.getIntsDataObj().helper.getAdInfoFromHttp(act);
    }

    public static void ad_panelints_initV3(Activity act, int closeBtnResId, RelativeLayout layout, View panelView, int panelType)
    {
        // Only the panel type is kept; the activity, close button, layout and view are not stored,
        // and each call replaces the previous PanelData.
        IGT_Ad_IntsData.getIntsDataObj().panelDataObjV3 = new IGT_Ad_IntsData.PanelData(panelType);
    }

    public static void ad_RewardVideo_init(Activity act, String adUnitId, int videoMins, String configUrl)
    {
        // Stored here too, so reward video init on its own is enough for the shared connection
        // check.
        IGT_Ad_IntsData.getIntsDataObj().context = act;
        IGT_Ad_RewardVideoAdManager.init(act, adUnitId, videoMins, configUrl);
    }

    public static void ad_ints_skip_setIgtAdListener(IGT_Ad_IntsDataHelper.IGT_IntsAdListener listener)
    {
        IGT_Ad_IntsDataHelper.setIgtAdListener(listener);
    }

    // Start-up ad switch from the ad config server (stored by the helper), 1 = on.
    public static boolean ad_ints_skip_getStartUpAdStatus()
    {
        IGT_Ad_IntsDataHelper helper = IGT_Ad_IntsData.getIntsDataObj().helper;
        // Example: with no preferences yet (adMonthPref null) the result is false; a stored 0, or
        // no value (default 0), is also false; only a stored 1 gives true.
        return helper.adMonthPref != null && helper.adMonthPref.getInt(helper.key_startUp, 0) == 1;
    }

    public static void ad_ints_displayAd()
    {
        if(adsHidden) return;
        // An interstitial is asked for here; the stand-in network has none, so nothing shows and
        // the IGT_IntsAdListener is not called.
        System.out.println("ads>>> no interstitial available");
    }

    // True when a showing ad took the back key; no ad ever shows here.
    public static boolean ad_all_onBackPressed()
    {
        return false;
    }

    public static void ad_all_onStart(Activity act)
    {
    }

    public static void ad_all_onResume(Activity act)
    {
    }

    public static void ad_all_onPause(Activity act)
    {
    }

    public static void ad_all_onStop(Activity act)
    {
    }
}
