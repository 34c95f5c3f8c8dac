/*
 * Follows the background music through the game's activity lifecycle and through MusicService on
 * its own. The first test starts the game and checks that nothing plays during the splash. It then
 * checks that music follows pause and resume, and obeys the menu's music toggle. The second test
 * binds the service by hand and shows that start2 prepares a player without starting it, while
 * prepareAndPlay starts it. The player is static and fades run on timer threads, so every check
 * polls isPlaying rather than reading it once, and each test clears the player before it runs.
 */
package com.ralrozo.an.brainshapes.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.MenuController;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.gllibrary.music.MusicService;
import com.ralrozo.an.gllibrary.music.MusicServiceConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MusicServiceTest {

	/** Fades step the volume on timer threads and pause at the end: waits up to 2 s for the player. */
	static void awaitPlaying(boolean playing) throws InterruptedException {
		// 200 tries of 10 ms give the 2 s bound; the final assert reports the last state if it
		// never changed.
		for (int i = 0; i < 200 && MusicService.isPlaying() != playing; i++)
			Thread.sleep(10);
		assertEquals(playing, MusicService.isPlaying());
	}

	/** Statics last for the class: a player the other test left behind would still be playing. */
	@Before
	public void noPlayerYet() {
		MusicService.mediaPlayer = null;
	}

	@Test
	public void startsAfterTheSplashPausesWithTheActivityAndFollowsTheToggle() throws InterruptedException {
		ActivityController<GameActivity> game = StartGame.start();
		StartGame.frames(6);
		// After six frames the menu state is still 0, the splash, and no music has started yet.
		assertEquals("splash", 0, MenuController.getMenuState());
		assertFalse(MusicService.isPlaying());
		// Two more frames take the game past the splash, which starts the music.
		StartGame.frames(2);
		awaitPlaying(true);
		game.pause();
		awaitPlaying(false);
		game.resume();
		awaitPlaying(true);
		StartGame.frames(6); // the privacy panel lays its buttons out as it draws
		game.get().onBackPressed(); // closes the more-games popup of the launch
		StartGame.tap(311, 308); // accept the privacy policy; its panel fades out
		// Steps one frame at a time while pendingScreen stays 97, at most 200 frames, so the next
		// tap reaches the menu and not the fading panel.
		for (int i = 0; i < 200 && MenuScreen.pendingScreen == 97; i++)
			StartGame.frames(1);
		StartGame.tap(175, 420); // Music On -> Off
		assertFalse(GameSettings.isMusicEnabled());
		awaitPlaying(false);
		game.pause();
		game.resume();
		// With music off, resuming must not restart the player; the fixed 200 ms wait gives a
		// timer thread time to start it before the check.
		Thread.sleep(200);
		assertFalse(MusicService.isPlaying());
		StartGame.tap(175, 420); // Music Off -> On
		awaitPlaying(true);
	}

	@Test
	public void bindingPreparesThePlayerButStartsNothing() throws InterruptedException {
		// Every media source reports a 1000 ms duration and no preparation delay, so preparing
		// completes at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Binding to MusicService returns the binder of a service built by Robolectric, so the
		// connection gets a real service object.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), Robolectric.setupService(MusicService.class).onBind(null));
		MusicService.start2(RuntimeEnvironment.getApplication(), R.raw.bg_sound, 1);
		// The bind callback runs on the main looper; after idling, getService returns the service.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MusicService.mediaPlayer != null && MusicServiceConnection.getService() != null);
		awaitPlaying(false);
		MusicServiceConnection.getService().prepareAndPlay(RuntimeEnvironment.getApplication(), R.raw.bg_sound, 10);
		awaitPlaying(true);
	}
}
