/*
 * Tracks six share slots, one per share code, each with a reward amount, a remaining budget, a
 * status and the time of its last share, and persists remaining, status and time in the
 * IGT_NAME_SHARE preferences. markShared moves a ready slot (1) to shared (2) and stamps the time.
 * updateSlots claims rewards once cooldownMinutes pass and moves not-ready slots (3) back to ready
 * or to denied (4) by elapsed time and remaining budget. Saves go to preferences first and
 * loadSlots copies them back into the array, which lags until the next load.
 */
package com.ralrozo.share;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareTracker {

    private final String prefsName = "IGT_NAME_SHARE";
    /**
     * The delay after a share before updateSlots claims it; nothing in this class changes it.
     */
    private int cooldownMinutes = 2;

    public ShareSlot[] slots = new ShareSlot[6]; //one slot per share type, 0 to 5

    /**
     * Every slot starts not ready (3) with zero amounts until configureSlot or loadSlots replaces
     * these values.
     */
    ShareTracker(Context context) {
        //Initializing Slots...
                    for (byte index = 0; index <=5; index++) {
                        slots[index] = new ShareSlot();
                        slots[index].windowMinutes = 0;
                        slots[index].grantAmount = 0;
                        slots[index].defaultRemaining = 0;
                        slots[index].status = 3; //Not ready
                        slots[index].remaining = 0;
                        slots[index].lastShareTime = System.currentTimeMillis();
                        slots[index].timedOut = false;
                    }
    }

    /**
     * Persisted remaining, status and time win over the defaults. The default time is now minus
     * windowMinutes, so a new slot counts as already past its window; for 30 minutes that is now
     * minus 1,800,000 ms. The product is int arithmetic, exact only up to 35791 minutes.
     */
    public void configureSlot(Context context, byte slot, int newWindowMinutes, byte newDefaultRemaining, int newCooldownMinutes) {
              slots[slot].windowMinutes = newCooldownMinutes;
              slots[slot].grantAmount = newWindowMinutes;
              slots[slot].defaultRemaining = newDefaultRemaining;

              slots[slot].remaining = loadRemaining(context, slot, slots[slot].defaultRemaining);
              slots[slot].status = loadStatus(context, slot, (byte)1); //code 1 --> Ready to Share
              slots[slot].lastShareTime = loadLastTime(context, slot, System.currentTimeMillis() - (slots[slot].windowMinutes * 60 * 1000) );
    }

    private void saveRemaining(Context context, byte slot, int remaining) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Keys join the slot index and a suffix, so slot 2 uses SharePrefKey2remval,
        // SharePrefKey2status and SharePrefKey2LTime; commit writes synchronously.
        editor.putInt("SharePrefKey" + slot + "remval", remaining).commit();
    }

    public void saveStatus(Context context, byte slot, byte status) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("SharePrefKey" + slot + "status", status).commit();
    }

    private void saveLastTime(Context context, byte slot, long time) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("SharePrefKey" + slot + "LTime", time).commit();
    }

    private int loadRemaining(Context context, byte slot, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getInt("SharePrefKey" + slot + "remval", defaultValue);
    }

    /**
     * Status is stored as an int and narrowed back to byte.
     */
    private byte loadStatus(Context context, byte slot, byte defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return (byte) prefs.getInt("SharePrefKey" + slot + "status", defaultValue);
    }

    private long loadLastTime(Context context, byte slot, long defaultLongValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getLong("SharePrefKey" + slot + "LTime", defaultLongValue);
    }

    /**
     * The status change is saved to preferences only, and the slot in memory keeps 2 until the
     * next loadSlots. With remaining 5 and grantAmount 3, the listener gets 3 and 2 is saved; the
     * next claim still grants 3 and saves 0, since a negative result is floored.
     */
    public void claimReward(Context context, byte slot) {
        //to grant reward...

        if (slots[slot].status != 2) { return; }  //just to be safe, must be ready to claim.

        saveStatus(context, slot, (byte)3); //code 3 ---> consumed or Not Ready.

        if (slots[slot].remaining > 0 && ShareHelper.shareListener != null) {
            ShareHelper.shareListener.onRewardGranted(slots[slot].grantAmount);
        }
        int value = slots[slot].remaining - slots[slot].grantAmount ;

        saveRemaining(context, slot, value <= 0 ? 0 : value);

    }

    /**
     * Elapsed minutes are whole minutes from second-truncated times; a share 150 seconds ago
     * counts as 2 minutes, enough for the 2-minute cooldown.
     */
    public void updateSlots(Context context) {

        //First update the current share statuses on cooldown Basis...
        for (byte index = 0; index <=5; index++) {

            if (( slots[index].status == 2) &&
                    (((System.currentTimeMillis() / 1000) - (slots[index].lastShareTime / 1000)) / 60 >= cooldownMinutes)) {
                // share done,
                if (index != 1) { //slot 1 is not claimed automatically

                    this.claimReward(context, (byte)index); //auto claim and mark consumed,
                    // or not ready as required.
                }
                else
                { //slot 1 only: back to ready after a longer delay
                    // Slot 1 gets no reward here; once cooldownMinutes plus 3 minutes pass, 5 by
                    // default, it returns straight to ready in preferences and memory.
                    if( ((System.currentTimeMillis() / 1000) - (slots[index].lastShareTime / 1000)) / 60 >= cooldownMinutes + 3 )
                    {
                        do {
                            ShareHelper.shareTracker.saveStatus(context, (byte) index, (byte) 1);
                            ShareHelper.shareTracker.slots[index].status = 1;
                        }while(false);
                    }
                }
            }
        }

        // The reload lets the second pass see the status 3 that claimReward saved in this same
        // call.
        loadSlots(context); //reload the slots...

        for (byte index = 0; index <=5; index++) {
               if (slots[index].status == 3) {    //not ready

                   //Terminate the Timeouts
                   int timeOutmins;

                    // With windowMinutes 30 the timeout is 7 minutes, by integer division.
                    try
                   {timeOutmins = slots[index].windowMinutes / 4;}catch (Exception e) {timeOutmins = 10;}

                   // timedOut lives only in memory. Past the timeout, a slot whose remaining
                   // budget is 0 or less is denied and saved as 4.
                   if (((System.currentTimeMillis() - (slots[index].lastShareTime)) / 1000) / 60 >= timeOutmins) {

                       slots[index].timedOut = true;

                       if (slots[index].remaining <= 0)
                       { //to deny the timed out share
                           slots[index].timedOut = false;
                           slots[index].status = 4; //code 4 ---> Denied
                           saveStatus(context, (byte) index, (byte) 4); //code 4 ---> Denied
                       }
                   } else {
                       slots[index].timedOut = false;
                   }

                   // After the full window a slot becomes ready again only if its budget covers a
                   // whole grant; with remaining 2 and grantAmount 3 it stays at 3. The saved 1
                   // reaches memory on the next loadSlots.
                   if (((System.currentTimeMillis() / 1000) - (slots[index].lastShareTime / 1000)) / 60 >= slots[index].windowMinutes) {

                       if (slots[index].remaining >= slots[index].grantAmount) {
                           saveStatus(context, (byte) index, (byte) 1); //code 1 ---> Ready to share
                           slots[index].timedOut = false;
                       }
                   }
               }
        }

    }

    /**
     * Status is read from preferences with 1 as default, so only a ready slot changes; a repeat
     * share during cooldown leaves the first time stamp in place.
     */
    public void markShared(Context context, byte shareslot)
    {
        //on ShareSuccess from game,
        //Mark the Slot Status as 2..
        //Store Current TimeStamp

        if(loadStatus(context, shareslot, (byte) 1) ==1)
        {
            saveStatus(context, shareslot, (byte) 2); //code 2 ---> Shared now, cooldown state...
            saveLastTime(context, shareslot, System.currentTimeMillis());
            loadSlots(context); //to sync
        }
    }

    /**
     * A slot never saved loads as ready (1), with its time set one window in the past.
     */
    private void loadSlots(Context context)
    {
        for (byte index = 0; index <=5; index++) {
            slots[index].remaining = loadRemaining(context, (byte)index, slots[index].defaultRemaining);
            slots[index].status = loadStatus(context, (byte)index, (byte)1); //code 1 --> Ready to Share
            slots[index].lastShareTime = loadLastTime(context, (byte)index,System.currentTimeMillis() - (slots[index].windowMinutes * 60 * 1000));
        }
    }

    /**
     * Non-static inner class holding one slot's state; remaining, status and lastShareTime mirror
     * preferences after a load, while timedOut exists only in memory.
     */
    public class ShareSlot {
        /**
         * Minutes after the last share before a not-ready slot may become ready again; a quarter
         * of it is the timeout.
         */
        public int windowMinutes;
        public int grantAmount;
        public int defaultRemaining;
        public byte status;
        public int remaining;
        public long lastShareTime;
        public boolean timedOut;
    }

}
