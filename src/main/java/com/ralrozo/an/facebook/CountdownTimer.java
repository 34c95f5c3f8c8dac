/*
 * Android countdown that, on each tick, splits the remaining milliseconds into whole hours,
 * minutes within the hour and seconds within the minute. It keeps an 'Hh Mm' label, a zero-padded
 * 'MM : SS' clock string and the raw remaining time.
 */
package com.ralrozo.an.facebook;

import android.content.Context;
import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

public class CountdownTimer extends CountDownTimer {

  private String clockText = "";
  private String timeLabel = "";
  public long remainingMillis;
  
  public CountdownTimer(long millisInFuture, long countDownInterval, Context context) {
    
    super(millisInFuture, countDownInterval);
  }
  
  public CountdownTimer(long millisInFuture, long countDownInterval) {
	    
	    super(millisInFuture, countDownInterval);
	}


  @Override
    public void onTick(long millisUntilFinished) {

      // Example: 3,723,000 ms gives 62 minutes minus 60 for the hour, so 2 minutes, and 3,723
      // seconds minus 3,720, so 3 seconds. The label becomes '1h 2m' and the clock '02 : 03'.
      long minuty =
        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) * 60);

      long sekundy =
        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) );

      long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
      timeLabel = hours + "h "+minuty+"m";
      
      String sekundyReal = sekundy<=9? "0"+sekundy : sekundy+"";

      String minutesReal = minuty<=9? "0"+minuty : minuty+"";

      String hoursReal = hours<=9? "0"+hours : hours+"";

      clockText = minutesReal+" : "+sekundyReal;

      remainingMillis = millisUntilFinished;


    }

  @Override
    public void onFinish() {
      
    }

    public String getTimeLabel() {
      return timeLabel;
    }
}
