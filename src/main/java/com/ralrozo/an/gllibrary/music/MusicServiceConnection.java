package com.ralrozo.an.gllibrary.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps the bound service; the game starts the music itself (after the splash, if the music is on).
 */
public class MusicServiceConnection implements ServiceConnection{
	
	/**
	 * Service connection that hands out the music service once bound...
	 */
	
	static MusicService service;

	@Override
	public void onServiceConnected(ComponentName className,
			IBinder binder) {
		
		MusicService.bound = true;
		
		// Only works in-process, since the binder is cast to the local class.
		service = ((MusicService.LocalBinder)binder).getService();
		
		
	}
	
	public static MusicService getService()
	{
		return service;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName arg0) {
	}
}
