/*
 * Shows one pack's levels and turns a level click into either a game start or the out-of-lives
 * shop. Button states are recomputed from MenuController.packs on every draw, so unlocking or
 * completing a level shows without rebuilding anything. needsReload, set when a pack is picked,
 * makes draw call loadPackButtons once before drawing. Static flags tell other code a level is
 * starting or loading, and touch stays ignored while isLoading holds.
 */
package com.ralrozo.an.brainshapes.ui;

import android.view.MotionEvent;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.game.GameController;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.game.MenuController;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

/**
 * The levels of the chosen pack (PackSelectScreen's page) on one page of 5 x 3 buttons: locked
 * ones disabled, completed ones ticked. Choosing an open level starts it, or opens the no-lives
 * board when no life is left. This instance is MenuScreen.pageManager.
 */
public class LevelSelectScreen implements Screen {

	/** Set while a purchase or share panel is layered over the menu. */
	public static boolean isShowingOverlay;
	/**
	 * isLoading is set by startLevel and blocks every touch here; nothing in this class clears it.
	 */
	public static boolean isLevelStarted, isLoading, needsReload;
	/**
	 * The level index within the pack, 0 to LEVEL_COUNT - 1, recorded even when the level does not
	 * start.
	 */
	private static int selectedLevel;

	public MenuButton closeButton;
	MenuButton[] levelButtons = new MenuButton[MenuController.LEVEL_COUNT];
	Tween showAnim = new Tween();

	public static int getSelectedLevel() {
		return selectedLevel;
	}

	public static void setSelectedLevel(int level) {
		selectedLevel = level;
	}

	/** The world theme: 0 green, 1 autumn, 2 snow, 3 dark, one per pack. */
	public static int getSelectedWorld() {
		// Example: pack index 5 gives world 1, so the four themes repeat every four packs.
		return PackSelectScreen.getPageIndex() % 4;
	}

	/** The 15 levels fit on one page, so there is nothing to scroll to the selected one. */
	public static void centerScrollOnSegment() {
	}

	public LevelSelectScreen() {
		for (int i = 0; i < levelButtons.length; i++) {
			final int level = i;
			levelButtons[i] = new MenuButton("btn_blank_orange.png");
			// Five columns 70 apart and rows 65 apart: level index 7 sits in column 2, row 1,
			// centred at (240, 165).
			levelButtons[i].storeBounds(100 + 70 * (i % 5), 100 + 65 * (i / 5), 55, 50, 0.5f, 0.5f);
			levelButtons[i].setClickListener(new ResultCallback() {
				@Override
				public void onResult(MenuButton button) {
					SoundManager.playSound(SoundManager.clickSound);
					startLevel(level);
				}
			});
		}
		closeButton = new MenuButton("btn_blank_brown.png");
		closeButton.setEnabled(true);
		closeButton.storeBounds(60, 285, 80, 34, 0.5f, 0.5f);
		closeButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton button) {
				SoundManager.playSound(SoundManager.clickSound);
				reset();
			}
		});
	}

	void startLevel(int level) {
		setSelectedLevel(level);
		// No lives left: the level stays recorded, the hud opens on its screen 118, and the
		// overlay flag hands it draw and touch.
		if (GameRenderer.playerData.getLifeCount() <= 0) {
			MenuScreen.hud.mainPanelOpen = true;
			PurchaseScreen.setCurrentScreen(118);
			isShowingOverlay = true;
			return;
		}
		// The flags are set before the game state starts the level, so this page is locked while
		// the level loads.
		isLoading = true;
		isLevelStarted = true;
		GameActivity.getGameState().startLevel(PackSelectScreen.getPageIndex(), level);
		GameController.setSceneState(1);
	}

	/** Stops the page's entry animation, so it plays again the next time the page shows. */
	public void stop() {
		showAnim.reset();
	}

	@Override
	public void draw() {
		int pack = PackSelectScreen.getPageIndex();
		// Runs once after a new pack is chosen, before any button of that pack is drawn.
		if (needsReload) {
			MenuController.loadPackButtons(pack);
			needsReload = false;
		}
		SpriteManager.drawSprite(LevelScreen.WORLD_BACKGROUNDS[getSelectedWorld()], 240, 160, 500, 320, 0.5f, 0.5f);
		TextStyles.titleFont.drawText("Pack " + (pack + 1), 240, 30, 0.5f, -3, -1, 0);
		// Labels grow from 0 to 1 over 50 calls of 10; stop restarts the growth.
		float scale = showAnim.animate(10, 0, 1, 5, 1);
		for (int i = 0; i < levelButtons.length; i++) {
			MenuController.Level level = MenuController.packs[pack].levels[i];
			MenuButton b = levelButtons[i];
			// Enabled state follows level.locked each frame, so a locked level never takes a
			// click.
			b.setEnabled(!level.locked);
			b.drawLabel("" + (i + 1), b.x, b.y, 0, scale, 0.5f, 1866, 0);
			if (level.completed)
				SpriteManager.drawSprite(R.drawable.tick_mark, b.x + 18, b.y + 16, 16, 16, 0.5f, 0.5f);
		}
		closeButton.drawLabel("Back", closeButton.x, closeButton.y, 0, 1, 0.35f, 1866, 0);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Only down and up reach the buttons, and nothing does while a level is loading.
		if (isLoading || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP))
			return;
		for (MenuButton b : levelButtons)
			b.onTouch(event.getX(), event.getY(), action);
		closeButton.onTouch(event.getX(), event.getY(), action);
	}

	@Override
	public void reset() {
		stop();
		// Back returns to the pack list, screen 102, with menu state 2.
		MenuController.setMenuState(2);
		MenuScreen.setScreen(102);
	}
}
