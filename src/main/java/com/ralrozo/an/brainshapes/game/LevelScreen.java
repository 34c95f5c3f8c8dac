/*
 * Plays one level: startLevel only records the request, and the next draw on the GL thread runs
 * load, which rebuilds the native world, the penguin, the fish, the balls and the shape palette
 * from the level file. Each frame, draw applies a pending retry, load or shape drop, hands over to
 * the end screen once the level has ended, steps the world and the penguin by a fixed 1/60 s when
 * nothing is open over them, checks for the end, and draws world, HUD, overlays and fades in that
 * order. Touches arrive on the UI thread and go to whichever overlay is open, else to the buttons,
 * else to a palette drag or a tap on the penguin; a finished drag waits in volatile fields for
 * draw to carry out. Many flags are static and shared with the end screen, the shop HUD and the
 * activity, and load resets them for every level.
 */
package com.ralrozo.an.brainshapes.game;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.checksum.HintChecksums;
import com.ralrozo.an.brainshapes.layout.ChallengeLayout;
import com.ralrozo.an.brainshapes.model.PenguinController;
import com.ralrozo.an.brainshapes.ui.HintDialog;
import com.ralrozo.an.brainshapes.ui.LevelSelectScreen;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.brainshapes.ui.PackSelectScreen;
import com.ralrozo.an.brainshapes.ui.PurchaseScreen;
import com.ralrozo.an.brainshapes.ui.RatePrompt;
import com.ralrozo.an.brainshapes.ui.Screen;
import com.ralrozo.an.brainshapes.ui.Tween;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.gllibrary.render2.SpriteRenderer;
import com.ralrozo.an.gllibrary.util.AssetReader;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import com.ralrozo.an.libigtworld2d.IGTWorld2D;
import com.ralrozo.an.libigtworld2d.libigtworld2d;
import com.talrolin.billing.EncodedPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A level being played. The level file levels/p<pack>l<level>.json (1-based, as the hint images)
 * holds the world as WorldReader reads it ("metaworld") and, under "level", the penguin's start
 * [x, y], the fish [[x, y], ...], the balls that the penguin must not touch [[x, y, diameter], ...]
 * (optional) and the shape palette [[shape, colour image, kind, count, width, height], ...]. World
 * units are the 480 x 320 screen units with y pointing up. The penguin starts when tapped; eating
 * a fish and landing on solid ground wins, crying, dying or touching a ball loses, and the level's
 * end shows GameOverScreen. Loading and drawing run on the GL thread; touches only set what draw
 * acts on.
 */
public class LevelScreen implements Screen {

	/** The palette of droppable shapes by shape name, the level's obstacles and the drag. */
	public static class State {
		/**
		 * LinkedHashMap keeps the file's palette order, which is the order drawHud draws and
		 * onTouchEvent tests the groups; a repeated shape name replaces the earlier entry.
		 */
		public Map<String, ShapeGroup> shapeGroups = new LinkedHashMap<String, ShapeGroup>();
		/**
		 * Filled with the level's balls; each ShapeData holds the sprite id in length and the
		 * diameter in both vx and vy.
		 */
		public List<ShapeData> shapes = new ArrayList<ShapeData>();
		public IGT2D_Body selectedBody;
		public ShapeGroup draggedGroup;
	}

	/**
	 * Indexed by pack modulo 4, so each of the four packs gets its own background.
	 */
	public static final int[] WORLD_BACKGROUNDS = { R.drawable.game_over_green, R.drawable.game_over_autumn, R.drawable.game_over_snow, R.drawable.game_over_dark };
	public static final int MAX_LIVES = 9;
	/**
	 * Twenty minutes in milliseconds: 20 * 60 * 1000 = 1,200,000.
	 */
	static final long LIFE_TIME = 20 * 60 * 1000L;

	/**
	 * Replaced with a fresh State on every load, so a reference held across a load points at the
	 * previous level.
	 */
	public static State levelState = new State();
	/**
	 * Static so other screens and the activity can read and set them; load resets most of them for
	 * each level.
	 */
	public static boolean inAppOpen, hintOpen, pauseMenuOpen, worldRunning, countLimitReached, exiting, levelEnded,
			firstRun, levelActive, levelSucceeded, retryPending, fadeIn, fadeOut;
	public static Tween fadeOutPanel = new Tween(), fadeInPanel = new Tween();
	public static String timeLeftText = "Full";
	public static int dynamicBodyCount, targetCount;
	static boolean challengeWon;

	public boolean paused, hintShown, transitionPending, freeRetry, needsRefresh, refreshRequested, needsRedraw, quitRequested,
			isChallengeMode, fromChallenge, inputLocked, touchActive, tutorialActive;
	/**
	 * (-10, -10) lies off screen: drawHud draws the dragged shape only while x >= 0, and ACTION_UP
	 * puts the cursor back here.
	 */
	public Point2 touchCursor = new Point2(-10, -10);
	public List<IGT2D_Body> worldBodies = new ArrayList<IGT2D_Body>();
	public List<Integer> loadedTextures = new ArrayList<Integer>();
	public IGTWorld2D world2D;
	public long lastDeathTime, lastPenguinTouch;
	/**
	 * The level startLevel asked for; load copies these into currentPack and currentLevel, and
	 * endLevel moves them to the next level for the end screen's Next.
	 */
	public int levelIndex, packIndex;
	public float levelStartX;
	public MenuButton hintButton, inAppButton, musicToggle, sfxToggle, uiPanel, resumeButton, homeButton;
	public Tween timerAnim = new Tween();

	WorldReader reader;
	SoundBridge soundBridge = new SoundBridge();
	PenguinController penguin;
	HintDialog hintDialog;
	List<Point2> fish = new ArrayList<Point2>();
	/**
	 * attempts counts loads of the same level: startLevel zeroes it when the level differs and
	 * load adds one, so a first try is 1.
	 */
	int currentPack, currentLevel, attempts;
	boolean loadPending, hintRequested;
	/**
	 * Written on the UI thread at ACTION_UP and taken by draw on the GL thread; pendingDrop is
	 * written before pendingDropGroup, so once draw sees the group the point is already set.
	 */
	volatile ShapeGroup pendingDropGroup;
	volatile Point2 pendingDrop;
	/**
	 * Frame time at which the penguin's outcome first showed; 0 means none yet.
	 */
	long endTime;
	String challengeTitle;

	public LevelScreen(Context context) {
		reader = new WorldReader(context);
		hintDialog = new HintDialog(context);
		// The last argument is the id onButton acts on: 0 pause, 1 hint, 2 shop, 3 resume, 4
		// music, 5 sound, 6 home.
		uiPanel = button("btn_blank_orange.png", 25, 22, 34, 30, 0);
		hintButton = button("btn_blank_orange.png", 72, 22, 50, 30, 1);
		inAppButton = button("btn_blank_orange.png", 130, 22, 50, 30, 2);
		resumeButton = button("btn_blank_brown.png", 240, 115, 120, 32, 3);
		musicToggle = button("btn_blank_brown.png", 240, 155, 120, 32, 4);
		sfxToggle = button("btn_blank_brown.png", 240, 195, 120, 32, 5);
		homeButton = button("btn_blank_brown.png", 240, 235, 120, 32, 6);
	}

	MenuButton button(String sprite, float x, float y, float w, float h, final int id) {
		MenuButton b = new MenuButton(sprite);
		b.setEnabled(true);
		b.storeBounds(x, y, w, h, 0.5f, 0.5f);
		b.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton button) {
				SoundManager.playSound(SoundManager.clickSound);
				onButton(id);
			}
		});
		return b;
	}

	void onButton(int id) {
		switch (id) {
		case 0:
			pauseMenuOpen = true;
			worldRunning = false;
			break;
		case 1:
			// The count is looked up with 1-based pack and level, as load stores it; a level with
			// no hint images does nothing. The dialog itself opens in draw, on the GL thread.
			if (HintDialog.getHintCount(currentPack + 1, currentLevel + 1) > 0)
				hintRequested = true;
			break;
		case 2:
			// Halts the world and opens the shop HUD over the level; draw and onTouchEvent hand
			// over to MenuScreen.hud while inAppOpen is set.
			inAppOpen = true;
			worldRunning = false;
			MenuScreen.hud.shopAlertOpen = true;
			PurchaseScreen.setCurrentScreen(110);
			break;
		case 3:
			pauseMenuOpen = false;
			worldRunning = true;
			break;
		case 4:
			MenuScreen.toggleMusic();
			break;
		case 5:
			MenuScreen.toggleSounds();
			break;
		case 6:
			pauseMenuOpen = false;
			// Home starts the fade to black, and draw calls leave once fadeOutPanel is done; the
			// interstitial is requested at the same moment.
			exiting = true;
			fadeOut = true;
			fadeOutPanel.reset();
			GameRenderer.maybeShowInterstitial();
			break;
		}
	}

	/** Asks for the level; it is loaded on the next frame, on the GL thread. */
	public void startLevel(int pack, int level) {
		// Replaying the same level keeps the attempt count, so recordSuccess can tell a first-try
		// win from a later one.
		if (pack != currentPack || level != currentLevel)
			attempts = 0;
		packIndex = pack;
		levelIndex = level;
		isChallengeMode = false;
		fromChallenge = false;
		loadPending = true;
		// Menu state 0 marks loading until load sets 1.
		MenuController.setMenuState(0);
	}

	public void startChallenge(String message, int dayCount, String title, int pack, int level, ChallengeLayout layout) {
		// startLevel clears the challenge flags, so they are set after it; message, dayCount and
		// layout are not kept.
		startLevel(pack, level);
		challengeTitle = title;
		isChallengeMode = true;
		fromChallenge = true;
	}

	void load() {
		loadPending = false;
		// The previous native world is destroyed before a new one is made, and the registry and
		// lists that refer to its bodies are emptied with it.
		if (world2D != null)
			libigtworld2d.DestroyIGTWorld2D(world2D);
		BodyRegistry.shapes.clear();
		worldBodies.clear();
		loadedTextures.clear();
		fish.clear();
		levelState = new State();
		pendingDropGroup = null;
		// ShapeGroup's palette counters are static, so they are reset here before the palette
		// groups are built below.
		ShapeGroup.nextY = 20;
		ShapeGroup.totalHeight = 0;
		ShapeGroup.remainingTotal = 0;
		currentPack = packIndex;
		currentLevel = levelIndex;
		// Example: the first load after startLevel on a new level gives 1; a retry of the same
		// level gives 2.
		attempts++;
		PackSelectScreen.setPageIndex(currentPack);
		LevelSelectScreen.setSelectedLevel(currentLevel);

		// 480 x 320 matches the screen units used for drawing and touches.
		world2D = libigtworld2d.CreateIGTWorld2D(480, 320);
		world2D.setSoundCallback(soundBridge);
		// Example: pack index 0 and level index 4 read levels/p1l5.json.
		String file = "levels/p" + (currentPack + 1) + "l" + (currentLevel + 1) + ".json";
		reader.readWorld(file, world2D);
		penguin = new PenguinController();
		try {
			// The same file is read a second time for its "level" section; WorldReader above has
			// already built the world from it.
			JSONObject level = new JSONObject(AssetReader.readAsset(file)).getJSONObject("level");
			JSONArray start = level.getJSONArray("penguin");
			levelStartX = (float) start.getDouble(0);
			penguin.setup(world2D, new Point2(levelStartX, (float) start.getDouble(1)));
			JSONArray fishes = level.getJSONArray("fish");
			for (int i = 0; i < fishes.length(); i++) {
				Point2 p = new Point2((float) fishes.getJSONArray(i).getDouble(0), (float) fishes.getJSONArray(i).getDouble(1));
				fish.add(p);
				// Each fish is registered under its index, the same index drawWorld passes to
				// isFishActive.
				penguin.addFishTarget(i, p, true);
			}
			// optJSONArray gives null when the key is missing, which the loop condition allows
			// for; the other arrays are required.
			JSONArray balls = level.optJSONArray("balls");
			for (int i = 0; balls != null && i < balls.length(); i++) {
				ShapeData ball = new ShapeData();
				ball.length = R.drawable.circle_40x40;
				ball.x = (float) balls.getJSONArray(i).getDouble(0);
				ball.y = (float) balls.getJSONArray(i).getDouble(1);
				ball.vx = ball.vy = (float) balls.getJSONArray(i).getDouble(2);
				levelState.shapes.add(ball);
			}
			JSONArray palette = level.getJSONArray("shapes");
			for (int i = 0; i < palette.length(); i++) {
				JSONArray s = palette.getJSONArray(i);
				// Entry [shape, colour image, kind, count, width, height] goes to the constructor
				// as kind, count, image, name, width, height, keyed by the shape name.
				levelState.shapeGroups.put(s.getString(0), new ShapeGroup(s.getInt(2), s.getInt(3), s.getString(1), s.getString(0),
						(float) s.getDouble(4), (float) s.getDouble(5)));
			}
		} catch (JSONException e) {
			// A missing or malformed entry stops parsing there: what was read before it stays, and
			// the level still starts with the rest missing.
			Log.e("LevelScreen", "load " + file + ": " + e);
		}
		// HintDialog offers as many hints as there are hint images for the level
		int hints = 0;
		// Counts hint images _1, _2, ... until the first missing number; with _1 and _2 present
		// and _3 absent the count is 2, and a gap ends the count.
		while (HintChecksums.checksums.containsKey("hint/p" + (currentPack + 1) + "l" + (currentLevel + 1) + "_" + (hints + 1) + ".pkm"))
			hints++;
		// Stored per level under p<pack>l<level>hCount with 1-based numbers.
		GameSettings.getPrefs().putInt("p" + (currentPack + 1) + "l" + (currentLevel + 1) + "hCount", hints, true);

		// Every flag for overlays, end and fades is reset so nothing from the previous level or
		// its end screen carries over.
		levelEnded = levelSucceeded = challengeWon = false;
		pauseMenuOpen = hintOpen = inAppOpen = exiting = fadeOut = false;
		levelActive = worldRunning = firstRun = fadeIn = true;
		paused = freeRetry = quitRequested = transitionPending = hintRequested = false;
		touchActive = inputLocked = true;
		fadeInPanel.reset();
		fadeOutPanel.reset();
		timerAnim.reset();
		GameOverScreen.exitRequested = false;
		endTime = 0;
		HintDialog.hintPurchased = false;
		for (MenuButton b : new MenuButton[] { uiPanel, hintButton, inAppButton, musicToggle, sfxToggle })
			b.setEnabled(true);
		// Enabled only when the level has hint images, after the loop above has enabled every
		// button.
		hintButton.setEnabled(hints > 0);
		LevelSelectScreen.isLoading = false;
		// Menu state 1 ends loading; GameController.update watches for state 3 to leave the level.
		MenuController.setMenuState(1);
	}

	@Override
	public void draw() {
		// A pending retry reloads the current level; startLevel sets loadPending, so the load
		// below runs in this same frame.
		if (retryPending) {
			retryPending = false;
			startLevel(currentPack, currentLevel);
		}
		if (loadPending)
			load();
		// Nothing to draw before the first load.
		if (world2D == null)
			return;
		// Taken once per frame and cleared before the shape is dropped.
		ShapeGroup drop = pendingDropGroup;
		if (drop != null) {
			pendingDropGroup = null;
			// drops on the palette side (x 438 and more) do nothing
			drop.dropShape(reader, world2D, pendingDrop, pendingDrop.x);
		}
		// Once ended, the end screen takes over drawing; the world is neither stepped nor drawn.
		if (levelEnded) {
			GameActivity.getGameSession().draw();
			return;
		}
		if (countLimitReached) {
			countLimitReached = false;
			MenuScreen.hud.applyShapePurchase();
		}
		if (hintRequested) {
			hintRequested = false;
			hintDialog.initialize();
			hintOpen = true;
			worldRunning = false;
		}
		// The world steps only when no pause, overlay or exit fade is in the way, by a fixed 1/60
		// s per frame whatever the real frame rate.
		boolean running = worldRunning && !paused && !pauseMenuOpen && !hintOpen && !inAppOpen && !fadeOut;
		if (running) {
			world2D.update(1f / 60f);
			penguin.update(world2D.getBodiesArray(), 1f / 60f);
			// the turn a tap starts ends at stage 112; then the penguin sets off
			if (penguin.stage == 112 && PenguinController.state == 14)
				penguin.startEscape(false);
			// The end is checked only in frames where the world steps, so a pause after the
			// outcome delays the end.
			checkEnd();
		}
		drawWorld();
		drawHud();
		if (pauseMenuOpen)
			drawPauseMenu();
		if (hintOpen)
			hintDialog.draw();
		else if (inAppOpen)
			MenuScreen.hud.draw();
		if (fadeIn) {
			drawBackground(false, false);
			// fadeIn stays set until the tween is done, so the black fades out over several
			// frames.
			fadeIn = !fadeInPanel.isDone();
		}
		if (fadeOut) {
			drawBackground(false, true);
			// leave runs once the fade has reached its end.
			if (fadeOutPanel.isDone())
				leave();
		}
	}

	void drawWorld() {
		// Drawn before the flip, so the background is not turned over.
		SpriteManager.drawSprite(WORLD_BACKGROUNDS[currentPack % 4], 240, 160, 500, 320, 0.5f, 0.5f);
		// the world's y points up: turn the drawing over about the screen's middle line
		SpriteManager.pushMatrix();
		SpriteRenderer.rotateAroundPoint(240, 160, 0, 180, 1, 0, 0);
		for (IGT2D_Body b : world2D.getBodiesArray()) {
			BodyInfo info = BodyRegistry.lookup(b.getId());
			// Bodies without a BodyInfo, the penguin's own body and invisible bodies are skipped;
			// the penguin is drawn by drawByState below.
			if (info == null || b.getId() == PenguinController.penguinBodyId || !b.isVisible())
				continue;
			float x = b.getCenter().getFX(), y = b.getCenter().getFY();
			SpriteManager.pushMatrix();
			// Each body is turned about its own centre by its angle, inside its own matrix push.
			SpriteRenderer.rotateAroundPoint(x, y, 0, b.getAngle(), 0, 0, 1);
			// textureId 0 means no texture, and the colour image is drawn instead.
			SpriteManager.drawSprite(info.textureId != 0 ? info.textureId : info.colorId, x, y, info.width, info.height, 0.5f, 0.5f);
			SpriteManager.popMatrix();
		}
		for (int i = 0; i < fish.size(); i++)
			if (penguin.isFishActive(i))
				SpriteManager.drawSprite(R.drawable.fish, fish.get(i).x, fish.get(i).y, 24, 16, 0.5f, 0.5f);
		for (ShapeData ball : levelState.shapes)
			SpriteManager.drawSprite(ball.length, ball.x, ball.y, ball.vx, ball.vy, 0.5f, 0.5f);
		penguin.drawByState();
		// Matches the push made before the flip.
		SpriteManager.popMatrix();
	}

	void drawHud() {
		// One tween value shared by the three HUD buttons, so they animate in together.
		float in = timerAnim.animate(10, 0, 1, 5, 1);
		uiPanel.drawLabel("II", uiPanel.x, uiPanel.y, 0, in, 0.4f, 1866, 0);
		hintButton.drawLabel("Hint", hintButton.x, hintButton.y, 0, in, 0.35f, 1866, 0);
		inAppButton.drawLabel("Shop", inAppButton.x, inAppButton.y, 0, in, 0.35f, 1866, 0);
		TextStyles.poetsenSmallFont.drawText("Lives " + GameRenderer.playerData.getLifeCount() + "   Coins " + GameRenderer.playerData.getCoinCount(),
				300, 10, 0.4f, -4, -1, 0);
		for (ShapeGroup g : levelState.shapeGroups.values()) {
			SpriteManager.drawSprite(g.colorId, g.position.x, g.position.y, g.width, g.height, 0.5f, 0.5f);
			TextStyles.poetsenSmallFont.drawText("" + g.count, g.position.x - 18, g.position.y - 8, 0.35f, -4, -1, 0);
		}
		ShapeGroup dragged = levelState.draggedGroup;
		// The dragged shape follows the finger only while a touch is down, that is while
		// touchCursor.x >= 0.
		if (dragged != null && touchCursor.x >= 0)
			SpriteManager.drawSprite(dragged.colorId, touchCursor.x, touchCursor.y, dragged.width, dragged.height, 0.7f, 0.5f, 0.5f);
	}

	void drawPauseMenu() {
		// The tint covers the whole 480 x 320 screen behind the pause panel.
		SpriteManager.drawSprite(R.drawable.black_tint, 0, 0, 480, 320, 0.5f);
		SpriteManager.drawSprite(R.drawable.alert_rect, 240, 170, 220, 200, 0.5f, 0.5f);
		TextStyles.titleFont.drawText("Paused", 240, 60, 0.4f, -3, -1, 0);
		resumeButton.drawLabel("Resume", resumeButton.x, resumeButton.y, 0, 1, 0.35f, 1866, 0);
		musicToggle.drawLabel(GameSettings.isMusicEnabled() ? "Music On" : "Music Off", musicToggle.x, musicToggle.y, 0, 1, 0.35f, 1866, 0);
		sfxToggle.drawLabel(GameSettings.isSoundsEnabled() ? "Sound On" : "Sound Off", sfxToggle.x, sfxToggle.y, 0, 1, 0.35f, 1866, 0);
		homeButton.drawLabel("Home", homeButton.x, homeButton.y, 0, 1, 0.35f, 1866, 0);
	}

	/** Ends the level a moment after the penguin's outcome shows: the fish jump wins. */
	void checkEnd() {
		int state = PenguinController.state;
		// World y points up, so y below -40 means the penguin has left through the bottom; that
		// counts as an ending, fish or not.
		boolean fell = penguin.getPosition().y < -40;
		// endTime is taken once, at the first frame an ending shows; the level ends 1500 ms of
		// frame time later. Example: an outcome at 10,000 ms ends the level at the first stepped
		// frame after 11,500.
		if (endTime == 0 && (state == 15 || state == 16 || state == 6 || fell))
			endTime = GameRenderer.currentFrameTime;
		if (endTime != 0 && GameRenderer.currentFrameTime - endTime > 1500)
			endLevel(state == 15 && !fell);
	}

	void endLevel(boolean success) {
		levelEnded = true;
		levelSucceeded = success;
		levelActive = worldRunning = false;
		challengeWon = success && isChallengeMode;
		boolean newPack = false;
		// True only for the last level of the last pack (indices 14 and 3), which has no Next.
		boolean lastLevel = currentLevel + 1 >= MenuController.LEVEL_COUNT && currentPack + 1 >= MenuController.PACK_COUNT;
		if (success) {
			newPack = MenuController.completeLevel(currentPack, currentLevel, PenguinController.fishHit);
			recordSuccess();
			AchievementManager.getInstance().checkAchievements();
			RatePrompt.shouldShowRate();
			// Next (GameOverScreen) starts packIndex / levelIndex
			if (currentLevel + 1 < MenuController.LEVEL_COUNT) {
				levelIndex = currentLevel + 1;
			} else if (!lastLevel) {
				packIndex = currentPack + 1;
				levelIndex = 0;
			}
		}
		GameOverScreen gameOver = GameActivity.getGameSession();
		gameOver.nextButton.setEnabled(success && !lastLevel);
		gameOver.newPackShowing = newPack;
		gameOver.panelHidden = true;
		// a logged-in player's board fetches the friends' scores anew at each level's end
		gameOver.leaderboardEntries.clear();
		gameOver.fbFetchPending = true;
		GameOverScreen.screenState = 117;
		GameOverScreen.exitRequested = false;
		fadeInPanel.reset();
	}

	/** The figures AchievementManager reads. */
	void recordSuccess() {
		EncodedPrefs prefs = GameSettings.getPrefs();
		// countDayFails returns 0 on a new day, so the first win of a day stores 1 and later wins
		// count on from it.
		prefs.putInt("LEVELS_TODAY", countDayFails() + 1, true);
		prefs.putInt("LEVELS_DAY", today(), true);
		// load clears hintPurchased for each level, so this counts wins where no hint was bought
		// during that level.
		if (!HintDialog.hintPurchased)
			prefs.putInt("PLAY_WITHOUT_HINT", prefs.getInt("PLAY_WITHOUT_HINT", 0, true) + 1, true);
		String level = "p" + (currentPack + 1) + "l" + (currentLevel + 1);
		String done = getSuccessCount();
		// Example: done "p1l1~p1l3" and a first-try win on p1l2 store "p1l1~p1l3~p1l2"; wrapping
		// both sides in ~ stops p1l1 matching inside p1l10.
		if (attempts == 1 && !("~" + done + "~").contains("~" + level + "~"))
			prefs.putString("SINGLE_ATTEMPT_LEVELS", done.length() == 0 ? level : done + "~" + level, true);
		if (isChallengeMode)
			// a won challenge claims its reward: the credits the server grants come as coins
			FacebookManager.requestAction(challengeTitle, true, new FacebookManager.ActionListener() {
				public void onActionSuccess(int reward) {
					GameRenderer.playerData.setCoinsAndSync(reward);
				}

				public void onActionError(int errorCode) {
				}
			});
		// The prefs are saved once, after all the figures above are written.
		prefs.save();
	}

	void leave() {
		// Hands control back to the menu: level select is marked for reload, menu state 3 and
		// scene 0 are set.
		fadeOut = exiting = levelActive = false;
		LevelSelectScreen.needsReload = true;
		GameActivity.getMainScreen().pageManager.stop();
		MenuScreen.setScreen(101);
		MenuController.setMenuState(3);
		GameController.setSceneState(0);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		// Touches are ignored while loading, before the first level and during the exit fade.
		if (loadPending || world2D == null || fadeOut)
			return;
		// The end screen, then the hint, then the shop gets every touch while it is up, in that
		// priority.
		if (levelEnded) {
			GameActivity.getGameSession().onTouchEvent(event);
			return;
		}
		if (hintOpen) {
			hintDialog.onTouchEvent(event);
			return;
		}
		if (inAppOpen) {
			MenuScreen.hud.onTouchEvent(event);
			return;
		}
		int action = event.getAction();
		float rawX = event.getX(), rawY = event.getY();
		// Buttons take raw screen coordinates; drag and tap use the unscaled 480 x 320 units.
		float x = SpriteManager.unscaleX(rawX), y = SpriteManager.unscaleY(rawY);
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			// Only the pause menu's buttons respond while it is open, else only the three HUD
			// buttons.
			MenuButton[] buttons = pauseMenuOpen ? new MenuButton[] { resumeButton, musicToggle, sfxToggle, homeButton }
					: new MenuButton[] { uiPanel, hintButton, inAppButton };
			for (MenuButton b : buttons)
				b.onTouch(rawX, rawY, action);
		}
		// The open pause menu blocks dragging and taps on the penguin.
		if (pauseMenuOpen)
			return;
		// Read before the switch, so at ACTION_UP it is the group picked at ACTION_DOWN.
		ShapeGroup dragged = levelState.draggedGroup;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touchCursor.x = x;
			touchCursor.y = y;
			// Only groups with shapes left (count > 0) can be picked, and the first hit in palette
			// order wins.
			if (touchActive)
				for (ShapeGroup g : levelState.shapeGroups.values())
					if (g.count > 0 && g.containsPoint(touchCursor)) {
						levelState.draggedGroup = g;
						break;
					}
			// A press that picks no shape goes to the penguin as a tap.
			if (levelState.draggedGroup == null)
				penguin.handleTapPress(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			touchCursor.x = x;
			touchCursor.y = y;
			break;
		case MotionEvent.ACTION_UP:
			if (dragged != null) {
				// the drop is made on the GL thread, in draw
				pendingDrop = new Point2(x, y);
				pendingDropGroup = dragged;
				levelState.draggedGroup = null;
			} else {
				penguin.handleTapRelease(x, y);
			}
			// Hides the cursor and with it the drag preview.
			touchCursor.x = touchCursor.y = -10;
			break;
		}
	}

	/** The back key: closes a shop (also one opened over the hint), the hint or the pause menu, else opens the pause menu. */
	@Override
	public void reset() {
		// Same guard as for touches: no level, a load pending or the exit fade ignores the key.
		if (world2D == null || loadPending || fadeOut)
			return;
		if (levelEnded)
			GameActivity.getGameSession().reset();
		else if (inAppOpen)
			MenuScreen.hud.reset();
		else if (hintOpen)
			hintDialog.reset();
		else
			onButton(pauseMenuOpen ? 3 : 0);
	}

	/** Fades to black while leaving (exit), else from black after the level's start or end. */
	public static void drawBackground(boolean restart, boolean exit) {
		// Fading out runs alpha from 0 to 1 and fading in from 1 to 0; restart takes the fade-out
		// tween as well.
		float alpha = exit || restart ? fadeOutPanel.animate(10, 0, 1, 3, 30) : fadeInPanel.animate(10, 1, 0, 3, 30);
		if (alpha > 0)
			SpriteManager.drawSprite(R.drawable.black_tint, 0, 0, 480, 320, alpha);
	}

	/** Refills one life every LIFE_TIME up to MAX_LIVES; timeLeftText counts down to the next. */
	public static void updateTimer(long now) {
		// Nothing to refill before the player data exists.
		if (GameRenderer.playerData == null)
			return;
		int lives = GameRenderer.playerData.getLifeCount();
		if (lives >= MAX_LIVES) {
			timeLeftText = "Full";
			return;
		}
		long last = GameRenderer.playerData.getLastLifeTime();
		// Whole LIFE_TIME periods since the last refill. Example: 3 lives and a last refill 45
		// minutes ago give gained 2, lives 5, last moved on 40 minutes, and 15 minutes left.
		long gained = (now - last) / LIFE_TIME;
		if (gained > 0) {
			// last moves by whole periods, not to now, so time already waited in the current
			// period counts toward the next life.
			last += gained * LIFE_TIME;
			// setLastLifeTime does not commit; setLifeCount commits both
			GameRenderer.playerData.setLastLifeTime(last);
			// Capped: 8 lives after an hour away give 9, not 11.
			GameRenderer.playerData.setLifeCount((int) Math.min(MAX_LIVES, lives + gained));
		}
		// Seconds to the next life, never negative; 15 minutes give 900 s, shown as 15:00.
		long left = Math.max(0, LIFE_TIME - (now - last)) / 1000;
		timeLeftText = String.format("%02d:%02d", left / 60, left % 60);
	}

	/** The activity pauses: open the pause menu over a running level. */
	public static void showButtons() {
		// Only a level in progress gets the pause menu; the end screen is left as it is.
		if (levelActive && !levelEnded)
			pauseMenuOpen = true;
	}

	public static void setPaused() {
		GameActivity.getGameState().paused = true;
	}

	/** Per-frame hooks of PenguinController's update; nothing to check here. */
	public void onBillingReady() {
	}

	public void onBillingError() {
	}

	public static boolean isChallengeWon() {
		return challengeWon;
	}

	/** Levels completed today. */
	public static int countDayFails() {
		// A stored day other than today means no wins yet today.
		if (GameSettings.getPrefs().getInt("LEVELS_DAY", 0, true) != today())
			return 0;
		return GameSettings.getPrefs().getInt("LEVELS_TODAY", 0, true);
	}

	/** The claims ChallengeManager counts in the Facebook preferences. */
	public static int getChallengeCount() {
		// Read from a separate prefs file, not from GameSettings' encoded prefs.
		return SpriteManager.context.getSharedPreferences("facebook_preference", Context.MODE_PRIVATE).getInt("totalChallengeCount", 0);
	}

	public static int getChallengeCoinCount() {
		return SpriteManager.context.getSharedPreferences("facebook_preference", Context.MODE_PRIVATE).getInt("coinCountsWonByChallenges", 0);
	}

	/** The levels completed at the first attempt, "~"-joined as "p<pack>l<level>". */
	public static String getSuccessCount() {
		return GameSettings.getPrefs().getString("SINGLE_ATTEMPT_LEVELS", "", true);
	}

	static int today() {
		// Whole UTC days since the epoch (millis / 86,400,000), so the day changes at UTC
		// midnight, not at local midnight.
		return (int) (System.currentTimeMillis() / (24 * 60 * 60 * 1000L));
	}
}
