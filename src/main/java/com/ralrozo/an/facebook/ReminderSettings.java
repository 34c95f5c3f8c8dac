/*
 * Holds one reminder's counters, texts, timing fields and enabled flag, plus a countdown timer
 * sized from a day interval.
 */
package com.ralrozo.an.facebook;

import android.content.Context;

public class ReminderSettings {

	public int dayCount = 0;
	public int launchCount = 0;
	public boolean reminded = false;
	public String title;
	public String message;
	public String imageUrl;
	public String url;
	public CountdownTimer timer;
	public boolean enabled = false;
	public long lastCheckTime = 0L;
	public long lastShownTime = 0L;
	public int rateCount = 0;
	private int days;
	
	public ReminderSettings(Context c, int intervalInDays) {
		// 86,400,000 ms is one day, so 3 days gives 259,200,000 ms, with a 1,000 ms step.
		this.timer = new CountdownTimer(86400000L * intervalInDays, 1000L, c);
		this.days = intervalInDays;
	}
}
