/*
 * Keeps player state in an EncodedPrefs store: lives, coins, level and pack flags, sound and music
 * switches, alert times and a first-launch flag. The constructor creates the store and puts it in
 * a static field, so the static methods such as isSoundsEnabled need at least one instance to have
 * been built first. The life and coin setters also set CloudBackup.pendingBackup and save at once.
 * The other setters only put the value.
 */
package com.ralrozo.an.brainshapes.game;

import android.content.Context;

import com.ralrozo.an.brainshapes.GameActivity;
import com.talrolin.billing.EncodedPrefs;

public class GameSettings {
    public static String coinCountKey = "COIN_COUNT";
    Context context;
    String packUnlockedKey;
    String levelCompleteKey;
    public String restoreAlertKey="Enable Restore Alert";
    private String fbAlertKey ="Enable FB Login Alert";
    private  String lifeCountKey="buildItUpLife";
    private String coinsKey ="buildItUpCoins";
    /**
     * This is shared by all instances and is replaced each time the constructor runs.
     */
    private static EncodedPrefs prefs;
    private static int launchCode=8456;
    private static String lastLifeAddedKey="lastLifeAddedTime";
    private static String firstLaunchKey="First Launch  - 1836";
    ;public GameSettings(Context context) {
        this.context=context;
        prefs= new EncodedPrefs(context);
        // Each construction marks pack 0 level 0 complete and pack 0 unlocked, with the server
        // flag set.
        setLevelComplete(0,0,true,true);
        setPackUnlocked(0,true,true);
    }    
    public static EncodedPrefs getPrefs(){
        return prefs;
    }
    public void setLifeCount(int lifeCount) {
        getPrefs().putInt(lifeCountKey, lifeCount,true);
        CloudBackup.pendingBackup=true;
        getPrefs().save();
    }
    public int getLifeCount() {
        // Returns 9 when no life count has been stored.
        return getPrefs().getInt(lifeCountKey, 9,true);
    } 
    public void recordFbAlertTime() {
        getPrefs().putLong(fbAlertKey, System.currentTimeMillis(),true);
    }
    public long getFbAlertTime() {
        // When nothing has been recorded, this returns the current time, so time elapsed since the
        // alert reads as about zero.
        return getPrefs().getLong(fbAlertKey, System.currentTimeMillis(),true);
    }

    /**
     * The argument is a change, not a total. It is added to billing product 101's remaining count,
     * and that new total is copied into the prefs. For example, remaining 40 and coinCount 10
     * stores 50.
     */
    public void setCoinsAndSync(int coinCount) {
        GameActivity.billingProducts.addRemaining(101, coinCount);
        CloudBackup.pendingBackup=true;
        setCoinCount(getCoinsFromActivity());
        getPrefs().save();
    }  

    public void incrementFbAlertCount() {
        int fbAlertCount=getPrefs().getInt("FB_ALERT_COUNT", 0,true);
        fbAlertCount+=1;
        getPrefs().putInt("FB_ALERT_COUNT", fbAlertCount,true);
    }
    public int getCoinsFromActivity() {
        return GameActivity.billingProducts.getRemaining(101);
    }
    public void setCoinCount(int coinCount) {
        getPrefs().putInt(coinCountKey, coinCount,true);
    }
    public int getCoinCount() {
        // Returns 50 when no coin count has been stored.
        return getPrefs().getInt(coinCountKey, 50,true);
    } 
    public long getLastLifeTime(){
        return getPrefs().getLong(lastLifeAddedKey,System.currentTimeMillis(),true);
    }

    public void setLastLifeTime(long newTime){
        getPrefs().putLong(lastLifeAddedKey,newTime,false);
    }
    public void setLevelComplete(int pack,int level,boolean isComplete,boolean updateServer) {
        // For example, pack 1 level 3 uses the key "pack1level3lvlComplete". The field is
        // overwritten on every call.
        levelCompleteKey="pack"+pack+"level"+level+"lvlComplete";
        getPrefs().putBoolean(levelCompleteKey, isComplete,updateServer);
    }
    public void setPackUnlocked(int packToUnlock,boolean unlocked,boolean updateServer) {
        // For example, pack 2 uses the key "pack2packUnlocked".
        packUnlockedKey="pack"+packToUnlock+"packUnlocked";
        getPrefs().putBoolean(packUnlockedKey, unlocked,updateServer);
    }

    public void clearPrefs(){
        getPrefs().save();
    }
    public static void disableSounds(){
        getPrefs().putBoolean("builditup_sounds",false,true);
    }
    public static void enableSounds(){
        getPrefs().putBoolean("builditup_sounds",true,true);
    }
    public static boolean isSoundsEnabled(){
        // Sounds, and music below, count as on until a disable call writes false.
        return getPrefs().getBoolean("builditup_sounds",true,true);
    }
    public static void disableMusic(){
        getPrefs().putBoolean("builditup_music",false,true);
    }
    public static void enableMusic(){
        getPrefs().putBoolean("builditup_music",true,true);
    }
    public static boolean isMusicEnabled(){
        return getPrefs().getBoolean("builditup_music",true,true);
    }
    public static void clearFirstLaunch() {
        getPrefs().putBoolean(firstLaunchKey,false,true);
    }
    public boolean isFirstLaunch() {
        // Stays true until clearFirstLaunch writes false.
        return getPrefs().getBoolean(firstLaunchKey,true,true);
    }
}
