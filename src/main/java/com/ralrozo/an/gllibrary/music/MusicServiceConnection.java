package com.ralrozo.an.gllibrary.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Fades music in once binding completes, unless playing, suppressed or the screen was off.
 */
public class MusicServiceConnection implements ServiceConnection{
	
	/**
	 * Service connection that starts the music play once bound...
	 */
	
	static MusicService service;

	@Override
	public void onServiceConnected(ComponentName className,
			IBinder binder) {
		
		MusicService.bound = true;
		
		// Only works in-process, since the binder is cast to the local class.
		service = ((MusicService.LocalBinder)binder).getService();
		if (service != null && !MusicService.isPlaying() && MusicService.screenOn && ! MusicService.suppressed)
		{ 
			service.fadeIn(MusicService.fadeTime);
		}
		
		
	}
	
	public static MusicService getService()
	{
		return service;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName arg0) {
	}
}
