/*
 * Connects the encoded prefs to the cloud save. initBackup must run before restoreBackup, since it
 * loads the icon, creates the prefs object restoreBackup writes to and registers the save
 * listener. The listener runs on every prefs save but starts a backup only while pendingBackup is
 * set, clearing the flag first so one change yields one backup.
 */
package com.ralrozo.an.brainshapes.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralrozo.an.brainshapes.R;
import com.ralrozo.cloudsave.CloudSave;
import com.talrolin.billing.EncodedPrefs;

/**
 * The game's side of the cloud save. A change that sets pendingBackup is sent to CloudSave when the
 * game prefs are next saved; restoreBackup marks a restore from the cloud as done.
 */
public class CloudBackup {
	public static boolean pendingBackup;
	private static Bitmap icon;
	private static EncodedPrefs prefs;

	public static void initBackup(Activity activity) {
		icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
		prefs = new EncodedPrefs(activity);
		CloudSave.getInstance().setAutoBackup(true);
		EncodedPrefs.setListener(new EncodedPrefs.PrefsListener() {
			@Override
			public void onSave(SharedPreferences saved) {
				if (pendingBackup) {
					pendingBackup = false;
					CloudSave.getInstance().startBackup(saved, icon, null);
				}
			}
		});
	}

	public static void restoreBackup() {
		pendingBackup = false;
		prefs.putBoolean("Restore Completed", true, true);
	}
}
