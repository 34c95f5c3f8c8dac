/*
 * Routes each frame, touch and back press to the menu or the level by a static sceneState that
 * other classes change through setSceneState. update draws one scene and then the achievement
 * popup once the menu has loaded; touches and the back key are dropped until MenuScreen.isLoaded
 * is true.
 */
package com.ralrozo.an.brainshapes.game;

import android.content.Context;
import android.view.MotionEvent;

import com.ralrozo.an.brainshapes.ui.MenuScreen;

/**
 * Owns the two scenes: 0 the menu (loading, main menu, pack and level select and their
 * overlays), 1 the game (the level, and its end screen once it ends). update runs on the GL
 * thread every frame; onTouch and onBack come from the UI thread.
 */
public class GameController {

	public static class Screens {
		public LevelScreen levelScreen;
		public GameOverScreen gameOverScreen;
	}

	public Screens screens = new Screens();
	public MenuScreen menuScreen;
	/**
	 * Static so LevelScreen.leave can switch back to the menu without a reference; the constructor
	 * resets it to 0.
	 */
	private static int sceneState;

	public GameController(Context context) {
		sceneState = 0;
		menuScreen = new MenuScreen(context);
		screens.levelScreen = new LevelScreen(context);
		screens.gameOverScreen = new GameOverScreen(context);
	}

	public static void setSceneState(int state) {
		sceneState = state;
	}

	public static int getSceneState() {
		return sceneState;
	}

	public void update() {
		// The level end's Home sets menu state 3 without leaving the scene, so that is the cue.
		if (sceneState == 1 && MenuController.getMenuState() == 3)
			sceneState = 0;
		if (sceneState == 0)
			menuScreen.draw();
		else
			screens.levelScreen.draw();
		// The popup is drawn after the scene so it lies on top of it.
		if (MenuScreen.isLoaded())
			AchievementManager.renderPopup();
	}

	public void onTouch(MotionEvent event) {
		if (!MenuScreen.isLoaded())
			return;
		if (sceneState == 0)
			menuScreen.onTouchEvent(event);
		else
			screens.levelScreen.onTouchEvent(event);
	}

	public void onBack() {
		if (!MenuScreen.isLoaded())
			return;
		if (sceneState == 0)
			menuScreen.reset();
		else
			screens.levelScreen.reset();
	}
}
