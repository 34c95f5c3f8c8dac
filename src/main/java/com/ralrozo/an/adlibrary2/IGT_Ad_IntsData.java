/*
 * Process-wide singleton holding what the interstitial code shares: the context set by
 * Ad_Handler's init methods, one helper created along with the object, and the panel data that
 * ad_panelints_initV3 replaces on each call. PanelData records a listener, server parameters and a
 * panel type, but never reports a panel ad, and its notify, prepare and show methods do nothing.
 */
package com.ralrozo.an.adlibrary2;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

/**
 * Shared interstitial state: the context the ads run in, the interval/start-up helper and the panel.
 * The ad network is a stand-in with nothing to show: no panel ad is ever available.
 */
public class IGT_Ad_IntsData
{
    /**
     * Created eagerly when the class loads, so getIntsDataObj never returns null.
     */
    private static IGT_Ad_IntsData intsDataObj = new IGT_Ad_IntsData();

    Context context;
    IGT_Ad_IntsDataHelper helper = new IGT_Ad_IntsDataHelper();
    /**
     * Null until Ad_Handler.ad_panelints_initV3 runs, so getPanelDataObjV3 can return null.
     */
    PanelData panelDataObjV3;

    public static boolean isOnOrAboveApi9()
    {
        return Build.VERSION.SDK_INT >= 9;
    }

    public static IGT_Ad_IntsData getIntsDataObj()
    {
        return intsDataObj;
    }

    public boolean hasInternetConn()
    {
        // False while no context is stored, so a call before any Ad_Handler init reports no
        // connection instead of failing.
        return context != null && Ad_Handler.hasInternetConn(context);
    }

    public PanelData getPanelDataObjV3()
    {
        return panelDataObjV3;
    }

    public static class PanelData
    {
        CustomEventInterstitialListener listener;
        String serverParams;
        int panelType;

        PanelData(int panelType)
        {
            this.panelType = panelType;
        }

        public void setListener(CustomEventInterstitialListener listener)
        {
            this.listener = listener;
        }

        public void setServerParams(String serverParams)
        {
            this.serverParams = serverParams;
        }

        public int getPanelType()
        {
            return panelType;
        }

        public boolean hasPanelAd(int panelType)
        {
            // Always false, whatever type is asked about; the argument is not compared with the
            // stored panelType.
            return false;
        }

        // Nothing loads and nothing is shown, so there is nothing to tell the listener or to draw.
        public void notifyAdLoaded()
        {
        }

        public void notifyAdFailed()
        {
        }

        public void preparePanel()
        {
        }

        public void showPanel()
        {
        }
    }
}
