/*
 * Runs the game with no device and no GL thread. start wires test services for the game server,
 * billing and music, builds the activity and calls the renderer's surface callbacks by hand. Every
 * input helper ends in frames, which move both clocks, drain the GLSurfaceView event queue, draw
 * once and idle the main looper. GameFlowTest reuses start, frames, tap and drag; shows reads only
 * static state, so it works at any point after start.
 */
package com.ralrozo.an.brainshapes;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.vending.billing.InAppBillingService;
import com.ralrozo.an.brainshapes.game.GameController;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.game.MenuController;
import com.ralrozo.an.brainshapes.ui.LevelSelectScreen;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.brainshapes.ui.PackSelectScreen;
import com.ralrozo.an.config.ConfigStore;
import com.ralrozo.an.facebook.FacebookTestSupport;
import com.ralrozo.an.gllibrary.music.MusicService;
import com.ralrozo.an.gllibrary.util.PopupDialog;
import com.ralrozo.gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: Robolectric is the host. Builds GameActivity, plays the GL thread's part (surface
 * created, changed, its queued events and one onDrawFrame a frame) and feeds the steps given in
 * -Dtouches: "x,y" taps at screen pixels (800x480), "x1,y1>x2,y2" drags, "back" presses the back
 * key, a plain number runs that many frames. Prints what the game shows
 * after each step. Run through the README's start command; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartGame {

	public static ActivityController<GameActivity> start() {
		// Set before the activity is built, so anything the activity reads from ConfigStore at
		// creation already sees the test server.
		ConfigStore.server = GameServer.start();
		FacebookTestSupport.stopTracking();
		// the music track lasts a day: a looping short track floods the main looper with
		// ShadowMediaPlayer's restart events over a long run
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 0));
		// Same action and package that BillingHelper.startSetup binds with, so that bind gets the
		// local InAppBillingService instead of failing.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppBillingService"), new InAppBillingService(RuntimeEnvironment.getApplication()));
		// The music binder comes from a real MusicService set up by Robolectric.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), Robolectric.setupService(MusicService.class).onBind(null));
		// setup takes the activity through create, start and resume.
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameRenderer renderer = GameActivity.glView.renderer;
		renderer.onSurfaceCreated(null, null);
		// 800x480 matches the mdpi qualifiers, where one dp is one pixel, so taps given in screen
		// pixels land where the layout draws.
		renderer.onSurfaceChanged(null, 800, 480);
		return controller;
	}

	/** The start through loading; the more-games popup that opens at launch is closed with the back key, as a player would. */
	public static ActivityController<GameActivity> launch() {
		ActivityController<GameActivity> game = start();
		// Twelve frames finish loading; the two after the back press let the popup close.
		frames(12);
		game.get().onBackPressed();
		frames(2);
		return game;
	}

	/** Runs what was queued for the GL thread (GLSurfaceView.queueEvent), as that thread does before a frame. */
	@SuppressWarnings("unchecked")
	static void runGlQueue() {
		try {
			// Reads the private GLSurfaceView fields mGLThread and mEventQueue; if the framework
			// jar lacks these names, every frame throws IllegalStateException.
			Field thread = GLSurfaceView.class.getDeclaredField("mGLThread");
			thread.setAccessible(true);
			Object glThread = thread.get(GameActivity.glView);
			Field queue = glThread.getClass().getDeclaredField("mEventQueue");
			queue.setAccessible(true);
			ArrayList<Runnable> events = (ArrayList<Runnable>) queue.get(glThread);
			// Events are taken from the head in queue order, and any queued while these run are
			// run in the same pass.
			while (!events.isEmpty())
				events.remove(0).run();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			// the game's animations read the wall clock, its handlers Robolectric's clock: both move
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and goes on, so a frame is never skipped.
				Thread.currentThread().interrupt();
			}
			SystemClock.sleep(16);
			runGlQueue();
			GameActivity.glView.renderer.onDrawFrame(null);
			// Runs the main-looper tasks that are now due on Robolectric's clock.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void touch(int action, float x, float y) {
		// Down time and event time are both now, and each event is followed by two frames so the
		// game handles it before the next one.
		long now = SystemClock.uptimeMillis();
		GameActivity.glView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		frames(2);
	}

	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public static void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// A drag sends down, the midpoint, the end and up; drag(775, 60, 150, 348) passes through
		// (462.5, 204).
		touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public static String shows() {
		// Scene 0 is the menu, shown as loading until MenuScreen reports it loaded; a pending
		// screen other than 99 is printed as an overlay.
		String where = GameController.getSceneState() == 0
				? (MenuScreen.isLoaded() ? "menu, screen " + MenuScreen.getScreen() + (MenuScreen.pendingScreen != 99 ? " with overlay " + MenuScreen.pendingScreen : "") + (PopupDialog.isShowing() ? " under the more-games popup" : "") + ", menu state " + MenuController.getMenuState() : "loading, step " + MenuScreen.loadStep)
				: (LevelScreen.levelEnded ? "level end, " + (LevelScreen.levelSucceeded ? "success" : "failure") : "level");
		// The page index and selected level are zero-based and printed plus one.
		return "scene " + GameController.getSceneState() + " (" + where + "), pack " + (PackSelectScreen.getPageIndex() + 1)
				+ " level " + (LevelSelectScreen.getSelectedLevel() + 1) + ", coins " + GameRenderer.playerData.getCoinCount()
				+ ", lives " + GameRenderer.playerData.getLifeCount() + (((GameActivity) GameActivity.glView.getContext()).isFinishing() ? ", the activity finishes" : "");
	}

	@Test
	public void play() {
		ActivityController<GameActivity> game = start();
		System.out.println("started: " + shows());
		// Steps are separated by whitespace, and with no property set the run is just 120 frames;
		// for example "311,308 120 back 775,60>150,348".
		for (String step : System.getProperty("touches", "120").trim().split("\\s+")) {
			// Splitting on a comma or '>' gives two parts for a tap and four for a drag; anything
			// else is parsed as a frame count, and a step that is not a number throws
			// NumberFormatException and fails the run.
			String[] xy = step.split("[,>]");
			if (step.equals("back")) {
				game.get().onBackPressed();
				frames(2);
			} else if (xy.length == 4) {
				drag(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), Float.parseFloat(xy[2]), Float.parseFloat(xy[3]));
			} else if (xy.length == 2) {
				tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else {
				frames(Integer.parseInt(step));
			}
			System.out.println(step + ": " + shows());
		}
	}
}
