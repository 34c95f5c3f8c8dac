/*
 * Draws the pack list and sends a picked pack on to level select by storing its index and
 * switching MenuScreen to 101. Locked state and the done-over-total counts are read from
 * MenuController.packs on every draw. The No Ads button is drawn and touchable only while
 * adsEnabled is true, and it opens the coin shop of the shared hud.
 */
package com.ralrozo.an.brainshapes.ui;

import android.view.MotionEvent;

import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.game.MenuController;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

/**
 * The packs, one button each; an unlocked pack opens its levels (MenuScreen screen 101). The
 * page index is the chosen pack, 0-based. While ads are on, "No Ads" opens the coin shop, where
 * any purchase removes them.
 */
public class PackSelectScreen implements Screen {

	/**
	 * While true the No Ads button shows and takes touches; both checks read it each frame.
	 */
	public static boolean adsEnabled = true;
	/**
	 * Marks that the coin shop was opened from No Ads; set here and never cleared in this class.
	 */
	public static boolean adFreeDialogOpen;
	/**
	 * Static, so LevelSelectScreen reads the same pack, and the choice lasts between visits.
	 */
	private static int pageIndex;

	MenuButton[] packButtons = new MenuButton[MenuController.PACK_COUNT];
	MenuButton backButton, adsButton;
	Tween showAnim = new Tween();

	public static int getPageIndex() {
		return pageIndex;
	}

	public static void setPageIndex(int index) {
		pageIndex = index;
	}

	public PackSelectScreen() {
		for (int i = 0; i < packButtons.length; i++) {
			final int pack = i;
			packButtons[i] = new MenuButton("btn_blank_orange.png");
			// One row at y 160, buttons 100 apart from x 90: pack index 2 is centred at x 290.
			packButtons[i].storeBounds(90 + 100 * i, 160, 80, 80, 0.5f, 0.5f);
			packButtons[i].setClickListener(new ResultCallback() {
				@Override
				public void onResult(MenuButton button) {
					SoundManager.playSound(SoundManager.clickSound);
					setPageIndex(pack);
					// Makes LevelSelectScreen load the new pack's buttons before its first draw.
					LevelSelectScreen.needsReload = true;
					MenuScreen.setScreen(101);
				}
			});
		}
		backButton = new MenuButton("btn_blank_brown.png");
		backButton.setEnabled(true);
		backButton.storeBounds(60, 285, 80, 34, 0.5f, 0.5f);
		backButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton button) {
				SoundManager.playSound(SoundManager.clickSound);
				reset();
			}
		});
		adsButton = new MenuButton("btn_blank_brown.png");
		adsButton.setEnabled(true);
		adsButton.storeBounds(420, 285, 80, 34, 0.5f, 0.5f);
		adsButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton button) {
				SoundManager.playSound(SoundManager.clickSound);
				adFreeDialogOpen = true;
				MenuScreen.hud.coinsAlertOpen = true;
				// Hud screen 109 with the coin alert; the overlay flag routes draw and touch to
				// the hud.
				PurchaseScreen.setCurrentScreen(109);
				LevelSelectScreen.isShowingOverlay = true;
			}
		});
	}

	@Override
	public void draw() {
		SpriteManager.drawSprite(R.drawable.snow_bg, 0, 0, 480, 320);
		TextStyles.titleFont.drawText("Select Pack", 240, 40, 0.5f, -3, -1, 0);
		float scale = showAnim.animate(10, 0, 1, 5, 1);
		for (int i = 0; i < packButtons.length; i++) {
			MenuController.Pack pack = MenuController.packs[i];
			MenuButton b = packButtons[i];
			b.setEnabled(!pack.locked);
			b.drawLabel("Pack " + (i + 1), b.x, b.y - 10, 0, scale, 0.4f, 1866, 0);
			// Example: 4 of 15 levels completed draws 4/15 under the button; a locked pack shows
			// Locked instead.
			int done = 0;
			for (MenuController.Level level : pack.levels)
				if (level.completed)
					done++;
			TextStyles.poetsenSmallFont.drawText(pack.locked ? "Locked" : done + "/" + pack.levels.length, b.x, b.y + 50, 0.4f, -4, -1, 0);
		}
		backButton.drawLabel("Back", backButton.x, backButton.y, 0, 1, 0.35f, 1866, 0);
		if (adsEnabled)
			adsButton.drawLabel("No Ads", adsButton.x, adsButton.y, 0, 1, 0.35f, 1866, 0);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Moves are dropped; only down and up reach the buttons.
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP)
			return;
		for (MenuButton b : packButtons)
			b.onTouch(event.getX(), event.getY(), action);
		backButton.onTouch(event.getX(), event.getY(), action);
		if (adsEnabled)
			adsButton.onTouch(event.getX(), event.getY(), action);
	}

	@Override
	public void reset() {
		// Restarts the pop-in so it plays on the next visit, then returns to the main menu.
		showAnim.reset();
		MenuScreen.goToMenu();
	}
}
