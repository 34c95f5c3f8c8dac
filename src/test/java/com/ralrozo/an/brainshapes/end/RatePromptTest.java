/*
 * Plays to the first win, taps a star on the rate prompt and checks what the game starts. Two
 * stars open the feedback form. Five open the store page, or the in-game rate dialog when the
 * server's ad settings carry 1 as their fifth word. The server's ad settings and serverInfo2 are
 * static, so @After resets them.
 */
package com.ralrozo.an.brainshapes.end;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.ui.RatePrompt;
import com.ralrozo.an.brainshapes.ui.Tween;
import com.ralrozo.gameserver.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rate prompt of the first win: 1 to 3 stars write feedback, 5 go to the store (4 only close: LevelEndTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RatePromptTest {

	@After
	public void noServerSay() {
		// With no ad settings the next test takes the store path.
		GameServer.adInfo = null;
		// a fresh start's value (the next test of the class runs in this JVM)
		GameActivity.serverInfo2 = "0";
	}

	static void rate(int stars) {
		End.toLevelEnd();
		assertTrue(RatePrompt.launchPending);
		// Drains what the game started so far, so only the star tap's intents are compared.
		End.started();
		End.tap(End.stars()[stars - 1]);
		// Waits until the prompt closes, at most 200 frames.
		End.until(() -> !RatePrompt.promptActive, 200);
	}

	@Test
	public void twoStarsOpenTheFeedbackMail() {
		rate(2);
		// No action and no data, the form's short class, and the stars extra "2".
		assertEquals("null .ui.SendEmailActivity null stars 2\n", End.started());
		assertFalse(RatePrompt.launchPending);
	}

	@Test
	public void fiveStarsGoToTheStore() {
		rate(5);
		assertEquals("android.intent.action.VIEW  market://details?id=com.ralrozo.an.brainshapes\n", End.started());
		assertFalse(RatePrompt.launchPending);
	}

	@Test
	public void fiveStarsOpenTheRateDialogWhenTheServerSaysSo() {
		// the ad settings' fifth word
		GameServer.adInfo = "0 0 0 0 1 0";
		rate(5);
		// serverInfo2 takes the fifth word, and no activity is started; the dialog shows instead,
		// and its rate button opens the store.
		assertEquals("1", GameActivity.serverInfo2);
		assertEquals("", End.started());
		assertTrue(RatePrompt.dialogActive);
		Object dialog = End.get(End.get(GameActivity.getGameSession(), "popupOverlay"), "rateDialog");
		End.until(() -> ((Tween) End.get(dialog, "showTween")).isDone(), 100);
		End.tap(End.button(dialog, "rateButton"));
		assertEquals("android.intent.action.VIEW  market://details?id=com.ralrozo.an.brainshapes\n", End.started());
		End.until(() -> !RatePrompt.launchPending, 100);
		assertFalse(RatePrompt.dialogActive);
	}
}
