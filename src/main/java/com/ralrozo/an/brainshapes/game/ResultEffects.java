/*
 * Keeps the game-over sparkle and share actions in one eagerly created instance. getInstance hands
 * out that instance, so the active flag and the glitter state are the same for every caller.
 * show() only renders the emitter, so sparkles appear only while a caller keeps invoking it.
 */
package com.ralrozo.an.brainshapes.game;

import com.ralrozo.an.brainshapes.animation.GlitterSystem;
import com.ralrozo.an.facebook.FacebookManager;

/**
 * GameOverScreen's effects: show() sparkles over the board of a won level each frame it is called.
 * GameOverScreen sets active while the new-pack banner holds and takes no touch while it is set.
 * publish() posts a won challenge straight to the Facebook feed.
 */
public class ResultEffects {

	private static ResultEffects instance = new ResultEffects();
	public boolean active;
	private GlitterSystem glitter = new GlitterSystem(180, 110, 240, 120, 12);

	public static ResultEffects getInstance() {
		return instance;
	}

	public void show() {
		glitter.render();
	}

	public void publish() {
		FacebookManager.requestPublish("https://games.example/fb/games/comm/brainshapes/feedstory/share.html", "", true);
	}
}
