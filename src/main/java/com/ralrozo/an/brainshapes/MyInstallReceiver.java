/*
 * Handles a broadcast by setting KEY_TRACK_INSTALL to true in the PREF_TRACK_INSTALL preferences
 * the first time, then passes each intent on to the Google Analytics CampaignTrackingReceiver.
 */
package com.ralrozo.an.brainshapes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class MyInstallReceiver extends BroadcastReceiver
{

	public MyInstallReceiver()
	{

	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
	    SharedPreferences pref =
	            context.getSharedPreferences("PREF_TRACK_INSTALL", 0);
	    // The flag is written once; later broadcasts skip the write but are still forwarded.
	    if(!pref.getBoolean("KEY_TRACK_INSTALL", false))
		{
			SharedPreferences.Editor editor =
					context.getSharedPreferences("PREF_TRACK_INSTALL", 0).edit();
			editor.putBoolean("KEY_TRACK_INSTALL", true);
			// commit writes synchronously before the intent is forwarded.
			editor.commit();
		}

		new CampaignTrackingReceiver().onReceive(context, intent);
	}
}
