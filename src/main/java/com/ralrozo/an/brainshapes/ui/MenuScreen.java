/*
 * Runs the menu scene as one Screen that both draws and routes input for everything under it.
 * Until loadStep reaches LOAD_DONE, each draw call paints the progress bar and performs one load
 * step, so sounds, textures and child screens come into being across several frames; drawMain, the
 * buttons and the child screens exist only after that. Afterwards the static screen id picks which
 * child is drawn over the main menu and receives touches, the pendingScreen popups and the shared
 * purchase hud sit above it, and reset walks the same layers from the top down for the back key.
 */
package com.ralrozo.an.brainshapes.ui;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.checksum.HintChecksums;
import com.ralrozo.an.brainshapes.checksum.TextureChecksums;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.MenuController;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.layout.PrivacyPolicyDialog;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.facebook.AppRequest;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.gllibrary.music.MusicServiceConnection;
import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.gllibrary.render2.SpriteRenderer;
import com.ralrozo.an.gllibrary.util.PopupDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The menu scene: the load sequence (one step a frame while loadStep counts up), then the main
 * menu and the screens and overlays it hosts. Screen ids: 100 main menu, 101 level select, 102
 * pack select, 103 Facebook connect, 104 send lives to friends, 105 free lives by sharing, 106
 * Facebook permission, 107 update, 111 challenges. pendingScreen names the popup over the main
 * menu: 97 privacy policy, 98 restore progress, 99 none. The shared PurchaseScreen hud is drawn on
 * top while LevelSelectScreen.isShowingOverlay is set.
 */
public class MenuScreen implements Screen {

	/** A notice of incoming life requests; the count is Facebook's pending requests. */
	public static class Notice {
		/**
		 * Makes the Lives button show a count and hand requests on instead of opening the lives
		 * shop; onMenuButton clears it once the requests are sent.
		 */
		public boolean pending;

		public int getBlankCount() {
			return FacebookManager.getItems().size();
		}
	}

	/**
	 * Exists only from load step 5 on, so code that reaches it must run after loading has passed
	 * that step.
	 */
	public static PurchaseScreen hud;
	/**
	 * Counts 0 to LOAD_DONE; draw calls load(loadStep) and then increments it, so step 0 is a
	 * frame with no work and steps 1 to 7 do the loading.
	 */
	public static int loadStep;
	/**
	 * Multiplies the 10-pixel height of the load bar in drawLoading.
	 */
	public static float loadBarScale = 1;
	public static boolean adsEnabled, paused, policyPending, screenChanging;
	public static int pendingScreen = 99;
	public static String INVITED_FRIENDS_KEY = "INVITED_FRIENDS_COUNT";
	public static Notice lifeNotice = new Notice();
	/**
	 * isLoaded turns true once load(7) has run and loadStep has become 8.
	 */
	static final int LOAD_DONE = 8;
	/**
	 * Starts on the main menu; child screens change it through setScreen.
	 */
	private static int screen = 100;
	/**
	 * Grows the main menu labels from 0 to 1; goToMenu restarts it, so the buttons pop in again on
	 * each return.
	 */
	private static Tween menuIn = new Tween();

	public LevelSelectScreen pageManager;
	PackSelectScreen packScreen;
	FacebookConnectScreen facebookScreen;
	FriendInviteScreen inviteScreen;
	ShareLifeScreen shareScreen;
	PermissionDialog permissionDialog;
	PrivacyPolicyScreen privacyScreen;
	RestorePurchasePopup restorePopup;
	UpdateScreen updateScreen;
	ChallengeListPanel challengePanel;
	MenuButton challengeCloseButton;
	MenuButton[] buttons;
	/**
	 * Index i names buttons[i] and is the case onMenuButton takes; drawMain swaps in other texts
	 * for indexes 1, 6, 7 and 8.
	 */
	String[] labels = { "Play", "Lives", "Free Lives", "Send Lives", "Challenges", "More Games", "Music", "Sound", "Facebook", "Restore" };
	/**
	 * Each prompt is raised at most once per MenuScreen instance.
	 */
	boolean updateShown, permissionAsked;
	Context context;

	public MenuScreen(Context context) {
		this.context = context;
	}

	/** The music and sound buttons of the main menu and the pause menu. */
	public static void toggleMusic() {
		// The setting flips either way; the music service is only told when it is bound, hence the
		// null checks.
		if (GameSettings.isMusicEnabled()) {
			GameSettings.disableMusic();
			if (MusicServiceConnection.getService() != null)
				MusicServiceConnection.getService().fadeOut(1);
		} else {
			GameSettings.enableMusic();
			if (MusicServiceConnection.getService() != null)
				MusicServiceConnection.getService().playIfIdle(1);
		}
	}

	public static void toggleSounds() {
		if (GameSettings.isSoundsEnabled())
			GameSettings.disableSounds();
		else
			GameSettings.enableSounds();
	}

	public static boolean isLoaded() {
		return loadStep >= LOAD_DONE;
	}

	public static void setScreen(int id) {
		screen = id;
	}

	public static int getScreen() {
		return screen;
	}

	public static void goToMenu() {
		// Also restores menu state 2 so MenuController agrees, and restarts the button pop-in.
		screen = 100;
		menuIn.reset();
		MenuController.setMenuState(2);
	}

	/** Opens Facebook's invite dialog; each invite sent counts towards the invite achievement. */
	public static void inviteFriends() {
		// Posted to the handler, so the listener is set on the handler's thread, not on the render
		// thread that runs the menu.
		GameActivity.handler.post(new Runnable() {
			@Override
			public void run() {
				FacebookManager.setReadyListener(new FacebookManager.ReadyListener() {
					@Override
					public void onReady() {
						// The stored counter is read with default 0 and goes up by one each time
						// the ready listener fires.
						GameSettings.getPrefs().putInt(INVITED_FRIENDS_KEY, GameSettings.getPrefs().getInt(INVITED_FRIENDS_KEY, 0, true) + 1, true);
					}
				});
			}
		});
	}

	/**
	 * Each case relies only on earlier ones: step 4 reads TextureChecksums, first created in step
	 * 1, and step 7 enables touch only after step 6 has built every screen and button.
	 */
	void load(int step) {
		switch (step) {
		case 1:
			// initSounds runs before loadSounds, which loads into SoundManager.soundPool.
			SoundManager.initSounds(context);
			loadSounds();
			new TextureChecksums();
			new HintChecksums();
			break;
		case 2:
			// every picture in res/drawable, as the screens draw them by resource id
			for (Field f : R.drawable.class.getFields()) {
				try {
					// Reflection picks up every R.drawable id, so a new drawable loads without
					// changing this list; a field that cannot be read is logged and skipped.
					SpriteManager.loadResourceTexture(f.getInt(null), 0, 0);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			break;
		case 3:
			// Each atlas pairs a packed sheet with its region data; the integer is the id that
			// later draws pass to reach it.
			SpriteManager.loadAtlasTexture(-1743015364, "packer/buttons.png", "image_json/buttons_json.json");
			SpriteManager.loadAtlasTexture(-1795149994, "packer/leaderboard_pack.png", "image_json/leaderboard_pack_json.json");
			break;
		case 4:
			// One asset texture per entry, with the entry's value as texture id and its key as
			// name.
			for (Map.Entry<String, Integer> e : TextureChecksums.checksums.entrySet())
				SpriteManager.loadAssetTexture(e.getValue(), e.getKey(), false);
			break;
		case 5:
			// Progress is loaded before the hud and the session buttons are created.
			MenuController.loadProgress();
			hud = new PurchaseScreen(context);
			hud.initLayout();
			GameActivity.getGameSession().initButtons();
			break;
		case 6:
			pageManager = new LevelSelectScreen();
			packScreen = new PackSelectScreen();
			facebookScreen = new FacebookConnectScreen(context);
			facebookScreen.init();
			inviteScreen = new FriendInviteScreen(context);
			inviteScreen.init();
			shareScreen = new ShareLifeScreen(context);
			shareScreen.initialize();
			permissionDialog = new PermissionDialog(context);
			permissionDialog.setUp();
			privacyScreen = new PrivacyPolicyScreen();
			privacyScreen.init();
			restorePopup = new RestorePurchasePopup(context);
			restorePopup.initialize();
			updateScreen = new UpdateScreen(context);
			updateScreen.createButtons();
			challengePanel = new ChallengeListPanel(context);
			challengePanel.initialize();
			// Built last; drawMain and onTouchEvent use buttons without a null check.
			createButtons();
			break;
		case 7:
			// The preference records acceptance, so it is negated: with no stored value the
			// default false leaves policyPending set and opens popup 97.
			policyPending = !GameSettings.getPrefs().getBoolean("policy accepted", false, true);
			if (policyPending)
				pendingScreen = 97;
			// Sets screen 100 and restarts the pop-in before touch is switched on just below.
			goToMenu();
			GameRenderer.touchEnabled = true;
			// the deferred set-up (Facebook, billing, ads, sharing), then the premium check
			GameActivity.handler.sendEmptyMessage(131);
			GameActivity.handler.sendEmptyMessage(139);
			break;
		}
	}

	void loadSounds() {
		// Each id that soundPool.load returns is kept on SoundManager for later playback.
		SoundManager.clickSound = loadSound(R.raw.click_sound);
		SoundManager.rollSound = loadSound(R.raw.roll_sound);
		SoundManager.winSound = loadSound(R.raw.win_sound);
		SoundManager.loseSound = loadSound(R.raw.lose_sound);
		SoundManager.menuSound = loadSound(R.raw.menu_sound);
		SoundManager.startSound = loadSound(R.raw.start_sound);
		SoundManager.shapeDropSound = loadSound(R.raw.shape_drop_sound);
		SoundManager.stringTwangSound = loadSound(R.raw.string_twang_sound);
		SoundManager.bonusSound = loadSound(R.raw.bonus_sound);
		SoundManager.tickSound = loadSound(R.raw.tick_sound);
		SoundManager.breakSound = loadSound(R.raw.break_sound);
		SoundManager.slideSound = loadSound(R.raw.slide_sound);
		SoundManager.errorSound = loadSound(R.raw.error_sound);
		SoundManager.pauseSound = loadSound(R.raw.pause_sound);
		SoundManager.resumeSound = loadSound(R.raw.resume_sound);
		SoundManager.gameOverSound = loadSound(R.raw.game_over_sound);
		SoundManager.levelUpSound = loadSound(R.raw.level_up_sound);
		SoundManager.coinSound = loadSound(R.raw.coin_sound);
		SoundManager.hitSound = loadSound(R.raw.hit_sound);
		SoundManager.buttonSound = loadSound(R.raw.button_sound);
	}

	int loadSound(int resId) {
		// Priority 1; the returned id is what the pool plays later.
		return SoundManager.soundPool.load(context, resId, 1);
	}

	void createButtons() {
		buttons = new MenuButton[labels.length];
		for (int i = 0; i < labels.length; i++) {
			final int index = i;
			buttons[i] = new MenuButton("btn_blank_brown.png");
			buttons[i].setEnabled(true);
			// Play is the large centre button; indexes 1 to 5 sit in a row at y 230 every 90
			// pixels (60, 150, 240, 330, 420) and 6 to 9 in a row at y 280 (105, 195, 285, 375),
			// all centred by the 0.5 anchors.
			if (i == 0)
				buttons[i].storeBounds(240, 150, 120, 50, 0.5f, 0.5f);
			else if (i < 6)
				buttons[i].storeBounds(60 + (i - 1) * 90, 230, 80, 34, 0.5f, 0.5f);
			else
				buttons[i].storeBounds(105 + (i - 6) * 90, 280, 80, 34, 0.5f, 0.5f);
			buttons[i].setClickListener(new ResultCallback() {
				@Override
				public void onResult(MenuButton button) {
					SoundManager.playSound(SoundManager.clickSound);
					onMenuButton(index);
				}
			});
		}
		// Drawn inside the rotated challenge panel, so it turns with it; a click only starts the
		// closing spin through closeChallenges.
		challengeCloseButton = new MenuButton("btn_alert_close.png");
		challengeCloseButton.setEnabled(true);
		challengeCloseButton.storeBounds(345, 62, 25, 25, 0.5f, 0.5f);
		challengeCloseButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton button) {
				SoundManager.playSound(SoundManager.clickSound);
				closeChallenges();
			}
		});
	}

	void onMenuButton(int index) {
		switch (index) {
		case 0:
			setScreen(102);
			break;
		case 1:
			// while friends' gifts and asks wait: the gifts become lives, each ask is answered with a life
			if (lifeNotice.pending && lifeNotice.getBlankCount() > 0) {
				List<AppRequest> gifts = new ArrayList<AppRequest>(), asks = new ArrayList<AppRequest>();
				for (AppRequest request : FacebookManager.getItems())
					(request.type == 1 ? gifts : asks).add(request);
				// Cleared before the sends, so the label and this branch fall back to the lives
				// shop on the next press.
				lifeNotice.pending = false;
				FacebookManager.uploadItems(gifts);
				FacebookManager.sendItemsRequest(asks, GameRenderer.LIFE_KEY, "Lives for you", 1);
				break;
			}
			// With nothing pending, opens the lives alert of the shared hud; isShowingOverlay
			// routes draw and touch to it.
			hud.livesAlertOpen = true;
			PurchaseScreen.setCurrentScreen(108);
			LevelSelectScreen.isShowingOverlay = true;
			break;
		case 2:
			shareScreen.alertShown = true;
			setScreen(105);
			break;
		case 3:
			// the panel turns in from 270 to 360; its close turns it away from 0 to 90
			inviteScreen.slideFrom = 270;
			inviteScreen.slideTo = 360;
			inviteScreen.slideSpeed = 8;
			// All three animations and the offline notice restart, so the panel replays from the
			// start on every open.
			inviteScreen.slideAnim.reset();
			inviteScreen.fadeAnim.reset();
			inviteScreen.scrollAnim.reset();
			inviteScreen.scrollAnimating = true;
			inviteScreen.offlineShown = false;
			inviteScreen.closeButton.setEnabled(true);
			setScreen(104);
			break;
		case 4:
			// Opening spin: 270 to 360 with duration 8; closeChallenges reverses it with duration
			// 5.
			AlertPanel.rotationStart = 270;
			AlertPanel.rotationEnd = 360;
			AlertPanel.rotationStep = 8;
			AlertPanel.panelSlide.reset();
			setScreen(111);
			break;
		case 5:
			// the popup is an Android view, shown on the UI thread; its close clears screenChanging
			screenChanging = true;
			GameActivity.handler.post(new Runnable() {
				@Override
				public void run() {
					PopupDialog.show();
				}
			});
			break;
		case 6:
			toggleMusic();
			break;
		case 7:
			toggleSounds();
			break;
		case 8:
			// The same button logs out when signed in and otherwise opens the connect screen.
			if (FacebookManager.isLoggedIn())
				FacebookManager.logout();
			else
				setScreen(103);
			break;
		case 9:
			// Only marks the popup; draw and onTouchEvent show it while screen is 100.
			pendingScreen = 98;
			break;
		}
	}

	void closeChallenges() {
		// The panel is reset first; drawChallenges leaves screen 111 once the closing Tween
		// finishes.
		challengePanel.reset();
		AlertPanel.rotationStart = 360;
		AlertPanel.rotationEnd = 270;
		AlertPanel.rotationStep = 5;
		AlertPanel.panelSlide.reset();
	}

	/** The screen drawn over (or, for 101 and 102, instead of) the main menu. */
	Screen current() {
		// 100 and any id not listed give null, which draw, onTouchEvent and reset all check before
		// use.
		switch (screen) {
		case 101: return pageManager;
		case 102: return packScreen;
		case 103: return facebookScreen;
		case 104: return inviteScreen;
		case 105: return shareScreen;
		case 106: return permissionDialog;
		case 107: return updateScreen;
		case 111: return challengePanel;
		}
		return null;
	}

	@Override
	public void draw() {
		// Until loaded, a frame only draws the bar and performs one step; because loadStep++
		// follows the call, load sees 0 on the first frame.
		if (!isLoaded()) {
			drawLoading();
			load(loadStep++);
			return;
		}
		// Level and pack select cover the whole screen, so the menu behind them is not drawn.
		if (screen != 101 && screen != 102)
			drawMain();
		// Screen 111 goes through drawChallenges, which wraps the panel in its own rotation.
		if (screen == 111)
			drawChallenges();
		else if (current() != null)
			current().draw();
		// Popups show only over the bare main menu, and privacy takes precedence over restore.
		if (screen == 100 && pendingScreen == 97)
			privacyScreen.draw();
		else if (screen == 100 && pendingScreen == 98)
			restorePopup.draw();
		// Drawn last so the hud sits above every screen and popup.
		if (LevelSelectScreen.isShowingOverlay)
			hud.draw();
	}

	void drawLoading() {
		SpriteManager.drawSprite(R.drawable.bg_loading_i, 0, 0, 480, 320);
		// Example: at loadStep 4 the filled bar is 200 * 4 / 8 = 100 of its 200 pixels.
		float h = 10 * loadBarScale;
		SpriteManager.drawSprite(R.drawable.disable, 140, 290, 200, h);
		SpriteManager.drawSprite(R.drawable.enable, 140, 290, 200f * loadStep / LOAD_DONE, h);
	}

	void drawMain() {
		if (screen == 100) {
			// the update prompt waits for the policy's Accept, and a day after the last answer
			if (GameActivity.updateAvailable && !updateShown && !policyPending
					&& System.currentTimeMillis() - GameSettings.getPrefs().getLong("LAST_UPDATE_CALL", 0, true) >= 24 * 3600 * 1000L) {
				updateShown = true;
				setScreen(107);
			} else if (FacebookManager.isLoggedIn() && !FacebookManager.hasPermission("user_friends") && !permissionAsked) {
				permissionAsked = true;
				PermissionDialog.requestFriendsPermission();
				setScreen(106);
			}
		}
		SpriteManager.drawSprite(R.drawable.snow_bg, 0, 0, 480, 320);
		TextStyles.titleFont.drawText("Brain Shapes", 240, 40, 0.7f, -3, -1, 0);
		// The same Tween advances each frame, so the labels grow from 0 to 1 over 50 frames after
		// goToMenu.
		float scale = menuIn.animate(10, 0, 1, 5, 1);
		for (int i = 0; i < buttons.length; i++) {
			String label = labels[i];
			if (i == 6)
				label = GameSettings.isMusicEnabled() ? "Music On" : "Music Off";
			else if (i == 7)
				label = GameSettings.isSoundsEnabled() ? "Sound On" : "Sound Off";
			else if (i == 1 && lifeNotice.pending && lifeNotice.getBlankCount() > 0)
				label = "Lives (" + lifeNotice.getBlankCount() + ")";
			else if (i == 8 && FacebookManager.isLoggedIn())
				label = "Log Out";
			// Play's label is drawn at 0.6, the rest at 0.3.
			buttons[i].drawLabel(label, buttons[i].x, buttons[i].y, 0, scale, i == 0 ? 0.6f : 0.3f, 1866, 0);
		}
	}

	void drawChallenges() {
		// Duration is rotationStep * 100 in units of the 10 passed each frame: the opening step 8
		// takes 80 frames, the closing step 5 takes 50.
		float angle = AlertPanel.panelSlide.animate(10, AlertPanel.rotationStart, AlertPanel.rotationEnd, AlertPanel.rotationStep, 1);
		// The half-transparent tint stays outside the matrix push, so it darkens the menu without
		// turning.
		SpriteManager.drawSprite(R.drawable.black_tint, 0, 0, 480, 320, 0.5f);
		// Push and pop bracket the rotation so nothing drawn afterwards is turned.
		SpriteManager.pushMatrix();
		SpriteRenderer.rotateAroundPoint(240, 480, 0, angle, 0, 0, 1);
		SpriteManager.drawSprite(R.drawable.alert_rect_title, 240, 165, 240, 220, 0.5f, 0.5f);
		TextStyles.titleFont.drawText("Challenges", 240, 52, 0.35f, -3, -1, 0);
		challengeCloseButton.drawText();
		challengePanel.draw();
		SpriteManager.popMatrix();
		// Only the closing spin ends at 270, so the end of the opening spin at 360 leaves the
		// panel up.
		if (AlertPanel.rotationEnd == 270 && AlertPanel.panelSlide.isDone()) {
			goToMenu();
			setScreen(100);
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		// While paused or while the popup from button 5 is up, every touch is dropped.
		if (paused || screenChanging)
			return;
		// Each touch reaches exactly one layer, in the same top-down order draw stacks them.
		if (LevelSelectScreen.isShowingOverlay) {
			hud.onTouchEvent(event);
		} else if (screen == 100 && pendingScreen == 97) {
			privacyScreen.onTouchEvent(event);
		} else if (screen == 100 && pendingScreen == 98) {
			restorePopup.onTouchEvent(event);
		} else if (screen == 100) {
			int action = event.getAction();
			// Only down and up reach the buttons; moves are ignored.
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)
				for (MenuButton b : buttons)
					b.onTouch(event.getX(), event.getY(), action);
		} else {
			// The close button belongs to this class, not the panel, so it is fed here first,
			// without moves.
			if (screen == 111 && event.getAction() != MotionEvent.ACTION_MOVE)
				challengeCloseButton.onTouch(event.getX(), event.getY(), event.getAction());
			if (current() != null)
				current().onTouchEvent(event);
		}
	}

	/** The back key: closes the top overlay, or steps back one screen; on the bare main menu it leaves the game. */
	@Override
	public void reset() {
		// Dialogs shown as Android views come first; with popup 97 up over the menu no branch
		// matches, so back neither closes it nor leaves the game.
		if (PopupDialog.isShowing())
			PopupDialog.hide();
		else if (PrivacyPolicyDialog.isShowing)
			PrivacyPolicyDialog.hide();
		else if (paused || screenChanging)
			return;
		else if (LevelSelectScreen.isShowingOverlay)
			hud.reset();
		else if (screen == 100 && pendingScreen == 98)
			restorePopup.reset();
		else if (screen == 111)
			closeChallenges();
		else if (screen != 100 && current() != null)
			current().reset();
		else if (screen == 100 && pendingScreen == 99)
			((Activity) context).finish();
	}
}
