/*
 * Holds one static SoundPool and the static sound ids used across the game. Both play methods go
 * through the pool only while GameSettings reports sounds enabled.
 */
package com.ralrozo.an.brainshapes.game;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class SoundManager {
	public static SoundPool soundPool;
	
	public static int clickSound,rollSound,winSound,loseSound,menuSound,startSound,
	shapeDropSound,stringTwangSound,bonusSound,tickSound,breakSound,
	slideSound,errorSound,pauseSound,resumeSound,gameOverSound,levelUpSound,
	coinSound,hitSound,buttonSound;
	
	/**
	 * On API 21 and later it builds the pool with game-usage attributes; earlier versions use the
	 * older constructor on the music stream. Both allow 10 simultaneous streams.
	 */
	public static void createSoundPool()
	{
		if (Build.VERSION.SDK_INT >= 21)
		{
			AudioAttributes audioAttrib = new AudioAttributes.Builder()
					.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
					.setUsage(AudioAttributes.USAGE_GAME)
					.build();
			
			soundPool = new SoundPool.Builder()
				.setMaxStreams(10)
				.setAudioAttributes(audioAttrib)
				.build();
		} else
		{
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);	
		}
	}
	
	/**
	 * Creates the pool only once. The play methods throw NullPointerException if called before
	 * this.
	 */
	public static void initSounds(Context context ) {
		if (soundPool == null)
		{
			createSoundPool();
		}
	}
	
	public static void playSound(int sound)
	{
		if (GameSettings.isSoundsEnabled())
		{
			soundPool.play(sound,1.0f,1.0f,1,0,1.0f);
		}
	}
	
	/**
	 * Same call as playSound, but with the given volume on both channels.
	 */
	public static void playSoundAt(int sound,float volume)
	{
		if (GameSettings.isSoundsEnabled())
			soundPool.play(sound, volume, volume, 1, 0,1.0f);
	}
}
