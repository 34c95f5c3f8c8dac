/*
 * Brings the game to its main menu and talks to the local GameServer over HTTP for the server
 * tests. toMenu runs first so that a GameActivity exists. await then polls a condition while
 * running the main looper, and send makes a raw request against ConfigStore.server, the base
 * address the game itself uses.
 */
package com.ralrozo.an.brainshapes.server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.StartGame;
import com.ralrozo.an.config.ConfigStore;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** The game started against the server stand-in, and what the tests need around it. */
class ServerSupport {

	/** Starts the game and accepts the privacy policy: the main menu shows. */
	static GameActivity toMenu() {
		GameActivity game = StartGame.launch().get();
		// The menu doc's tap point; the 120 frames give the menu time to appear before the test
		// reads screen state.
		StartGame.tap(311, 308);
		StartGame.frames(120);
		return game;
	}

	/** Waits (at most 10 s) until the game's network threads have brought what the test waits for. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for at most 500 rounds, about 10 s. Idling the main looper each round
		// runs whatever has been posted to the main thread between checks.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks once more after the loop, so a timeout fails the test instead of returning
		// quietly.
		assertTrue(done.getAsBoolean());
	}

	/** Sends to the stand-in, as another player's game would, and returns its reply. */
	static String send(String address, String body) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(ConfigStore.server + address).openConnection();
			// A null body writes nothing and the request stays a GET; setDoOutput(true) makes
			// HttpURLConnection send a POST.
			if (body != null) {
				con.setDoOutput(true);
				con.getOutputStream().write(body.getBytes("UTF-8"));
			}
			return new String(con.getInputStream().readAllBytes(), "UTF-8");
		} catch (IOException e) {
			// Wrapped so that callers, lambdas included, need not declare IOException.
			throw new UncheckedIOException(e);
		}
	}
}
