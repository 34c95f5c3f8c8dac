package com.ralrozo.an.gllibrary.music;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Music state is held in statics, so every instance and the connection share one player and one
 * volume.
 */
public class MusicService extends Service implements
MediaPlayer.OnErrorListener{
	
	public class LocalBinder extends Binder {
		MusicService getService() {
	    	return MusicService.this;
	    }
	}

	public static MediaPlayer mediaPlayer;
	
	public static Context appContext;
	
	static	boolean bound;
	
	private final IBinder binder = new LocalBinder();
	
	private static int volumeLevel;
	
	static int resId;
	static int fadeTime;
	
	static boolean screenOn;
	static boolean suppressed;
	
	static MusicServiceConnection connection;
	
	/*
	 * Purpose : initially play the music
	 */
	
	public static void start2(Context appContext, int resId, int fadeTime)
	{
		connection = new MusicServiceConnection();
		MusicService.appContext = appContext.getApplicationContext();
		MusicService.resId = resId;
		MusicService.fadeTime = fadeTime;

		PowerManager powerManager = (PowerManager) appContext
				.getSystemService(Context.POWER_SERVICE);
		// Sampled once at start; later screen changes do not update this flag here.
		screenOn = powerManager.isScreenOn();

		if (mediaPlayer == null)
		{
			createPlayer(appContext, MusicService.resId, MusicService.fadeTime);
			mediaPlayer.pause(); // manually pause to easy the addon of media
									// player listeners later...
		}

		bindToService(appContext);
	}
	
	private static void bindToService(Context context)
	{

		/**
		 * Purpose: Bind to the background music play service
		 */
		
		try
		{
			Intent intent = new Intent(context, MusicService.class);
			context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
		catch (Exception e)
		{
			System.err.println("--Music Service Initialization Error");
		}
	}
	 
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		
		/**
		 * Purpose : handle errors of music play
		 */
		
		Toast.makeText(appContext, "--Music Player Failed", Toast.LENGTH_SHORT)
				.show();
		// Nulling in finally leaves the player null even if stop throws, so later calls skip it.
		if (mediaPlayer != null) {
			try {
				try {
					mediaPlayer.stop();
				} catch (IllegalStateException e) {
					System.err.println("--Music Player Stop Error");
				}
				mediaPlayer.release();
			} finally {
				mediaPlayer = null;
			}
		}
		// Returning false makes MediaPlayer also call its completion listener.
		return false;

	}
	
	
	
	private static void createPlayer(Context appContext, int resId, int fadeTime)
	{
		/**
		 * Purpose : create the media player object for playing on music
		 */
		
		if (mediaPlayer != null) {
			mediaPlayer.release();
		 }
		 
		 // create returns null on failure, which would throw on the next line.
		 mediaPlayer = MediaPlayer.create(appContext, resId);
		 mediaPlayer.setLooping(true);
	}
	
	public void playIfIdle(int fadeTime)
	{
		/* 
		 * Purpose : resume immediately the game music play if nothing else is playing 
		 */
		
		//play if no other music is already playing
		if (mediaPlayer != null && !isPlaying())
		{
			// Runs on the caller's thread; with fadeTime greater than 0 the volume steps from a
			// timer thread.
			fadeIn(fadeTime);
		}
	}
	
	public void prepareAndPlay(Context appContext, final int resId, final int fadeTime)
	{
	
		/*
		 * Purpose : prepare the media player object and then play the music (in new thread)
		 */
		
		createPlayer(appContext, resId, fadeTime);
		
		//play music in a new thread while the current thread retains user interface...
		new Thread(new Runnable() {
            public void run() {
        		fadeIn(fadeTime);
            }
        }).start();
		
	}
	
	protected void fadeIn(final int fadeTime)
	{
		/*
		 * Purpose : fade in the music play 
		 */
		
		if (suppressed) //music play is suppressed, return control..
		{
			return;
		}
		
		// Any fadeTime of 0 or less starts at full volume with no timer.
		if (fadeTime > 0)
		{
			volumeLevel = 0;
		} else
		{
			volumeLevel = 100;
		}
		adjustVolume(0); //set appropriate volume level
		
		try
		{
	
			if (mediaPlayer != null && !isPlaying()) //resume play if idle
			{
				mediaPlayer.start();
			}
		}
		catch(Exception e)
		{
			System.err.println("--Music Play Timer Thread Error");
		}
		
		if (fadeTime > 0)
		{
			final Timer timer = new Timer(true);
	        TimerTask task = new TimerTask() {
	            public void run() {
	            	try
	            	{
	            		adjustVolume(1);
	
	            		if (volumeLevel == 100)
	            		{
	        				timer.cancel();
	        				timer.purge();
	            		}
	            	}
	            	catch(Exception e)
	            	{
	            		System.err.println("--Music Play Timer Thread Error");
	            	}
	            }
	        };
	 
	        //start the timer
	        int period = (fadeTime / 100);
	        if (period == 0)
	        {
	        	// Timer rejects a period of 0, so fades under 100 ms still take at least 100 ms.
	        	period = 1;
	        }
	        timer.schedule(task, period, period);
		}
	}
	
	public void  fadeOut(int fadeTime) 
	{
		/*
		 * Purpose : fade-out the game music
		 */
		
		if (fadeTime > 0)
		{
			volumeLevel = 100;
		} else
		{
			volumeLevel = 0;
		}
		adjustVolume(0); //set appropriate volume level
		
		if (fadeTime > 0)
		{
			final Timer timerStop = new Timer(true);
	        TimerTask taskStop = new TimerTask() {
	            public void run() {
	            	try
	            	{
	            		adjustVolume(-1);
	
	            		if (volumeLevel == 0)
	            		{
	            			// Pauses only once the fade reaches silence; a later fadeIn can
	            			// restart it because volumeLevel is shared.
	            			if (mediaPlayer != null && isPlaying()) //pause the music
	            			{
	            				mediaPlayer.pause();
	            				
	            			}
	            			
	        				timerStop.cancel();
	        				timerStop.purge();
	            		}
	            	
	            	}
	            	catch(Exception e)
	            	{
	            		System.err.println("--Music Pause Timer Thread Error");
	            	}
	            }
	        };
	 
	        int period = (fadeTime / 100);
	        if (period == 0)
	        {
	        	period = 1;
	        }
	        timerStop.schedule(taskStop, period, period); 
		}
	}
	
	private static void adjustVolume(int incrementStep)
	{
		/*
		 * Purpose : increase/decrease music volume (for fading in/out)
		 */
		
		volumeLevel += incrementStep;
		
		if (volumeLevel < 0)
		{
			volumeLevel = 0;
		} else if (volumeLevel > 100)
		{
			volumeLevel = 100;
		}
		// Logarithmic curve: level 0 gives log 100 / log 100 = 0 volume, level 90 gives 1 - log 10
		// / log 100 = 0.5, and level 100 is log 0 = -infinity, clamped to 1.
		float volume = 1 - (float) Math.log(100 - volumeLevel) / (float) Math
				.log(100);
		if (volume < 0)
		{
			volume = 0;
		} else if (volume > 1)
		{
			volume = 1;
		}
		if (mediaPlayer != null)
		{
			try
			{
				mediaPlayer.setVolume(volume, volume);
			}
			catch(Exception e)
			{
				System.err.println("--Music Stop Play Timer Thread Error");
			}
		}
	 }

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	public static boolean isPlaying()
	{
		if (mediaPlayer != null)
		{
			try
			{
				// isPlaying throws in an illegal state, which is reported as not playing.
				return mediaPlayer.isPlaying();
			}
			catch (Exception e)
			{
			}
		}

		return false;

	}

}
