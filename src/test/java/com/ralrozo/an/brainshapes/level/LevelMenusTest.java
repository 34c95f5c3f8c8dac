/*
 * Drives the level HUD through screen taps and through HUD buttons read reflectively. It buys a
 * hint with coins and views it, buys shapes in the shape shop, and works the pause menu. The
 * assertions read LevelScreen's static flags, PurchaseScreen's current screen, the player's coins
 * and the sound pool's shadow. Together these show which state each tap left behind.
 */
package com.ralrozo.an.brainshapes.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.brainshapes.checksum.HintChecksums;
import com.ralrozo.an.brainshapes.game.GameController;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.game.MenuController;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.ui.HintDialog;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.brainshapes.ui.PurchaseScreen;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The level's HUD: the hint, the shape shop and the pause menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelMenusTest {

	/**
	 * Reads a named field of the static HUD by reflection and casts it. A wrong name or type fails
	 * the test at this point.
	 */
	static MenuButton hudButton(String name) {
		return (MenuButton) Play.field(MenuScreen.hud, name);
	}

	/** Job: p1l3 has one hint at 100 coins: with 50 the coin shop opens (back closes it); with 150 it is bought, kept, and its image shows. */
	@Test
	public void aHintIsBoughtWithCoinsAndShowsItsImage() {
		Play.unlock(2);
		LevelScreen level = Play.toLevel(2);
		assertTrue(level.hintButton.isEnabled());
		// The HUD taps use fixed points in the 800x480 landscape layout. The asserted effects show
		// x 72 opens the hint, x 130 the shape shop and x 25 the pause menu.
		Play.tap(72, 22);
		StartGame.frames(60);
		assertTrue(LevelScreen.hintOpen);
		HintDialog dialog = (HintDialog) Play.field(level, "hintDialog");
		MenuButton buy = ((MenuButton[]) Play.field(dialog, "coinButtons"))[0];
		Play.tap(buy);
		StartGame.frames(60);
		assertTrue(LevelScreen.inAppOpen);
		assertEquals(109, PurchaseScreen.getCurrentScreen());
		// With 50 coins and a 100-coin price, the purchase screen opens instead. Nothing is spent
		// and nothing is revealed.
		assertEquals(50, GameRenderer.playerData.getCoinsFromActivity());
		assertFalse(HintDialog.isHintRevealed(1, 3, 1));
		// the back key closes the coin shop and leaves the hint open
		Play.back();
		StartGame.frames(60);
		assertFalse(LevelScreen.inAppOpen);
		assertTrue(LevelScreen.hintOpen);

		GameRenderer.playerData.setCoinsAndSync(100);
		// This tap needs no frames: the coins and the revealed flag change within the tap itself.
		Play.tap(buy);
		assertEquals(50, GameRenderer.playerData.getCoinsFromActivity());
		assertTrue(HintDialog.isHintRevealed(1, 3, 1));
		assertTrue(HintDialog.hintPurchased);
		Play.tap(((MenuButton[]) Play.field(dialog, "hintButtons"))[0]);
		StartGame.frames(60);
		assertTrue(dialog.boardVisible);
		// The hint image is loaded as a stream texture, keyed by the checksum HintChecksums gives
		// for its asset path.
		assertTrue(SpriteManager.streamTextures.containsKey(HintChecksums.checksums.get("hint/p1l3_1.pkm")));
		Play.tap(dialog.closeButton);
		StartGame.frames(60);
		assertFalse(dialog.boardVisible);
		Play.tap(dialog.backButton);
		StartGame.frames(60);
		assertFalse(LevelScreen.hintOpen);
		// Closing the hint leaves the world running again.
		assertTrue(LevelScreen.worldRunning);
	}

	/** Job: the shape shop sells a circle for the 50 coins there are; the triangle (100) opens the coin shop; the circle bought can be dropped. */
	@Test
	public void theShapeShopSellsExtraShapesForCoins() {
		LevelScreen level = Play.toLevel(0);
		Play.tap(130, 22);
		StartGame.frames(60);
		assertTrue(LevelScreen.inAppOpen);
		assertEquals(110, PurchaseScreen.getCurrentScreen());
		Play.tap(hudButton("circleShapeButton"));
		// The bought circle forms a new group with count 1 at y 90.
		assertEquals(1, LevelScreen.levelState.shapeGroups.get("id20_circle").count);
		assertEquals(90, LevelScreen.levelState.shapeGroups.get("id20_circle").position.y, 0);
		// The 50 coins at the start, less the circle's 50, leave 0.
		assertEquals(0, GameRenderer.playerData.getCoinsFromActivity());
		Play.tap(hudButton("triangleShapeButton"));
		StartGame.frames(60);
		assertTrue((Boolean) Play.field(MenuScreen.hud, "coinShopOpen"));
		// With 0 coins the triangle cannot be bought, so the coin shop opens and no shape2 group
		// is added.
		assertFalse(LevelScreen.levelState.shapeGroups.containsKey("shape2"));
		Play.tap(hudButton("closeCoinShopButton"));
		StartGame.frames(60);
		Play.tap(hudButton("closeShopAlertButton"));
		StartGame.frames(60);
		assertFalse(LevelScreen.inAppOpen);
		assertTrue(LevelScreen.worldRunning);
		int bodies = level.world2D.getNumBodies();
		// Index 1 is the bought circle. Dropping its only shape removes its group from the
		// palette.
		Play.drop(1, 200, 150);
		assertEquals(bodies + 1, level.world2D.getNumBodies());
		assertFalse(LevelScreen.levelState.shapeGroups.containsKey("id20_circle"));
	}

	/** Job: pause stops the world, the back key too; music and sound toggle; resume lets it run; home goes back to the level select. */
	@Test
	public void thePauseMenuResumesTogglesAndGoesHome() {
		LevelScreen level = Play.toLevel(0);
		Play.drop(0, 200, 250);
		Play.tap(25, 22);
		assertTrue(LevelScreen.pauseMenuOpen);
		IGT2D_Body square = Play.last(level);
		float y = square.getCenter().getFY();
		StartGame.frames(20);
		// Exact equality over 20 frames shows that the paused world does not step at all.
		assertEquals(y, square.getCenter().getFY(), 0);
		// Clearing the played list before a toggle lets the next check see only that tap's sound.
		shadowOf(SoundManager.soundPool).clearPlayed();
		Play.tap(240, 155);
		assertFalse(GameSettings.isMusicEnabled());
		// Sounds are still on at this point, so the tap that turns music off still plays its
		// click.
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.click_sound));
		Play.tap(240, 195);
		assertFalse(GameSettings.isSoundsEnabled());
		shadowOf(SoundManager.soundPool).clearPlayed();
		Play.tap(240, 155);
		assertTrue(GameSettings.isMusicEnabled());
		// With sounds off, the tap that turns music back on plays no click.
		assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.click_sound));
		Play.tap(240, 115);
		assertFalse(LevelScreen.pauseMenuOpen);
		StartGame.frames(5);
		// After resume, the square dropped at 250 keeps falling and is now lower than it was.
		assertTrue(square.getCenter().getFY() < y);

		Play.back();
		assertTrue(LevelScreen.pauseMenuOpen);
		Play.tap(240, 235);
		StartGame.frames(60);
		assertEquals(0, GameController.getSceneState());
		assertEquals(101, MenuScreen.getScreen());
		assertEquals(3, MenuController.getMenuState());
		// Sound, turned off in the pause menu, is still off after going home.
		assertFalse(GameSettings.isSoundsEnabled());
	}
}
