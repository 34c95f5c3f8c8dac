/*
 * Serves mediation interstitial requests from a shared panel object that IGT_Ad_IntsData exposes
 * through getPanelDataObjV3. On each request the mediation listener is handed to that object, the
 * server parameter is stored on it, and loaded or failed is reported depending on hasInternetConn
 * and on whether it holds an ad for its own panel type. showInterstitial later prepares and shows
 * that same panel. The pause, resume and destroy callbacks do nothing.
 */
package com.ralrozo.an.adlibrary3;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsData;

public class IGT_Ad_IntsPanelManager implements CustomEventInterstitial
{
	/**
	 * Panel type codes compared with getPanelType() and passed to hasPanelAd.
	 */
	public static int PanelType_Top = 1;
	public static int PanelType_Bottom = 2;

	@Override
	public void onDestroy()
	{

	}

	@Override
	public void onPause()
	{

	}

	@Override
	public void onResume()
	{

	}

	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener panelADlistener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtra)
	{
		System.out.println("Adscustom igtadtest PanelAdReached V3 serverparams = "+serverParameter);

		// The listener is set only when the panel object exists; otherwise the failure branch
		// reports straight to the mediation listener.
		if (IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3() != null)
			IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().setListener(panelADlistener);

		// Only this branch can report a load; a null serverParameter inside it always ends in
		// notifyAdFailed.
		if (IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3()!= null && IGT_Ad_IntsData.getIntsDataObj().hasInternetConn() == true)
		{
			if(serverParameter != null)
			{
				IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().setServerParams(serverParameter);
			}

			// Example: panel type 2 with a non-null parameter asks hasPanelAd(2); a type other
			// than 1 or 2 falls to the final else and fails.
			if(serverParameter != null && IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().getPanelType() == PanelType_Bottom)
			{
				if(IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().hasPanelAd(PanelType_Bottom) == true)
				{
					System.out.println("Adscustom notify to admob bottom received");
					IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdLoaded();
				}
				else
				{
					IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdFailed();
				}
			}
			else if(serverParameter != null && IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().getPanelType() == PanelType_Top)
			{
				if(IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().hasPanelAd(PanelType_Top) == true)
				{
					System.out.println("Adscustom notify to admob top received");
					IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdLoaded();
				}
				else
				{
					IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdFailed();
				}
			}
			else
			{
				IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdFailed();
			}
		}
		else if (IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3() == null)
		{
			// With no panel object there is nothing to notify through, so the failure goes
			// straight to the given listener as no fill.
			panelADlistener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
		else
		{
			// Reached when the panel object exists but hasInternetConn returns false.
			IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().notifyAdFailed();
		}
	}

	@Override
	public void showInterstitial()
	{
		// Does nothing when there is no panel object, so the request path's null check has no
		// effect here.
		if (IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3() != null)
		{
			IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().preparePanel();
			IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().showPanel();
			System.out.println("Adscustom igtadtest PanelAdShownType v3 = "+IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().getPanelType());
		}
	}
}
