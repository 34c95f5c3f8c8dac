/*
 * Walks pack select and level select for a player with stored progress, through Player's taps and
 * reflective reads of the menu's private widgets. The remove-ads offer leads to the coin shop,
 * where a purchase comes back cancelled and must leave coins and ads as they were. Pack 2 must
 * stay locked, pack 1's level buttons must show the stored wins and locks, and only an open level
 * can start.
 */
package com.ralrozo.an.brainshapes.menu;

import static com.ralrozo.an.brainshapes.StartGame.frames;
import static com.ralrozo.an.brainshapes.menu.Player.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.game.GameController;
import com.ralrozo.an.brainshapes.ui.LevelSelectScreen;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.brainshapes.ui.PackSelectScreen;
import com.ralrozo.an.brainshapes.ui.PurchaseScreen;
import com.ralrozo.an.brainshapes.widget.MenuButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Pack select and level select as a player's progress (level 1 won, level 2 open) shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PackLevelSelectTest {

	/** Per level button of the page: 0 locked, 1 open, 2 open and won (ticked). */
	static int[] levelsShown() {
		// Reads the page manager's private level buttons; the pack is the page currently shown.
		MenuButton[] buttons = (MenuButton[]) field(screen("pageManager"), "levelButtons");
		int[] shown = new int[buttons.length];
		for (int i = 0; i < shown.length; i++)
			shown[i] = !buttons[i].isEnabled() ? 0 : com.ralrozo.an.brainshapes.game.MenuController.packs[PackSelectScreen.getPageIndex()].levels[i].completed ? 2 : 1;
		return shown;
	}

	static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only at the object's own class, not its superclasses; any
			// reflection failure is rethrown unchecked so the test fails.
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void packsAndLevelsAsTheProgressSays() {
		launchToMenu("policy accepted", true, "pack_unlocked_status_0_level_unlocked_status0", false, "pack0level1lvlComplete", true);
		tap(240, 150);
		frames(30);
		assertEquals(102, MenuScreen.getScreen());

		// the remove-ads offer opens the coin shop; the store stand-in leaves every purchase unpaid
		int coins = GameRenderer.playerData.getCoinCount();
		tap(420, 285);
		assertTrue(PackSelectScreen.adFreeDialogOpen);
		assertEquals(109, PurchaseScreen.getCurrentScreen());
		frames(60);
		tap(button(MenuScreen.hud, "coinPack1000Button"));
		// The shop starts an activity for a result, whose intent carries the pack's sku.
		IntentForResult store = shadowOf(game.get()).getNextStartedActivityForResult();
		assertEquals("igt.bs.1000coins", store.intent.getStringExtra("sku"));
		// The purchase comes back cancelled, so the coin count and the ad flag must stay as they
		// were.
		shadowOf(game.get()).receiveResult(store.intent, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		frames(30);
		assertEquals(coins, GameRenderer.playerData.getCoinCount());
		assertTrue("ads stay on", PackSelectScreen.adsEnabled);
		back();
		frames(60);
		assertFalse(LevelSelectScreen.isShowingOverlay);

		// The second pack's button; it is locked, so the screen stays at 102.
		tap(190, 160);
		frames(5);
		assertEquals("pack 2 stays locked", 102, MenuScreen.getScreen());
		tap(90, 160);
		frames(30);
		assertEquals(101, MenuScreen.getScreen());
		assertEquals(0, PackSelectScreen.getPageIndex());
		// Fifteen buttons: level 1 won, level 2 open, the rest locked.
		assertArrayEquals(new int[] { 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, levelsShown());

		// Level 3's button does nothing, while level 2's starts it with the 0-based index 1.
		tap(240, 100);
		frames(5);
		assertEquals("level 3 is locked", 0, GameController.getSceneState());
		tap(170, 100);
		frames(5);
		assertEquals("level 2 starts", 1, GameController.getSceneState());
		assertEquals(1, LevelSelectScreen.getSelectedLevel());
	}
}
