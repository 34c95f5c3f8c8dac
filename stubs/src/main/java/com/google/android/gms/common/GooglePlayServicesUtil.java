package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/** Stand-in for Play services' GooglePlayServicesUtil: the error dialog is a plain Dialog. */
public final class GooglePlayServicesUtil {
	private GooglePlayServicesUtil() {}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode, DialogInterface.OnCancelListener cancelListener) {
		// The error and request codes are ignored, so the dialog shows no message.
		Dialog dialog = new Dialog(activity);
		dialog.setOnCancelListener(cancelListener);
		return dialog;
	}
}
