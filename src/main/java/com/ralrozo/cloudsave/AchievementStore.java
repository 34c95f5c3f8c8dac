/*
 * Keeps scores and achievement progress made while offline in the private "gspref" preferences,
 * keyed by their ids. initPrefs must run first: it fills the id list from three string-array
 * resources and creates the editor that both save methods write through. Each entry is
 * "false~amount~kind", where kind 0 is a score, 1 an unlock and 2 an increment.
 * AdHelper.reportSavedAchievements walks the id list, resends entries still marked false and
 * rewrites the flag to "true".
 */
package com.ralrozo.cloudsave;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.ArrayList;

public class AchievementStore 
{
	ArrayList<String> achievementIds;
	SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String separator="~";
    
    void initPrefs(Activity cnt)
    {
    	achievementIds=new ArrayList<String>();
    	achievementIds.clear();
    	// The list must exist before this call because loading appends to it.
    	this.loadAchievementIds(cnt);
        this.prefs = cnt.getSharedPreferences("gspref",Context.MODE_PRIVATE);
        this.prefsEditor = prefs.edit();
    }
    
	public void loadAchievementIds(Activity act)
	{
		try
		{
			Resources res = act.getResources();
			String packageName=act.getPackageName();
		int a_id=res.getIdentifier("normalachievement", "array",packageName );
		// A missing array gives identifier 0, so obtainTypedArray throws; the catch then skips
		// this and later arrays but keeps the ids already added.
		TypedArray array=res.obtainTypedArray(a_id); //normal achievements
		for (int n=0;n<array.length();n++)
		{
			  achievementIds.add(array.getString(n));
		}
		System.out.println("selid> arrayid"+a_id);
		array.recycle();
		a_id=res.getIdentifier("incachievement", "array", packageName);
	    array=res.obtainTypedArray(a_id); //incremental achievements
		for (int n=0;n<array.length();n++)
			achievementIds.add(array.getString(n));
		System.out.println("selid> arrayid"+a_id);
		array.recycle();
		a_id=res.getIdentifier("leaderboards", "array", packageName);
		array=res.obtainTypedArray(a_id); //leaderboards
		for (int n=0;n<array.length();n++)
			achievementIds.add(array.getString(n));
		System.out.println("selid> arrayid"+a_id);
		array.recycle();
		 
		} catch(Exception e){}// resources not loaded 
	}
	
	
	   
	/**
	 * Saving a key again replaces its entry, so only the latest pending amount per id survives;
	 * incrementing by 3 stores "false~3~2".
	 */
	void savePendingIncrement(String achievementId, boolean isIncrement, int numSteps) {
		StringBuilder sb= new StringBuilder(100);
        sb.append("false");
        sb.append(separator);
        sb.append(""+numSteps);
        sb.append(separator);
        if(isIncrement){ sb.append("2"); }
        else{sb.append("1");}
		System.out.println("gsplaychk-- pushacheivemnt--!!!!"+sb.toString());
       prefsEditor.putString(achievementId, sb.toString());
    prefsEditor.commit();
          
    }

    /**
     * A score of 1500 stores "false~1500~0".
     */
    void savePendingScore(String leaderboardId, long score) {
      //save pending score
    	StringBuilder sb= new StringBuilder(100);
        sb.append("false");
        sb.append(separator);
        sb.append(""+score);
        sb.append(separator);
        sb.append("0");
      
        prefsEditor.putString(leaderboardId, sb.toString());
        prefsEditor.commit();
    }


}
