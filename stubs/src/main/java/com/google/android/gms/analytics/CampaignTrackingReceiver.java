package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play services' CampaignTrackingReceiver: takes the install referrer and keeps each intent handed to it. */
public class CampaignTrackingReceiver extends BroadcastReceiver {
	/** The intents handed on to this receiver, in order. */
	public static final List<Intent> received = new ArrayList<>();

	@Override
	public void onReceive(Context context, Intent intent) {
		received.add(intent);
	}
}
