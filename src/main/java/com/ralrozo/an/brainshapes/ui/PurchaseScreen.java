/*
 * Runs the purchase overlays: a no-lives panel, a lives alert, a coin shop and a shape shop, each
 * picked by the static currentScreen code. Each frame draw() draws one panel; panels slide in and
 * out through Tween objects, and buttons are positioned with storeBounds and drawn only once the
 * slide-in tween is done, so their hit boxes follow the drawn layout. Touches go from onTouchEvent
 * to dispatchTouch, which routes them to the buttons of the top layer, and button callbacks set
 * open flags, deduct coins, start award animations or call billing and reward video. Open flags
 * shared with MenuScreen.hud, LevelScreen and LevelSelectScreen decide which layer is on top, and
 * a closing panel that slides past 400 has its tweens reset so it can open again. initLayout must
 * run before draw or touch handling, because it builds the panels, overlays and buttons.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.animation.FrameAnimation;
import com.ralrozo.an.brainshapes.animation.GlitterSystem;
import com.ralrozo.an.brainshapes.game.AchievementManager;
import com.ralrozo.an.brainshapes.game.BodyInfo;
import com.ralrozo.an.brainshapes.game.GameOverScreen;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.game.MenuController;
import com.ralrozo.an.brainshapes.game.ShapeGroup;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.facebook.RequestInfo;
import com.ralrozo.an.gllibrary.font.GlTextRenderer;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

import java.util.List;

public class PurchaseScreen implements Screen {

	// ===========================================================
	// Fields
	// ===========================================================
	private AskLifeScreen lifeRefill;
	/**
	 * Close button that is hit-tested on every dispatched touch, whatever the current screen; its
	 * callback only changes panel state when the screen code is 118.
	 */
	public MenuButton backButton;

	/**
	 * Picks the slide direction of the main no-lives board: true plays mainAlertIn, false plays
	 * mainAlertOut until the board passes 400, when it is reset to true for the next showing.
	 */
	public boolean mainPanelOpen = true;
	public ImageSprite livesAlertPanel;
	public ImageSprite coinsAlertPanel;
	public ImageSprite shopPanel;
	public ImageSprite noLivesBoard;
	public ImageSprite freeLivesPanel;

	/**
	 * Decides whether the free lives panel is drawn at all; freeLivesPanelShown separately picks
	 * its in or out tween.
	 */
	public boolean freeLivesOpen;
	public boolean livesAlertOpen;
	/**
	 * While set, the coin shop is drawn over the current panel and touches go to the coin buttons;
	 * cleared only after the coin shop has slid fully out.
	 */
	public boolean coinShopOpen;
	/**
	 * Chooses the coin shop's in or out tween; setting it false starts the slide-out, and
	 * drawCoinShop sets it back to true once the panel is off screen.
	 */
	public boolean coinsAlertOpen;
	public boolean shopAlertOpen;

	public ShareLifeScreen videoOverlay;

	private Context context = null;
	/**
	 * Static, so all instances share one screen code; draw, dispatchTouch and reset each switch on
	 * it (118, 108, 109, 1091 and 110 select panels, other values draw nothing).
	 */
	private static int currentScreen;
	/**
	 * Sentinel "NOTHING" means no shape is waiting; a shape button stores a name here and
	 * applyShapePurchase reads and resets it.
	 */
	private String pendingShape = "NOTHING";

	/**
	 * Static flag that shows the ask-friends overlay on the main panel and sends every touch to it
	 * instead of dispatchTouch.
	 */
	public static boolean lifeRefillActive;
	public static boolean freeLivesActive;

	// --- Coin Pack selectors ---
	private MenuButton coinPack1000Button;
	private MenuButton coinPack5000Button;
	private MenuButton coinPack10000Button;
	private MenuButton coinPack25000Button;

	// --- watch video and get lives and ask friends ---
	private MenuButton watchVideoButton;
	private MenuButton freeLivesButton;

	private MenuButton facebookConnectButton;
	private MenuButton askFriendsButton;

	// --- Life Buy selectors ---
	private MenuButton lifeBuy500Button;
	private MenuButton lifeBuy750Button;
	private MenuButton lifeBuy1000Button;

	// --- Coin Life Buy selectors ---
	private MenuButton coinLifeBuy500Button;
	private MenuButton coinLifeBuy750Button;
	private MenuButton coinLifeBuy1000Button;

	/**
	 * Set to the pack size only by the coin-lives buttons and decreased as applyPendingLives adds
	 * lives; drawMainScreen waits for it to reach exactly 0 before auto-closing.
	 */
	private float pendingLives;
	/**
	 * Shared 0..1 phase that drives the gentle size wobble of icons; it wraps back to 0 once it
	 * reaches 1.
	 */
	private float wavePhase;
	/**
	 * Horizontal shift of the main board; set to 60 while LevelSelectScreen shows its overlay.
	 */
	private float mainSlideOffset = 0f;

	// --- Shape selectors ---
	private MenuButton circleShapeButton;
	private MenuButton triangleShapeButton;
	private MenuButton smallSquareShapeButton;
	private MenuButton squareShapeButton;

	// +
	private MenuButton plusButton;

	private MenuButton closeShopAlertButton;
	private MenuButton closeCoinShopButton;
	private MenuButton closeLivesAlertButton;
	private MenuButton closeMainButton;
	private MenuButton noOpCloseButton;
	private MenuButton inviteFriendsButton;

	private MenuButton rewardVideoButton;

	private boolean lifeAwardPending; // true while the life award animation is playing
	private boolean lifeAwardDone;
	public static boolean purchaseBusy; // while set, touches and back presses are ignored
	private int pendingPurchaseLives; // how many lives were just bought (5/20/100)
	private int pendingCoinPurchase; // how many coins were just bought

	// Award animation for bought lives and coins
	private ProgressSequence lifeAward;

	// Coin glitter cluster spawners
	private GlitterSystem coinSlotLeft;
	private GlitterSystem coinSlot0;
	private GlitterSystem coinSlot1;
	private GlitterSystem coinSlot2;
	private GlitterSystem coinSlot3;

	// ===========================================================
	// Layout tables
	// ===========================================================

	private int[][] coinPackLayout = {
			// id, relX, relY, amount
			{ 1, 107, 240, 500 }, { 2, 265, 240, 2500 }, { 3, 431, 240, 5000 }, { 4, 587, 240, 12500 }
	};

	/**
	 * Image names drawn in the coin shop, indexed in step with the rows of coinPackLayout.
	 */
	private String[] coinPackImages = {
			"coin_1000.png", "coin_5000.png", "coin_10000.png", "coin_25000.png"
	};

	/**
	 * Rows are read by drawLivesAlert: column 1 and 2 are panel-relative positions passed to xAt
	 * and yAt, column 3 is the lives count drawn under each pack.
	 */
	private int[][] livesPackLayout = {
			// id, relX, relY, amount
			{ 1, 160, 205, 5 }, { 1, 350, 205, 20 }, { 1, 540, 205, 100 }
	};

	/**
	 * Image names drawn for the three lives packs, indexed in step with livesPackLayout.
	 */
	private String[] livesPackImages = {
			"lives_20.png", "lives_50.png", "lives_100.png"
	};

	/**
	 * Column 0 is passed straight to drawSpriteScaled as the texture, then relX, relY, width and
	 * height; the buy buttons in drawShapeShop reuse the relX of each row.
	 */
	private int[][] shopItemBounds = {
			// texture id, relX, relY, width, height
			{ 1429169230, 107, 240, 40, 40 }, { -923725320, 265, 240, 40, 40 }, { 2069463498, 431, 240, 40, 40 }, { -921878278, 587, 240, 40, 40 }
	};

	/**
	 * Selects which of the two alpha tweens drives the "remove ads" notice; toggled when the
	 * active tween finishes.
	 */
	boolean adNoticeFading;

	private float shopSlideOffset = 0.0f; // horizontal offset of the coin shop and free lives panels

	/**
	 * Life bar shown at the top of the main board; its y is set each frame from the bar slide
	 * tween.
	 */
	ImageSprite coinPackAlert = new ImageSprite(R.drawable.bar_purchase, 256f, 64f, 322f, 1.5f, 98f, 23f);
	private FrameAnimation lifeGlitter = new FrameAnimation(false);
	private Tween adNoticeAlphaUp = new Tween();
	private Tween adNoticeAlphaDown = new Tween();
	private Tween mainSlideIn = new Tween();
	private Tween mainSlideOut = new Tween();
	private FrameAnimation coinGlitter = new FrameAnimation(false);
	private Tween shopSlideIn = new Tween();
	private Tween shopSlideOut = new Tween();
	/**
	 * Coin bar shown at the top of the coin shop, positioned at x 430 in drawCoinShop.
	 */
	private ImageSprite coinHeaderPanel = new ImageSprite(R.drawable.bar_purchase, 256f, 64f, 322f, 1.5f, 98f, 23f);

	/**
	 * True plays freeLivesPanelIn, false plays freeLivesPanelOut; the close paths set it false and
	 * drawFreeLivesPanel restores it once the panel is gone.
	 */
	private boolean freeLivesPanelShown = true;
	private Tween mainPulseTween;
	public Tween coinAlertIn;
	private Tween livesAlertIn;
	public Tween shopAlertIn;
	private Tween livesAlertOut;
	public Tween shopAlertOut;
	public Tween coinAlertOut;
	private Tween shopPulse;
	private Tween livesPulse;
	private Tween coinPulse;
	private Tween mainAlertOut;
	public Tween mainAlertIn;
	private Tween freeLivesPanelIn;
	private Tween freeLivesPanelOut;
	private Tween freeLivesPulse;

	// ===========================================================
	// Constructors
	// ===========================================================

	public PurchaseScreen(Context context) {
		// The context is needed later by Ad_Handler.hasInternetConn in the video button callbacks.
		this.context = context;

		// Tweens used by main + alerts
		mainPulseTween = new Tween();
		coinAlertIn = new Tween();
		livesAlertIn = new Tween();
		shopAlertIn = new Tween();
		livesAlertOut = new Tween();
		shopAlertOut = new Tween();
		coinAlertOut = new Tween();
		shopPulse = new Tween();
		livesPulse = new Tween();
		coinPulse = new Tween();
		mainAlertOut = new Tween();
		mainAlertIn = new Tween();
		freeLivesPanelIn = new Tween();
		freeLivesPanelOut = new Tween();
		freeLivesPulse = new Tween();

		// Built here rather than in initLayout because the ask-friends button and the auto-close
		// logic reach into it; initLayout then calls its init.
		lifeRefill = new AskLifeScreen(context);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public String getPendingShape() {
		// Returns the shape chosen in the shape shop but not yet charged, or "NOTHING".
		return pendingShape;
	}

	public void setPendingShape(String pendingShape) {
		// applyShapePurchase switches on this string, so a null value would make that switch throw
		// NullPointerException.
		this.pendingShape = pendingShape;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void createButtons() {
		// Loads the texture the three lives buttons below are built from, so it must run before
		// those MenuButton constructors.
		SpriteManager.loadResourceTexture(R.drawable.coin_button, 170f, 80f);

		// ---------------- Life Buy selectors --------------------
		lifeBuy500Button = new MenuButton(R.drawable.coin_button);
		lifeBuy500Button.setEnabled(true);
		lifeBuy500Button.setMirrored(true);
		// Stored bounds are only a starting hit box; drawLivesAlert overwrites them every frame
		// with the laid-out position.
		lifeBuy500Button.storeBounds(149f, 218f, 60f, GameRenderer.scaleY(60f, 30f), 0.5f, 0.5f);
		// Costs 500 coins for 5 lives; the click is ignored apart from opening the coin shop when
		// the balance is short.
		lifeBuy500Button.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				// The balance check happens before anything changes, so a short balance only calls
				// notEnoughCoins and charges nothing.
				if (GameRenderer.playerData.getCoinsFromActivity() >= 500) {
					// Start the award
					pendingPurchaseLives = 5;
					// Starts the flying-lives animation; the lives themselves are added by
					// applyPendingLives as that animation reports changes.
					startLifeAwardAt(5);
					// Deduct coins immediately
					GameRenderer.playerData.setCoinsAndSync(-500);
					// Keeps a persisted running total of bought lives (for example 0 + 5 = 5 after
					// the first pack) so achievements can be checked against it right after the
					// save.
					int totalPurchaseLifeCount = GameSettings.getPrefs().getInt("Total Purchase Life Count", 0, false) + 5;
					GameSettings.getPrefs().putInt("Total Purchase Life Count", totalPurchaseLifeCount, false);
					GameSettings.getPrefs().save();
					AchievementManager.getInstance().checkAchievements();
				} else notEnoughCoins();
			}
		});

		// Same flow as the 500 button, but 750 coins buy 20 lives.
		lifeBuy750Button = new MenuButton(R.drawable.coin_button);
		lifeBuy750Button.setEnabled(true);
		lifeBuy750Button.setMirrored(true);
		lifeBuy750Button.storeBounds(239f, 218f, 60f, GameRenderer.scaleY(60f, 30f), 0.5f, 0.5f);
		lifeBuy750Button.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				if (GameRenderer.playerData.getCoinsFromActivity() >= 750) {
					pendingPurchaseLives = 20;
					startLifeAwardAt(20);
					GameRenderer.playerData.setCoinsAndSync(-750);
					int totalPurchaseLifeCount = GameSettings.getPrefs().getInt("Total Purchase Life Count", 0, false) + 20;
					GameSettings.getPrefs().putInt("Total Purchase Life Count", totalPurchaseLifeCount, false);
					GameSettings.getPrefs().save();
					AchievementManager.getInstance().checkAchievements();
				} else notEnoughCoins();
			}
		});

		// Same flow again, with 1000 coins buying 100 lives.
		lifeBuy1000Button = new MenuButton(R.drawable.coin_button);
		lifeBuy1000Button.setEnabled(true);
		lifeBuy1000Button.setMirrored(true);
		lifeBuy1000Button.storeBounds(329f, 218f, 60f, GameRenderer.scaleY(60f, 30f), 0.5f, 0.5f);
		lifeBuy1000Button.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				if (GameRenderer.playerData.getCoinsFromActivity() >= 1000) {
					pendingPurchaseLives = 100;
					startLifeAwardAt(100);
					GameRenderer.playerData.setCoinsAndSync(-1000);
					int totalPurchaseLifeCount = GameSettings.getPrefs().getInt("Total Purchase Life Count", 0, false) + 100;
					GameSettings.getPrefs().putInt("Total Purchase Life Count", totalPurchaseLifeCount, false);
					GameSettings.getPrefs().save();
					AchievementManager.getInstance().checkAchievements();
				} else notEnoughCoins();
			}
		});

		// --------------- Coin Life Buy selectors ----------------
		coinLifeBuy500Button = new MenuButton("btn_blank_brown_coin.png");
		// These three buttons sit on the main no-lives board; unlike the lives-alert buttons they
		// also set pendingLives, which holds back the board's auto-close until every bought life
		// has been added.
		coinLifeBuy500Button.setEnabled(true);
		coinLifeBuy500Button.storeBounds(127f, 206f, 50f, GameRenderer.scaleY(50f, 24f), 0.5f, 0.5f);
		coinLifeBuy500Button.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				if (GameRenderer.playerData.getCoinsFromActivity() >= 500) {
					pendingPurchaseLives = 5;
					pendingLives = 5f;
					// Both branches call startLifeAwardShop with the same amount; that method
					// itself chooses positions by menu state.
					if (MenuController.getMenuState() != 1) {
						startLifeAwardShop(5);
					} else {
						startLifeAwardShop(5);
					}
					GameRenderer.playerData.setCoinsAndSync(-500);
					int totalPurchaseLifeCount = GameSettings.getPrefs().getInt("Total Purchase Life Count", 0, false) + 5;
					GameSettings.getPrefs().putInt("Total Purchase Life Count", totalPurchaseLifeCount, false);
					GameSettings.getPrefs().save();
					AchievementManager.getInstance().checkAchievements();
				} else notEnoughCoins();
			}
		});

		// 750 coins for 20 lives, with the same flow as the 500 button above.
		coinLifeBuy750Button = new MenuButton("btn_blank_brown_coin.png");
		coinLifeBuy750Button.setEnabled(true);
		coinLifeBuy750Button.storeBounds(179f, 206f, 50f, GameRenderer.scaleY(50f, 24f), 0.5f, 0.5f);
		coinLifeBuy750Button.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				if (GameRenderer.playerData.getCoinsFromActivity() >= 750) {
					pendingPurchaseLives = 20;
					pendingLives = 20f;
					if (MenuController.getMenuState() != 1) {
						startLifeAwardShop(20);
					} else {
						startLifeAwardShop(20);
					}
					GameRenderer.playerData.setCoinsAndSync(-750);
					int totalPurchaseLifeCount = GameSettings.getPrefs().getInt("Total Purchase Life Count", 0, false) + 20;
					GameSettings.getPrefs().putInt("Total Purchase Life Count", totalPurchaseLifeCount, false);
					GameSettings.getPrefs().save();
					AchievementManager.getInstance().checkAchievements();
				} else notEnoughCoins();
			}
		});

		// 1000 coins for 100 lives, with the same flow as the 500 button above.
		coinLifeBuy1000Button = new MenuButton("btn_blank_brown_coin.png");
		coinLifeBuy1000Button.setEnabled(true);
		coinLifeBuy1000Button.storeBounds(230f, 206f, 50f, GameRenderer.scaleY(50f, 24f), 0.5f, 0.5f);
		coinLifeBuy1000Button.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				if (GameRenderer.playerData.getCoinsFromActivity() >= 1000) {
					pendingPurchaseLives = 100;
					pendingLives = 100f;
					if (MenuController.getMenuState() != 1) {
						startLifeAwardShop(100);
					} else {
						startLifeAwardShop(100);
					}
					GameRenderer.playerData.setCoinsAndSync(-1000);
					int totalPurchaseLifeCount = GameSettings.getPrefs().getInt("Total Purchase Life Count", 0, false) + 100;
					GameSettings.getPrefs().putInt("Total Purchase Life Count", totalPurchaseLifeCount, false);
					GameSettings.getPrefs().save();
					AchievementManager.getInstance().checkAchievements();
				} else notEnoughCoins();
			}
		});

		// --------------- Facebook selectors ----------------
		facebookConnectButton = new MenuButton("btn_fconnect.png");
		// Shown on the main board in place of the ask-friends button while FacebookManager reports
		// no login.
		facebookConnectButton.setEnabled(true);
		facebookConnectButton.storeBounds(139f, 260f, 70f, GameRenderer.scaleY(70f, 30f), 0.5f, 0.5f);
		facebookConnectButton.setClickListener(new ResultCallback() {

			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.clickSound);
				// Only starts the login; the board switches to the ask-friends button on the next
				// frame that isLoggedIn returns true.
				FacebookManager.login();
			}
		});

		// Shares the connect button's position; drawMainScreen and dispatchTouch use only one of
		// the two, depending on the login state.
		askFriendsButton = new MenuButton("btn_fasklives.png");
		askFriendsButton.setEnabled(true);
		askFriendsButton.storeBounds(139f, 260f, 70f, GameRenderer.scaleY(70f, 30f), 0.5f, 0.5f);
		askFriendsButton.setClickListener(new ResultCallback() {

			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.clickSound);
				// Restarts the overlay's spin-in from 90 to 0 degrees at speed 8 before it is
				// shown, so each opening animates from the start.
				lifeRefill.angleAnimator.reset();
				lifeRefill.startAngle = 90f;
				lifeRefill.endAngle = 0f;
				lifeRefill.spinSpeed = 8f;
				lifeRefill.closeButton.setEnabled(true);
				// Clears the selected mark on every friend left over from a previous request
				// before the overlay opens; the list size is read once, so the loop covers the ids
				// present at that moment.
				List<String> selected = FacebookManager.getSelectedFriendIds();
				float friendCount = selected.size();
				for (int i = 0; i < friendCount; i++) {
					RequestInfo friend = FacebookManager.getFriendById(selected.get(i));
					if (friend.selected) {
						friend.selected = false;
					}
				}
				// Also empties the overlay's own selection so no earlier choice is sent with the
				// next request.
				lifeRefill.selectedFriends.clear();
				// Raising this flag makes drawMainScreen draw the overlay and makes onTouchEvent
				// hand it all touches.
				lifeRefillActive = true;
				SoundManager.playSound(SoundManager.menuSound);
			}
		});

		// --------------- lives selectors ----------------
		freeLivesButton = new MenuButton("btn_getfreelives.png");
		// Opens the share-lives overlay; videoOverlay is created in initLayout, so this button
		// must not be clicked before that runs.
		freeLivesButton.setEnabled(true);
		freeLivesButton.storeBounds(219f, 260f, 70f, GameRenderer.scaleY(70f, 30f), 0.5f, 0.5f);
		freeLivesButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.clickSound);
				// Both the overlay's own alert flag and the static freeLivesActive must be set:
				// one shows its alert, the other makes this screen draw it and forward touches.
				videoOverlay.alertShown = true;
				freeLivesActive = true;
				SoundManager.playSound(SoundManager.menuSound);
			}
		});

		// Watch-video button of the lives alert; drawLivesAlert disables it once the player holds
		// MAX_LIVES.
		watchVideoButton = new MenuButton(R.drawable.watch_video);
		watchVideoButton.setEnabled(true);
		watchVideoButton.storeBounds(219f, 260f, 70f, GameRenderer.scaleY(70f, 30f), 0.5f, 0.5f);
		watchVideoButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.clickSound);
				// Checks run in order and the first failing one shows its message: no connection,
				// then no cached video (which also starts caching another), then a false ad
				// status; only when all pass is the video shown.
				if (!Ad_Handler.hasInternetConn(context)) {
					GameRenderer.showMessageId(462);
				} else if (!IGT_Ad_RewardVideoAdManager.isRewardVideoAvailable()) {
					// Cache it again
					IGT_Ad_RewardVideoAdManager.cacheRewardVideo();
					GameRenderer.showMessageId(463);
				} else if (!IGT_Ad_RewardVideoAdManager.getRewardVideoAdStatus()) {
					GameRenderer.showMessageId(138);
				} else {
					// Marks the reward as lives rather than coins so the reward handler in
					// GameRenderer knows what to grant when the video ends.
					GameRenderer.rewardLivesPending = true;
					GameRenderer.rewardCoinsPending = false;
					IGT_Ad_RewardVideoAdManager.ShowRewardVideo();
				}
				SoundManager.playSound(SoundManager.menuSound);
			}
		});

		// --------------- Coin Pack selectors ----------------
		coinPack1000Button = new MenuButton("btn_blank_brown.png");
		// Coin pack buttons start the coin animation and the billing flow at once; coins
		// themselves are not added in this file.
		coinPack1000Button.setEnabled(true);
		coinPack1000Button.storeBounds(100f, 235f, 62.5f, GameRenderer.scaleY(62.5f, 31.25f), 0.5f, 0.5f);
		coinPack1000Button.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				// The award animation is chosen by the pack size; startCoinAward ignores any size
				// other than 1000, 5000, 10000 and 25000.
				startCoinAward(1000);
				SoundManager.playSound(SoundManager.loseSound);
				pendingCoinPurchase = 1_000;
				// The product id passed to billing must match the id used for the price label in
				// drawCoinShop.
				GameActivity.billing.purchase("igt.bs.1000coins", GameActivity.billingProducts);
			}
		});

		coinPack5000Button = new MenuButton("btn_blank_brown.png");
		coinPack5000Button.setEnabled(true);
		coinPack5000Button.storeBounds(190f, 235f, 62.5f, GameRenderer.scaleY(62.5f, 31.25f), 0.5f, 0.5f);
		coinPack5000Button.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				startCoinAward(5000);
				SoundManager.playSound(SoundManager.loseSound);
				pendingCoinPurchase = 5000;
				GameActivity.billing.purchase("igt.bs.5000coins", GameActivity.billingProducts);
			}
		});

		coinPack10000Button = new MenuButton("btn_blank_brown.png");
		coinPack10000Button.setEnabled(true);
		coinPack10000Button.storeBounds(280f, 235f, 62.5f, GameRenderer.scaleY(62.5f, 31.25f), 0.5f, 0.5f);
		coinPack10000Button.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				startCoinAward(10000);
				pendingCoinPurchase = 10_000;
				GameActivity.billing.purchase("igt.bs.10000coins", GameActivity.billingProducts);
			}
		});

		coinPack25000Button = new MenuButton("btn_blank_brown.png");
		coinPack25000Button.setEnabled(true);
		coinPack25000Button.storeBounds(370f, 235f, 62.5f, GameRenderer.scaleY(62.5f, 31.25f), 0.5f, 0.5f);
		coinPack25000Button.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				startCoinAward(25000);
				SoundManager.playSound(SoundManager.loseSound);
				pendingCoinPurchase = 25_000;
				GameActivity.billing.purchase("igt.bs.25000coins", GameActivity.billingProducts);
			}
		});

		// --------------- Shape selectors ----------------
		circleShapeButton = new MenuButton("btn_blank_brown_coin.png");
		// Shape buttons only check the balance and record the choice; the coins are taken later in
		// applyShapePurchase.
		circleShapeButton.setEnabled(true);
		circleShapeButton.storeBounds(140f, 225f, 80f, GameRenderer.scaleY(80f, 50f), 0.5f, 0.5f);
		circleShapeButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				// The circle needs 50 coins, the triangle 100, the small square 250 and the square
				// 500, the same prices taken by applyShapePurchase.
				if (GameRenderer.playerData.getCoinsFromActivity() >= 50) {
					setPendingShape("CIRCLE");
					// Raising this flag is how the level is told a shape has been bought and is
					// waiting.
					LevelScreen.countLimitReached = true;
				} else notEnoughCoins();
				SoundManager.playSound(SoundManager.menuSound);
			}
		});

		triangleShapeButton = new MenuButton("btn_blank_brown_coin.png");
		triangleShapeButton.setEnabled(true);
		triangleShapeButton.storeBounds(205f, 225f, 80f, GameRenderer.scaleY(80f, 50f), 0.5f, 0.5f);
		triangleShapeButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				if (GameRenderer.playerData.getCoinsFromActivity() >= 100) {
					setPendingShape("TRIANGLE");
					LevelScreen.countLimitReached = true;
				} else notEnoughCoins();
				SoundManager.playSound(SoundManager.menuSound);
			}
		});

		smallSquareShapeButton = new MenuButton("btn_blank_brown_coin.png");
		smallSquareShapeButton.setEnabled(true);
		smallSquareShapeButton.storeBounds(275f, 225f, 80f, GameRenderer.scaleY(80f, 50f), 0.5f, 0.5f);
		smallSquareShapeButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				if (GameRenderer.playerData.getCoinsFromActivity() >= 250) {
					setPendingShape("SMALL_SQUARE");
					LevelScreen.countLimitReached = true;
				} else notEnoughCoins();
				SoundManager.playSound(SoundManager.menuSound);
			}
		});

		squareShapeButton = new MenuButton("btn_blank_brown_coin.png");
		squareShapeButton.setEnabled(true);
		squareShapeButton.storeBounds(340f, 225f, 80f, GameRenderer.scaleY(80f, 50f), 0.5f, 0.5f);
		squareShapeButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.loseSound);
				if (GameRenderer.playerData.getCoinsFromActivity() >= 500) {
					setPendingShape("SQUARE");
					LevelScreen.countLimitReached = true;
				} else notEnoughCoins();
				SoundManager.playSound(SoundManager.menuSound);
			}
		});

		// ---------------- close shop Selector ----------------------
		closeShopAlertButton = new MenuButton("btn_alert_close.png");
		// Close button of the shape shop, also used while the coin shop is stacked on it.
		closeShopAlertButton.setEnabled(true);
		closeShopAlertButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.clickSound);
				// When the coin shop is on top, only that layer starts closing; otherwise the
				// shape shop closes and the world resumes running.
				if (coinShopOpen) {
					coinsAlertOpen = false;
				} else {
					shopAlertOpen = false;
					LevelScreen.worldRunning = true;
				}
				SoundManager.playSound(SoundManager.menuSound);
			}
		});

		// ---------------- close Selector ------------------
		closeMainButton = new MenuButton("btn_alert_close.png");
		// Starts the main board's slide-out; drawMainScreen finishes the close once the board
		// passes 400.
		closeMainButton.setEnabled(true);
		closeMainButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.clickSound);
				mainPanelOpen = false;
				SoundManager.playSound(SoundManager.menuSound);
			}
		});

		// ---------------- close Selector without action ------------------
		noOpCloseButton = new MenuButton("btn_alert_close.png");
		// Drawn on the free lives panel; its callback is empty and dispatchTouch never hit-tests
		// it.
		noOpCloseButton.setEnabled(true);
		noOpCloseButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {}
		});

		// ---------------- close Selector ------------------
		closeCoinShopButton = new MenuButton("btn_alert_close.png");
		// Starts the coin shop slide-out; drawCoinShop clears coinShopOpen once it is off screen.
		closeCoinShopButton.setEnabled(true);
		closeCoinShopButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.clickSound);
				coinsAlertOpen = false;
				SoundManager.playSound(SoundManager.menuSound);
			}
		});

		closeLivesAlertButton = new MenuButton("btn_alert_close.png");
		// Closes the topmost layer over the lives alert: the coin shop first, then the free lives
		// panel, and the lives alert only when neither is open.
		closeLivesAlertButton.setEnabled(true);
		closeLivesAlertButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.clickSound);
				// Checking coinShopOpen first matters because the coin shop draws above the other
				// panels; closing a lower layer first would leave the shop in front.
				if (coinShopOpen) {
					coinsAlertOpen = false;
				} else if (freeLivesOpen) {
					freeLivesPanelShown = false;
				} else {
					livesAlertOpen = false;
				}
				SoundManager.playSound(SoundManager.menuSound);
			}
		});

		backButton = new MenuButton("btn_alert_close.png");
		// Hit-tested last in dispatchTouch for every screen.
		backButton.setEnabled(true);
		backButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.clickSound);
				// Layers close in the same priority as elsewhere: coin shop, then free lives
				// panel, then the main board itself.
				if (getCurrentScreen() == 118) {
					if (coinShopOpen) {
						coinsAlertOpen = false;
					} else if (freeLivesOpen) {
						freeLivesPanelShown = false;
					} else {
						mainPanelOpen = false;
					}
				}
				// The interstitial check runs on every click, including on screens other than 118
				// where no panel is closed.
				GameRenderer.maybeShowInterstitial();
				SoundManager.playSound(SoundManager.menuSound);
			}
		});

		// ---------------- + Selector ----------------------
		plusButton = new MenuButton("btn_plus.png");
		// The plus button beside the coin bar in the shape shop opens the coin shop.
		plusButton.setEnabled(true);
		plusButton.storeBounds(279f, 112f, 25f, 25f, 0.5f, 0.5f);
		plusButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.clickSound);
				// notEnoughCoins is reused here only to open the coin shop; the overlay flag also
				// makes drawCoinShop shift its panel 60 units right.
				notEnoughCoins();
				backButton.setEnabled(true);
				LevelSelectScreen.isShowingOverlay = true;
				SoundManager.playSound(SoundManager.menuSound);
			}
		});

		rewardVideoButton = new MenuButton(R.drawable.btn_watchvideo);
		// Reward-video button on the main board and the free lives panel; drawMainScreen and
		// drawFreeLivesPanel enable or disable it every frame.
		rewardVideoButton.setEnabled(true);
		rewardVideoButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {
				SoundManager.playSound(SoundManager.clickSound);
				// Unlike watchVideoButton, this path does not check the ad status; the draw
				// methods disable the button instead while that status is false.
				if (!Ad_Handler.hasInternetConn(context)) {
					GameRenderer.showMessageId(462);
					return;
				}
				if (!IGT_Ad_RewardVideoAdManager.isRewardVideoAvailable()) {
					// Cache it again
					IGT_Ad_RewardVideoAdManager.cacheRewardVideo();
					GameRenderer.showMessageId(463);
					return;
				}
				// Asks for lives, not coins, as the reward.
				GameRenderer.rewardLivesPending = true;
				GameRenderer.rewardCoinsPending = false;
				IGT_Ad_RewardVideoAdManager.ShowRewardVideo();
			}
		});

		inviteFriendsButton = new MenuButton("btn_invitefriends.png");
		// Drawn on the free lives panel with an empty callback.
		inviteFriendsButton.setEnabled(true);
		inviteFriendsButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton btn) {}
		});
	}

	/**
	 * Builds the share-lives overlay, the panels and glitter spawners and then the buttons; must
	 * run once before draw or touch handling, since those use every object created here.
	 */
	public void initLayout() {
		videoOverlay = new ShareLifeScreen(context);
		videoOverlay.initialize();
		videoOverlay.onResume();
		lifeRefill.init();
		lifeRefill.release();
		livesAlertPanel = new ImageSprite(R.drawable.alert_rect, 700f, 500f, 240f, 160f, 350f, 204f);
		coinsAlertPanel = new ImageSprite(R.drawable.alert_rect, 700f, 500f, 240f, 160f, 300f, 180f);
		// Glitter spawners are placed from coinsAlertPanel positions, so the panel must be built
		// first; the left one sits 60 units left of the first coin pack.
		coinSlotLeft = new GlitterSystem(coinsAlertPanel.xAt(coinPackLayout[0][1]) - 60f, coinsAlertPanel.yAt(coinPackLayout[0][2]), 52.5f, 65.625f, 10f);
		coinSlot0 = new GlitterSystem(coinsAlertPanel.xAt(coinPackLayout[0][1]), coinsAlertPanel.yAt(coinPackLayout[0][2]), 52.5f, 65.625f, 10f);
		coinSlot1 = new GlitterSystem(coinsAlertPanel.xAt(coinPackLayout[1][1]), coinsAlertPanel.yAt(coinPackLayout[1][2]), 52.5f, 65.625f, 10f);
		coinSlot2 = new GlitterSystem(coinsAlertPanel.xAt(coinPackLayout[2][1]), coinsAlertPanel.yAt(coinPackLayout[2][2]), 52.5f, 65.625f, 10f);
		coinSlot3 = new GlitterSystem(coinsAlertPanel.xAt(coinPackLayout[3][1]), coinsAlertPanel.yAt(coinPackLayout[3][2]), 52.5f, 65.625f, 10f);
		shopPanel = new ImageSprite(R.drawable.alert_rect, 700f, 500f, 240f, 160f, 400f, 204f);
		noLivesBoard = new ImageSprite(R.drawable.alert_board, 380f, 520f, 180f, 160f, 195f, 220f);
		freeLivesPanel = new ImageSprite(R.drawable.alert_rect_title, 640f, 400f, 180f, 160f, 170f, 170f);
		// Buttons are created after the overlays because the free-lives button callback touches
		// videoOverlay.
		createButtons();
		SpriteManager.loadResourceTexture(R.drawable.bar_purchase, 128f, 32f);
	}

	/**
	 * Starts the lives award for the lives alert, with a start x that moves right for bigger packs
	 * (170, 235, 305) to sit over the pack that was bought; any other amount leaves lifeAward and
	 * lifeAwardPending unchanged.
	 */
	public void startLifeAwardAt(int amount) {
		switch (amount) {
			case 5:
				lifeAward = new ProgressSequence(5, -1743015364, "life_150.png", 10, 40, 170f, 130f, 15f, 15f, 110, 210);
				lifeAwardPending = true;
				break;
			case 20:
				lifeAward = new ProgressSequence(5, -1743015364, "life_150.png", 10, 40, 235f, 130f, 15f, 15f, 150, 210);
				lifeAwardPending = true;
				break;
			case 100:
				lifeAward = new ProgressSequence(5, -1743015364, "life_150.png", 10, 40, 305f, 130f, 15f, 15f, 220, 210);
				lifeAwardPending = true;
				break;
		}
	}

	/**
	 * Starts the lives award for the main board; when the menu state is not 1 the start x is
	 * shifted 60 units right, for example 131 becomes 191 for the 5-life pack.
	 */
	public void startLifeAwardShop(int amount) {
		switch (amount) {
			case 5:
				if (MenuController.getMenuState() == 1) {
					lifeAward = new ProgressSequence(5, -1743015364, "life_150.png", 10, 40, 131f, 145f, 15f, 15f, 100, 240);
				} else {
					lifeAward = new ProgressSequence(5, -1743015364, "life_150.png", 10, 40, 191f, 145f, 15f, 15f, 100, 240);
				}
				lifeAwardPending = true;
				break;
			case 20:
				if (MenuController.getMenuState() == 1) {
					lifeAward = new ProgressSequence(5, -1743015364, "life_150.png", 10, 40, 180f, 145f, 15f, 15f, 145, 240);
				} else {
					lifeAward = new ProgressSequence(5, -1743015364, "life_150.png", 10, 40, 240f, 145f, 15f, 15f, 100, 240);
				}
				lifeAwardPending = true;
				break;
			case 100:
				if (MenuController.getMenuState() == 1) {
					lifeAward = new ProgressSequence(5, -1743015364, "life_150.png", 10, 40, 225f, 145f, 15f, 15f, 190, 240);
				} else {
					lifeAward = new ProgressSequence(5, -1743015364, "life_150.png", 10, 40, 285f, 145f, 15f, 15f, 100, 240);
				}
				lifeAwardPending = true;
				break;
		}
	}

	// Add pending lives to game state as they "arrive"
	void applyPendingLives() {
		// Runs each frame while the award plays; each time the sequence reports a change, one
		// fifth of the pack is added, for example a 20-life pack adds 20 / 5 = 4 lives and lowers
		// pendingLives by 4.
		if (lifeAward.changed) {
			int purchasedLives = pendingPurchaseLives / 5;
			int livesCount = GameRenderer.playerData.getLifeCount() + purchasedLives;
			GameRenderer.playerData.setLifeCount(livesCount);
			// Clearing the flag here keeps the same change from being counted again on the next
			// frame.
			lifeAward.changed = false;
			this.pendingLives -= (float) purchasedLives;
		}
	}

	/**
	 * Builds the coin award sequence at the position of the bought pack, with x picked by menu
	 * state (for 1000 coins, 135 when the state is not 1, else 77); an unknown amount changes
	 * nothing.
	 */
	public void startCoinAward(int amount) {
		switch (amount) {
			case 1000:
				if (MenuController.getMenuState() != 1) {
					lifeAward = new ProgressSequence(10, -1743015364, "coin_150.png", 5, 20, 135f, 150f, 380f, 10f, 165, 200);
				} else {
					lifeAward = new ProgressSequence(10, -1743015364, "coin_150.png", 5, 20, 77f, 150f, 380f, 10f, 165, 200);
				}
				// Every case leaves purchaseBusy false, so drawCoinShop does not advance this
				// sequence until something else sets the flag.
				purchaseBusy = false;
				break;
			case 5000:
				if (MenuController.getMenuState() != 1) {
					lifeAward = new ProgressSequence(10, -1743015364, "coin_150.png", 5, 20, 200f, 150f, 380f, 10f, 230, 200);
				} else {
					lifeAward = new ProgressSequence(10, -1743015364, "coin_150.png", 5, 20, 146f, 150f, 380f, 10f, 230, 200);
				}
				purchaseBusy = false;
				break;
			case 10000:
				if (MenuController.getMenuState() != 1) {
					lifeAward = new ProgressSequence(10, -1743015364, "coin_150.png", 5, 20, 270f, 150f, 380f, 10f, 300, 200);
				} else {
					lifeAward = new ProgressSequence(10, -1743015364, "coin_150.png", 5, 20, 217f, 150f, 380f, 10f, 300, 200);
				}
				purchaseBusy = false;
				break;
			case 25000:
				if (MenuController.getMenuState() != 1) {
					lifeAward = new ProgressSequence(10, -1743015364, "coin_150.png", 5, 20, 340f, 150f, 380f, 10f, 370, 200);
				} else {
					lifeAward = new ProgressSequence(10, -1743015364, "coin_150.png", 5, 20, 285f, 150f, 380f, 10f, 370, 200);
				}
				purchaseBusy = false;
		}
	}

	/**
	 * Opens the coin shop over the current panel; resetting the tweens first makes the shop slide
	 * in from its start even if it was shown before.
	 */
	public void notEnoughCoins() {
		coinPulse.reset();
		coinAlertIn.reset();
		coinAlertOut.reset();
		shopSlideIn.reset();
		shopSlideOut.reset();
		coinsAlertOpen = true;
		coinShopOpen = true;
	}

	/**
	 * Darkens the whole 480 by 320 screen at 0.5 and then draws the panel for the current screen
	 * code; codes 109 and 1091 both draw the coin shop, and any other code draws only the tint.
	 */
	@Override
	public void draw() {
		SpriteManager.pushMatrix();
		/* Dull the screen */
		SpriteManager.drawSprite(R.drawable.black_tint, new float[] {
				0f, 0f, 480f, 320f, 0.5f
		});
		switch (getCurrentScreen()) {
			case 118:
				drawMainScreen();
				break;
			case 108:
				drawLivesAlert();
				break;
			case 109:
			case 1091:
				drawCoinShop();
				break;
			case 110:
				drawShapeShop();
				break;
			default:
				break;
		}
		SpriteManager.popMatrix();
	}

	/**
	 * Draws the no-lives board with its life bar, the lives packs, social and video buttons,
	 * stacks any open coin shop or free lives panel on top, auto-closes once lives are available,
	 * and draws the ask-friends or share overlays last.
	 */
	public void drawMainScreen() {
		if (LevelSelectScreen.isShowingOverlay) mainSlideOffset = 60f;
		float goY;
		float barSlide;
		// Both tweens of the chosen direction advance every frame; the first gives the board's
		// vertical factor, the second the bar's.
		if (mainPanelOpen) {
			goY = mainAlertIn.animate(10f, -3f, 1f, 5f, 1);
			barSlide = mainSlideIn.animate(10f, -2f, 1f, 3f, 30);
		} else {
			goY = mainAlertOut.animate(10f, 1f, 3f, 5f, 0);
			barSlide = mainSlideOut.animate(10f, 1f, -2f, 3f, 30);
		}
		// The life bar is hidden when MenuScreen reports screen 101.
		if (MenuScreen.getScreen() != 101) {
			// The bar's y is 25 times the slide value, so it moves into and out of view along with
			// the board.
			coinPackAlert.setBounds(55f, 25f * barSlide, 98f, 23f, 0.5f, 0.5f);
			float[] barRect = SpriteManager.toScaledSpriteArgs(new float[] {
					coinPackAlert.centerX, coinPackAlert.centerY, coinPackAlert.spriteWidth, coinPackAlert.spriteHeight, 0.5f, 0.5f
			});
			SpriteManager.drawSpriteScaled(coinPackAlert.imageRes, true, new float[] {
					coinPackAlert.centerX, coinPackAlert.centerY, coinPackAlert.spriteWidth, coinPackAlert.spriteHeight, 0.5f, 0.5f
			});
			// Glitter and text are placed as fractions of the scaled bar rectangle, so they stay
			// on the bar at any screen scale.
			float glitterX = barRect[0] + barRect[2] * 0.185f;
			float glitterY = barRect[1] + barRect[3] * 0.465f;
			lifeGlitter.playLabelSheet(749357268, "life_glitter.png", glitterX, glitterY, 40f, 40f, 8f);
			// Replays the glitter animation once more than 5000 ms have passed since its last
			// restart.
			if (System.currentTimeMillis() - lifeGlitter.timestamp > 5000L) {
				lifeGlitter.reset();
				lifeGlitter.timestamp = System.currentTimeMillis();
			}
			// One or two digits are drawn at 0.4 scale, three or more at 0.35, so for example 100
			// lives still fits the bar.
			String lifeText = "" + GameRenderer.playerData.getLifeCount();
			int lifeTextLength = lifeText.length();
			float[] glitterRect = SpriteManager.toScaledSpriteArgs(new float[] {
					glitterX, glitterY, 40f, 40f, 0.5f, 0.5f
			});
			SpriteManager.pushMatrix();
			float lifeTextX = glitterRect[0] + glitterRect[2] * 0.5f;
			float lifeTextY = glitterRect[1] + glitterRect[3] * 0.25f;
			if (lifeTextLength <= 2) {
				TextStyles.whiteLabelFont.drawText(lifeText, lifeTextX, lifeTextY, 0.4f, -5f, 0xFFffffff, 0);
			} else {
				TextStyles.whiteLabelFont.drawText(lifeText, lifeTextX, lifeTextY, 0.35f, -5f, 0xFFffffff, 0);
			}
			SpriteManager.popMatrix();
			String timeLeft = LevelScreen.timeLeftText;
			SpriteManager.pushMatrix();
			float timeX = barRect[0] + barRect[2] * 0.6f;
			float timeY = barRect[1] + barRect[3] * 0.15f;
			// "Full" is drawn slightly larger than a countdown.
			if (timeLeft.equals("Full")) {
				TextStyles.redLabelFont.drawText(LevelScreen.timeLeftText, timeX, timeY, 0.45f, -3f, 0xFFffffff, 0);
			} else {
				TextStyles.redLabelFont.drawText(LevelScreen.timeLeftText, timeX, timeY, 0.4f, -5f, 0xFFffffff, 0);
			}
			SpriteManager.popMatrix();
		}
		// The tween value becomes a y coordinate by scaling it by 170; the close check below
		// compares this scaled value against 400.
		goY *= 170f;
		// The x includes mainSlideOffset, so the board moves right by 60 while the level select
		// overlay is shown.
		noLivesBoard.setBounds(180f + mainSlideOffset, goY, 195f, 250f, 0.5f, 0.5f);
		float[] board = SpriteManager.toScaledSpriteArgs(new float[] {
				noLivesBoard.centerX, noLivesBoard.centerY, noLivesBoard.spriteWidth, noLivesBoard.spriteHeight, 0.5f, 0.5f
		});
		// Board title
		SpriteManager.drawRegion(749357268, "alert_title.png", new float[] {
				board[0] + board[2] * 0.5f, board[1] + board[3] * -0.04f, 100f, 55f, 0.5f, 0.5f
		});
		float titleX = board[0] + board[2] * 0.5f;
		float titleY = board[1] + board[3] * -0.05f;
		TextStyles.titleFont.drawText("NO MORE LIVES", titleX, titleY, 0.28f, -6f, 0xFFffffff, 0);
		SpriteManager.drawSpriteScaled(noLivesBoard.imageRes, true, new float[] {
				noLivesBoard.centerX, noLivesBoard.centerY, noLivesBoard.spriteWidth, noLivesBoard.spriteHeight, 0.5f, 0.5f
		});
		// Phase grows by 1/1800 per unit of frame delta, so one wobble cycle takes 1800 delta
		// units; the icon size then ranges from 45 - 1.5 = 43.5 to 46.5.
		wavePhase += 0.00055555557f * GameRenderer.getFrameDelta();
		if (wavePhase >= 1.0f) wavePhase = 0.0f;
		float iconW = 45f + (float) Math.sin(2.0 * Math.PI * wavePhase) * 1.5f;
		float iconH = 45f + (float) Math.sin(2.0 * Math.PI * wavePhase) * 1.5f;
		float lifeX = board[0] + board[2] * 0.3f;
		float lifeY = board[1] + board[3] * 0.2f;
		float[] lifeRect = SpriteManager.toScaledSpriteArgs(new float[] {
				lifeX, lifeY, iconW, iconH, 0.5f, 0.5f
		});
		SpriteManager.drawRegion(-1743015364, "life_150.png", new float[] {
				lifeX, lifeY, iconW, GameRenderer.scaleX(iconH), 0.5f, 0.5f
		});
		float lifeCountX = lifeRect[0] + lifeRect[2] * 0.5f;
		float lifeCountY = lifeRect[1] + lifeRect[3] * 0.35f;
		String lifeText = "" + GameRenderer.playerData.getLifeCount();
		int lifeTextLength = lifeText.length();
		if (lifeTextLength <= 2) {
			TextStyles.whiteLabelFont.drawText(lifeText, lifeCountX, lifeCountY, 0.4f, 1f, 0xFFffffff, 0);
		} else if (lifeTextLength >= 3) {
			TextStyles.whiteLabelFont.drawText(lifeText, lifeCountX, lifeCountY, 0.4f, 1f, 0xFFffffff, 0);
		}
		String timeLeft = LevelScreen.timeLeftText;
		SpriteManager.pushMatrix();
		float nextLifeX = board[0] + board[2] * 0.7f;
		float nextLifeY = board[1] + board[3] * 0.15f;
		if (!timeLeft.equals("Full")) TextStyles.titanFont.drawText("+1 LIFE IN", nextLifeX, nextLifeY, 0.45f, -4f, 0xFFffffff, 0);
		float timeX = board[0] + board[2] * 0.7f;
		float timeY = board[1] + board[3] * 0.2f;
		if (timeLeft.equals("Full")) {
			TextStyles.titanFont.drawText(timeLeft, timeX, timeY, 0.5f, -3f, 0xFFffffff, 0);
		} else {
			TextStyles.titanFont.drawText(timeLeft, timeX, timeY, 0.5f, -3f, 0xFFffffff, 0);
		}
		SpriteManager.popMatrix();
		float[] infoRect = SpriteManager.drawSpriteScaled(R.drawable.user_info_alert, true, new float[] {
				board[0] + board[2] * 0.5f, board[1] + board[3] * 0.45f, 158f, 75f, 0.5f, 0.5f
		});
		float pack5X = infoRect[0] + infoRect[2] * 0.2f;
		float pack5Y = infoRect[1] + infoRect[3] * 0.35f;
		float[] pack5Rect = SpriteManager.toScaledSpriteArgs(new float[] {
				pack5X, pack5Y, iconW, iconH, 0.5f, 0.5f
		});
		SpriteManager.drawRegion(-1743015364, "life_150.png", new float[] {
				pack5X, pack5Y, 40f, GameRenderer.scaleX(40f), 0.5f, 0.5f
		});
		TextStyles.whiteLabelFont.drawText("5", pack5Rect[0] + pack5Rect[2] * 0.5f, pack5Rect[1] + pack5Rect[3] * 0.35f, 0.3f, 0f, 0xFFffffff, 0);
		float pack20X = infoRect[0] + infoRect[2] * 0.5f;
		float pack20Y = infoRect[1] + infoRect[3] * 0.35f;
		float[] pack20Rect = SpriteManager.toScaledSpriteArgs(new float[] {
				pack20X, pack20Y, iconW, iconH, 0.5f, 0.5f
		});
		SpriteManager.drawRegion(-1743015364, "life_150.png", new float[] {
				pack20X, pack20Y, 40f, GameRenderer.scaleX(40f), 0.5f, 0.5f
		});
		TextStyles.whiteLabelFont.drawText("20", pack20Rect[0] + pack20Rect[2] * 0.5f, pack20Rect[1] + pack20Rect[3] * 0.35f, 0.3f, 0f, 0xFFffffff, 0);
		float pack100X = infoRect[0] + infoRect[2] * 0.8f;
		float pack100Y = infoRect[1] + infoRect[3] * 0.35f;
		float[] pack100Rect = SpriteManager.toScaledSpriteArgs(new float[] {
				pack100X, pack100Y, iconW, iconH, 0.5f, 0.5f
		});
		SpriteManager.drawRegion(-1743015364, "life_150.png", new float[] {
				pack100X, pack100Y, 40f, GameRenderer.scaleX(40f), 0.5f, 0.5f
		});
		TextStyles.whiteLabelFont.drawText("100", pack100Rect[0] + pack100Rect[2] * 0.5f, pack100Rect[1] + pack100Rect[3] * 0.35f, 0.3f, 0f, 0xFFffffff, 0);
		// Buttons are positioned and drawn only after the board has finished sliding in and while
		// it stays open, so they cannot be pressed mid-animation.
		if (mainAlertIn.isDone() && mainPanelOpen) {
			float pulse = mainPulseTween.animate(10f, 0f, 1f, 10f, 4);
			// ----500---
			coinLifeBuy500Button.storeBounds(infoRect[0] + infoRect[2] * 0.2f, infoRect[1] + infoRect[3] * 0.75f, 42.5f, 24f, 0.5f, 0.5f);
			coinLifeBuy500Button.drawLabel("500", coinLifeBuy500Button.x + 5f, coinLifeBuy500Button.y - 1f, 0, pulse, 0.35f, 1865, 0.5f);
			// ----750---
			coinLifeBuy750Button.storeBounds(infoRect[0] + infoRect[2] * 0.5f, infoRect[1] + infoRect[3] * 0.75f, 42.5f, 24f, 0.5f, 0.5f);
			coinLifeBuy750Button.drawLabel("750", coinLifeBuy750Button.x + 5f, coinLifeBuy750Button.y - 1f, 0, pulse, 0.35f, 1865, 0.5f);
			// ----1000---
			coinLifeBuy1000Button.storeBounds(infoRect[0] + infoRect[2] * 0.8f, infoRect[1] + infoRect[3] * 0.75f, 42.5f, 24f, 0.5f, 0.5f);
			coinLifeBuy1000Button.drawLabel("1000", coinLifeBuy1000Button.x + 5f, coinLifeBuy1000Button.y - 1f, 0, pulse, 0.35f, 1865, 0.5f);
			// Advances the lives award on every frame it plays and adds lives as it reports them;
			// update returning false ends it.
			if (lifeAwardPending) {
				lifeAwardPending = lifeAward.update();
				applyPendingLives();
				if (!lifeAwardPending) lifeAwardDone = false;
			}
			// Close button placed at the board's top right corner, 95% across and 3% down.
			closeMainButton.storeBounds(board[0] + board[2] * 0.95f, board[1] + board[3] * 0.03f, 25f, 25f, 0.5f, 0.5f);
			closeMainButton.drawTextScaled(pulse);
			float socialX = board[0] + board[2] * 0.27f;
			float socialY = board[1] + board[3] * 0.87f;
			// Only one of the two social buttons is drawn, and dispatchTouch tests only that same
			// one, so both stay in the same spot.
			if (FacebookManager.isLoggedIn()) {
				// Ask facebook friends for life
				askFriendsButton.storeBounds(socialX, socialY, 53f, GameRenderer.scaleY(53f, 22f), 0.5f, 0.5f);
				askFriendsButton.drawFrameScaled(pulse);
			} else {
				// Press it if user wants to connect to facebook
				facebookConnectButton.storeBounds(socialX, socialY, 53f, GameRenderer.scaleY(53f, 22f), 0.5f, 0.5f);
				facebookConnectButton.drawFrameScaled(pulse);
			}

			// Reward video
			float videoX = board[0] + board[2] * 0.5f;
			// The video button wobbles with the same phase as the life icons, between 38.5 and
			// 41.5 units wide.
			float videoY = board[1] + board[3] * 0.67f;
			float videoW = 40f + 1.5f * (float) Math.sin(2.0 * Math.PI * wavePhase);
			float videoH = 40f + (float) Math.sin(2.0 * Math.PI * wavePhase) * 1.5f;
			rewardVideoButton.storeBounds(videoX, videoY, videoW, GameRenderer.scaleX(videoH), 0.5f, 0.5f);
			rewardVideoButton.drawScaled(pulse);
			float labelX = board[0] + board[2] * 0.5f;
			float labelY = board[1] + board[3] * 0.79f;
			// The button is enabled only while the ad status is true and the player has fewer than
			// MAX_LIVES; at the cap it is disabled with no label, and while the status is false
			// the label shows the remaining time.
			if (IGT_Ad_RewardVideoAdManager.getRewardVideoAdStatus()) {
				if (GameRenderer.playerData.getLifeCount() >= LevelScreen.MAX_LIVES) {
					// Disable the reward video button
					rewardVideoButton.setEnabled(false);
				} else {
					// show pressable button
					rewardVideoButton.setEnabled(true);
					float[] labelRect = SpriteManager.toScaledSpriteArgs(labelX, labelY, 65f, 20f, 0f, 0.333f, 1f, 0.666f, 0.5f, 0.5f);
					SpriteManager.drawRegion(-1743015364, "share_getlife.png", new float[] {
							labelX, labelY, 65f, 20f, 0f, 0.333f, 1f, 0.666f, 0.5f, 0.5f
					});
					TextStyles.poetsenSmallFont.drawText("Get            Life", labelRect[0] + labelRect[2] * 0.49f, labelRect[1] + labelRect[3] * 0.29f, 0.4f, -4f,
							0xFFffffff, 0);
				}
			} else {
				// Show timer on a disabled button
				rewardVideoButton.setEnabled(false);
				float[] labelRect = SpriteManager.toScaledSpriteArgs(labelX, labelY, 65f, 20f, 0f, 0f, 1f, 0.333f, 0.666f, 0.5f, 0.5f);
				SpriteManager.drawRegion(-1743015364, "share_getlife.png", new float[] {
						labelX, labelY, 65f, 20f, 0f, 0f, 1f, 0.333f, 0.666f, 0.5f, 0.5f
				});
				TextStyles.whiteLabelFont.drawText("" + IGT_Ad_RewardVideoAdManager.getRemainingTime(), labelRect[0] + labelRect[2] * 0.49f,
						labelRect[1] + labelRect[3] * 0.25f, 0.25f, 1f, 0xFFffffff, 0);
			}

			// Press this button to get free lives
			freeLivesButton.storeBounds(board[0] + board[2] * 0.73f, board[1] + board[3] * 0.87f, 53f, GameRenderer.scaleY(53f, 22f), 0.5f, 0.5f);
			freeLivesButton.drawFrameScaled(pulse);
		}
		// The coin shop is drawn after the board, with an extra tint, so it covers the board when
		// open.
		if (coinShopOpen) {
			SpriteManager.drawSprite(R.drawable.black_tint, new float[] {
					0f, 0f, 480f, 320f, 0.5f
			});
			drawCoinShop();
		}
		if (freeLivesOpen) {
			drawFreeLivesPanel();
		}
		// Once the player has lives, no bought life is still pending and the board is open, one
		// layer is closed per frame from the top: the coin shop alert, the ask-friends overlay,
		// the share overlay, and finally the board itself.
		if (GameRenderer.playerData.getLifeCount() > 0 && pendingLives == 0.0f && mainPanelOpen) {
			if (coinShopOpen) {
				if (GameRenderer.playerData.getLifeCount() > 0 && MenuScreen.hud.coinsAlertOpen) MenuScreen.hud.coinsAlertOpen = false;
			} else if (lifeRefillActive) {
				lifeRefill.resetAnimation();
				lifeRefillActive = false;
			} else if (freeLivesActive) {
				videoOverlay.alertShown = false;
			} else mainPanelOpen = false;
		}
		// After the closing board has slid past 400 it is made ready for the next showing: flags
		// and tweens are reset, the level select overlay is cleared and GameOverScreen moves to
		// state 117.
		if (goY > 400f && !mainPanelOpen) {
			mainPulseTween.reset();
			mainPanelOpen = true;
			mainAlertIn.reset();
			mainAlertOut.reset();
			shopSlideIn.reset();
			shopSlideOut.reset();
			mainSlideIn.reset();
			mainSlideOut.reset();
			if (LevelSelectScreen.isShowingOverlay) LevelSelectScreen.isShowingOverlay = false;
			GameOverScreen.screenState = 117;
		}
		// Overlays are drawn last so they sit above the board and any stacked shop.
		if (lifeRefillActive) lifeRefill.draw();
		if (freeLivesActive) videoOverlay.draw();
	}

	/**
	 * Draws the free lives panel with invite and reward-video buttons over a lighter 0.3 tint and
	 * resets itself once it has slid away.
	 */
	private void drawFreeLivesPanel() {
		SpriteManager.drawSprite(R.drawable.black_tint, new float[] {
				0f, 0f, 480f, 320f, 0.3f
		});
		// Shares shopSlideOffset with the coin shop, so both shift 60 units right while the level
		// select overlay shows.
		if (LevelSelectScreen.isShowingOverlay) shopSlideOffset = 60f;
		// Also advances wavePhase, so on frames where this runs inside drawMainScreen the shared
		// phase moves twice.
		wavePhase += 0.00055555557f * GameRenderer.getFrameDelta();
		if (wavePhase >= 1.0f) wavePhase = 0.0f;
		// The tween value is scaled by 160 here, so the panel's y runs on the same 400 limit as
		// the other panels.
		float goY = (freeLivesPanelShown ? freeLivesPanelIn.animate(10f, -3f, 1f, 5f, 1) : freeLivesPanelOut.animate(10f, 1f, 3f, 5f, 0)) * 160f;
		freeLivesPanel.setBounds(shopSlideOffset + 180f, goY, 170f, 170f, 0.5f, 0.5f);

		float[] panel = SpriteManager.drawSpriteScaled(freeLivesPanel.imageRes, true, new float[] {
				freeLivesPanel.centerX, freeLivesPanel.centerY, freeLivesPanel.spriteWidth, freeLivesPanel.spriteHeight, 0.5f, 0.5f
		});
		float titleX = panel[0] + panel[2] * 0.5f, titleY = panel[1] + panel[3] * 0.03f;
		TextStyles.titleFont.drawText("Get Free Lives", titleX, titleY, 0.3f, -4f, 0xFFffffff, 0);
		// Buttons are laid out only after the slide-in ends and while the panel stays shown.
		if (freeLivesPanelIn.isDone() && freeLivesPanelShown) {
			float pulse = freeLivesPulse.animate(10f, 0f, 1f, 10f, 4);
			// Invite friends
			inviteFriendsButton.storeBounds(panel[0] + panel[2] * 0.25f, panel[1] + panel[3] * 0.5f, 70f, 50f, 0.5f, 0.5f);
			inviteFriendsButton.drawTextScaled(pulse);

			// Reward video
			rewardVideoButton.storeBounds(panel[0] + panel[2] * 0.75f, panel[1] + panel[3] * 0.5f, 70f, 50f, 0.5f, 0.5f);
			rewardVideoButton.drawTextScaled(pulse);

			noOpCloseButton.storeBounds(panel[0] + panel[2] * 0.9f, panel[1] + panel[3] * 0.07f, 20f, 20f, 0.5f, 0.5f);
			noOpCloseButton.drawTextScaled(pulse);

			float inviteLabelX = panel[0] + panel[2] * 0.25f;
			float inviteLabelY = panel[1] + panel[3] * 0.75f;
			float[] inviteLabelRect = SpriteManager.toScaledSpriteArgs(inviteLabelX, inviteLabelY, 65f, 20f, 0f, 0.333f, 1f, 0.666f, 0.5f, 0.5f);
			SpriteManager.drawRegion(-1743015364, "share_getlife.png", new float[] {
					inviteLabelX, inviteLabelY, 65f, 20f, 0f, 0.333f, 1f, 0.666f, 0.5f, 0.5f
			});
			TextStyles.poetsenSmallFont.drawText("Get            Life", inviteLabelRect[0] + inviteLabelRect[2] * 0.49f, inviteLabelRect[1] + inviteLabelRect[3] * 0.25f,
					0.4f, -4f, 0xFFffffff, 0);
			float videoLabelX = panel[0] + panel[2] * 0.75f;
			float videoLabelY = panel[1] + panel[3] * 0.75f;
			// Same rule as on the main board: enabled only with a true ad status and fewer than
			// MAX_LIVES, otherwise disabled, with the remaining time shown while the status is
			// false.
			if (IGT_Ad_RewardVideoAdManager.getRewardVideoAdStatus()) {
				if (GameRenderer.playerData.getLifeCount() >= LevelScreen.MAX_LIVES) {
					// Disable the reward video button
					rewardVideoButton.setEnabled(false);
				} else {
					// show pressable button
					rewardVideoButton.setEnabled(true);
					float[] videoLabelRect = SpriteManager.toScaledSpriteArgs(videoLabelX, videoLabelY, 65f, 20f, 0f, 0.333f, 1f, 0.666f, 0.5f, 0.5f);
					SpriteManager.drawRegion(-1743015364, "share_getlife.png", new float[] {
							videoLabelX, videoLabelY, 65f, 20f, 0f, 0.333f, 1f, 0.666f, 0.5f, 0.5f
					});
					TextStyles.poetsenSmallFont.drawText("Get            Life", videoLabelRect[0] + videoLabelRect[2] * 0.49f, videoLabelRect[1] + videoLabelRect[3] * 0.25f,
							0.4f, -4f, 0xFFffffff, 0);
				}
			} else {
				// Show timer on a disabled button
				rewardVideoButton.setEnabled(false);
				float[] videoLabelRect = SpriteManager.toScaledSpriteArgs(videoLabelX, videoLabelY, 65f, 20f, 0f, 0f, 1f, 0.333f, 0.666f, 0.5f, 0.5f);
				SpriteManager.drawRegion(-1743015364, "share_getlife.png", new float[] {
						videoLabelX, videoLabelY, 65f, 20f, 0f, 0f, 1f, 0.333f, 0.666f, 0.5f, 0.5f
				});
				TextStyles.whiteLabelFont.drawText("" + IGT_Ad_RewardVideoAdManager.getRemainingTime(), videoLabelRect[0] + videoLabelRect[2] * 0.49f,
						videoLabelRect[1] + videoLabelRect[3] * 0.25f, 0.25f, 1f, 0xFFffffff, 0);
			}
		}
		// Once hidden and past 400, both panel flags and the tweens are reset, which removes the
		// panel from drawing until freeLivesOpen is set again.
		if (goY > 400f && !freeLivesPanelShown) {
			freeLivesPanelIn.reset();
			freeLivesPanelShown = true;
			freeLivesOpen = false;
			freeLivesPanelOut.reset();
			freeLivesPulse.reset();
		}
	}

	private void drawLivesAlert() {
		// Lives alert panel: the flag picks the in or out tween and the result is scaled by 160
		// into a y position.
		float goY = (livesAlertOpen ? livesAlertIn.animate(10f, -3f, 1f, 5f, 1) : livesAlertOut.animate(10f, 1f, 3f, 5f, 0)) * 160f;
		livesAlertPanel.setBounds(240f, goY, 250f, 174f, 0.5f, 0.5f);
		float[] rect = SpriteManager.toScaledSpriteArgs(new float[] {
				livesAlertPanel.centerX, livesAlertPanel.centerY, livesAlertPanel.spriteWidth, livesAlertPanel.spriteHeight, 0.5f, 0.5f
		});
		float titleX = rect[0] + rect[2] * 0.5f;
		float titleY = rect[1] + rect[3] * 0.058f;
		float[] titleRect = SpriteManager.toScaledSpriteArgs(new float[] {
				titleX, titleY, 80f, 50f, 0.5f, 0.5f
		});
		SpriteManager.drawRegion(749357268, "alert_title.png", new float[] {
				titleX, titleY, 80f, 65f, 0.5f, 0.5f
		});
		TextStyles.titleFont.drawText("Lives", titleRect[0] + titleRect[2] * 0.5f, titleRect[1] + titleRect[3] * 0.38f, 0.4f, -4f, 0xFFffffff, 0);
		SpriteManager.drawSpriteScaled(livesAlertPanel.imageRes, true, new float[] {
				livesAlertPanel.centerX, livesAlertPanel.centerY, livesAlertPanel.spriteWidth, livesAlertPanel.spriteHeight, 0.5f, 0.5f
		});
		// Draws all three packs from livesPackLayout and livesPackImages, labelling each with its
		// lives count.
		for (int i = 0; i < 3; i++) {
			float[] slot = SpriteManager.toScaledSpriteArgs(new float[] {
					livesAlertPanel.xAt(livesPackLayout[i][1]), livesAlertPanel.yAt(livesPackLayout[i][2]), 52.5f, GameRenderer.scaleY(52.5f, 77.5f), 0.5f, 0.5f
			});
			SpriteManager.drawRegion(749357268, livesPackImages[i], new float[] {
					livesAlertPanel.xAt(livesPackLayout[i][1]), livesAlertPanel.yAt(livesPackLayout[i][2]), 52.5f, GameRenderer.scaleY(52.5f, 77.5f), 0.5f, 0.5f
			});
			float countX = slot[0] + slot[2] * 0.55f;
			float countY = slot[1] + slot[3] * 0.2875f;
			TextStyles.whiteLabelFont.drawWrappedText("" + livesPackLayout[i][3], countX, countY, 100f, 50f, 0.3f, -3f, 0xFFffffff, 0);
		}
		// Buttons are positioned and drawn only once the alert is fully in and still open.
		if (livesAlertIn.isDone() && livesAlertOpen) {
			float pulse = livesPulse.animate(10f, 0f, 1f, 10f, 4);
			this.closeLivesAlertButton.storeBounds(rect[0] + rect[2] * 0.96f, rect[1] + rect[3] * 0.098f, 25f, 25f, 0.5f, 0.5f);
			this.closeLivesAlertButton.drawTextScaled(pulse);
			// Below MAX_LIVES both the video and free lives buttons show side by side; at the cap
			// the video button is disabled and the free lives button moves to the center.
			if (GameRenderer.playerData.getLifeCount() < LevelScreen.MAX_LIVES) {
				freeLivesButton.setEnabled(true);
				watchVideoButton.setEnabled(true);
				// A pressable watch video button
				watchVideoButton.storeBounds(rect[0] + rect[2] * 0.3f, rect[1] + rect[3] * 1.0f, 61.875f, 30f, 0.5f, 0.5f);
				watchVideoButton.drawScaled(pulse);
				// Press this button to get free lives
				freeLivesButton.storeBounds(rect[0] + rect[2] * 0.7f, rect[1] + rect[3] * 1.0f, 61.875f, 30f, 0.5f, 0.5f);
				freeLivesButton.drawFrameScaled(pulse);
			} else { // Max 9 lives allowed to own
				watchVideoButton.setEnabled(false);
				freeLivesButton.storeBounds(rect[0] + rect[2] * 0.5f, rect[1] + rect[3] * 1.0f, 61.875f, 30f, 0.5f, 0.5f);
				freeLivesButton.drawFrameScaled(pulse);
			}
			// Life Buy selectors
			float[] panelRect = SpriteManager.toScaledSpriteArgs(new float[] {
					livesAlertPanel.centerX, livesAlertPanel.centerY, livesAlertPanel.spriteWidth, livesAlertPanel.spriteHeight, 0.5f, 0.5f
			});
			// Buy buttons sit 75% down the panel, each under the column of the matching lives
			// pack.
			float buyY = panelRect[1] + panelRect[3] * 0.75f;
			lifeBuy500Button.storeBounds(livesAlertPanel.xAt(livesPackLayout[0][1]), buyY, 60f, GameRenderer.scaleY(60f, 28f), 0.5f, 0.5f);
			lifeBuy500Button.drawLabelVariant(" 500", lifeBuy500Button.x + 5f, lifeBuy500Button.y - 4f, 0, pulse, 0.5f, 1866, 1.0f);
			lifeBuy750Button.storeBounds(livesAlertPanel.xAt(livesPackLayout[1][1]), buyY, 60f, GameRenderer.scaleY(60f, 28f), 0.5f, 0.5f);
			lifeBuy750Button.drawLabelVariant(" 750", lifeBuy750Button.x + 5f, lifeBuy750Button.y - 4f, 0, pulse, 0.5f, 1866, 1.0f);
			lifeBuy1000Button.storeBounds(livesAlertPanel.xAt(livesPackLayout[2][1]), buyY, 60f, GameRenderer.scaleY(60f, 28f), 0.5f, 0.5f);
			lifeBuy1000Button.drawLabelVariant(" 1000", lifeBuy1000Button.x + 5f, lifeBuy1000Button.y - 4f, 0, pulse, 0.5f, 1866, 1.0f);
			// Advances the lives award started by a lives-alert buy and adds lives as it reports
			// them.
			if (lifeAwardPending) {
				lifeAwardPending = lifeAward.update();
				applyPendingLives();
			}
		}
		// The coin shop and the free lives panel are stacked over the alert when open, and the
		// share overlay above both.
		if (coinShopOpen) {
			SpriteManager.drawSprite(R.drawable.black_tint, new float[] {
					0f, 0f, 480f, 320f, 0.5f
			});
			drawCoinShop();
		}
		if (freeLivesOpen) drawFreeLivesPanel();
		if (freeLivesActive) videoOverlay.draw();
		// When the closing alert passes 400 the flags and tweens are reset so it slides in again
		// next time, and the level select overlay is cleared.
		if (goY > 400f && !livesAlertOpen) {
			livesAlertOpen = true;
			livesAlertIn.reset();
			livesAlertOut.reset();
			livesPulse.reset();
			if (LevelSelectScreen.isShowingOverlay) LevelSelectScreen.isShowingOverlay = false;
		}
	}

	/**
	 * Draws the coin shop: a coin bar, the four packs with localized prices from billing, a
	 * blinking notice while ads are on, and glitter clusters; when it has fully slid out it clears
	 * the flags of the screens that opened it.
	 */
	private void drawCoinShop() {
		// Shifts the panel 60 units right while either the level select overlay or the ad-free
		// dialog is open.
		if (LevelSelectScreen.isShowingOverlay || PackSelectScreen.adFreeDialogOpen) shopSlideOffset = 60f;
		float goY;
		float barSlide;
		// The open flag picks the tween pair for both the panel and the coin bar, as in
		// drawMainScreen.
		if (coinsAlertOpen) {
			goY = coinAlertIn.animate(10f, -3f, 1f, 5f, 1);
			barSlide = shopSlideIn.animate(10f, -2f, 1f, 3f, 30);
		} else {
			goY = coinAlertOut.animate(10f, 1f, 3f, 5f, 0);
			barSlide = shopSlideOut.animate(10f, 1f, -2f, 3f, 30);
		}
		// The coin bar is hidden when MenuScreen reports screen 101.
		if (MenuScreen.getScreen() != 101) {
			coinHeaderPanel.setBounds(430f, 25f * barSlide, 98f, 23f, 0.5f, 0.5f);
			float[] barRect = SpriteManager.toScaledSpriteArgs(new float[] {
					coinHeaderPanel.centerX, coinHeaderPanel.centerY, coinHeaderPanel.spriteWidth, coinHeaderPanel.spriteHeight, 0.5f, 0.5f
			});
			SpriteManager.drawSpriteScaled(coinHeaderPanel.imageRes, true, new float[] {
					coinHeaderPanel.centerX, coinHeaderPanel.centerY, coinHeaderPanel.spriteWidth, coinHeaderPanel.spriteHeight, 0.5f, 0.5f
			});
			float glitterX = barRect[0] + barRect[2] * 0.185f;
			float glitterY = barRect[1] + barRect[3] * 0.465f;
			coinGlitter.playLabelSheet(749357268, "coin_glitter.png", glitterX, glitterY, 40f, 40f, 8f);
			// Replays the coin glitter once more than 5000 ms have passed since its last restart.
			if (System.currentTimeMillis() - coinGlitter.timestamp > 5000L) {
				coinGlitter.reset();
				coinGlitter.timestamp = System.currentTimeMillis();
			}
			String coinLabel = "" + GameRenderer.playerData.getCoinsFromActivity();
			int coinLabelLength = coinLabel.length();
			SpriteManager.pushMatrix();
			// Text shrinks with the balance length: up to 4 digits at 0.4, 5 to 7 at 0.35, longer
			// at 0.15; for example 12500 has 5 digits and draws at 0.35.
			if (coinLabelLength <= 4) {
				TextStyles.redLabelFont.drawText(coinLabel, barRect[0] + barRect[2] * 0.6f, barRect[1] + barRect[3] * 0.09f, 0.4f, -5f, 0xFFffffff, 0);
			} else if (coinLabelLength > 4 && coinLabelLength <= 7) {
				TextStyles.redLabelFont.drawText(coinLabel, barRect[0] + barRect[2] * 0.6f, barRect[1] + barRect[3] * 0.08f, 0.35f, -5f, 0xFFffffff, 0);
			} else if (coinLabelLength > 7) {
				TextStyles.redLabelFont.drawText(coinLabel, barRect[0] + barRect[2] * 0.6f, barRect[1] + barRect[3] * 0.08f, 0.15f, -5f, 0xFFffffff, 0);
			}
			SpriteManager.popMatrix();
		}
		// Scales the panel's tween value into a y position; the close check at the end compares it
		// with 400.
		goY *= 160f;
		this.coinsAlertPanel.setBounds(180f + shopSlideOffset, goY, 300f, 180f, 0.5f, 0.5f);
		float[] rect = SpriteManager.toScaledSpriteArgs(new float[] {
				coinsAlertPanel.centerX, coinsAlertPanel.centerY, coinsAlertPanel.spriteWidth, coinsAlertPanel.spriteHeight, 0.5f, 0.5f
		});
		// Alert title
		float titleX = rect[0] + rect[2] * 0.5f;
		float titleY = rect[1] + rect[3] * 0.061f;
		float[] titleRect = SpriteManager.toScaledSpriteArgs(new float[] {
				titleX, titleY, 80f, 50f, 0.5f, 0.5f
		});
		SpriteManager.drawRegion(749357268, "alert_title.png", new float[] {
				titleX, titleY, 80f, 65f, 0.5f, 0.5f
		});
		TextStyles.titleFont.drawText("Coins", titleRect[0] + titleRect[2] * 0.5f, titleRect[1] + titleRect[3] * 0.38f, 0.4f, -4f, 0xFFffffff, 0);
		SpriteManager.drawSpriteScaled(coinsAlertPanel.imageRes, true, new float[] {
				coinsAlertPanel.centerX, coinsAlertPanel.centerY, coinsAlertPanel.spriteWidth, coinsAlertPanel.spriteHeight, 0.5f, 0.5f
		});
		// The notice sits centered, a fifth of the way down the panel.
		float noticeX = rect[0] + rect[2] * 0.5f;
		float noticeY = rect[1] + rect[3] * 0.2f;
		// ping pong fade-in and fade-out infinite
		if (adNoticeAlphaDown.isDone()) {
			// When the fade-down tween ends, the fade-up tween restarts and takes over, giving an
			// endless ping-pong.
			adNoticeFading = true;
			adNoticeAlphaUp.reset();
		}
		// The fading flag is also checked so this switch happens only once per cycle.
		if (adNoticeAlphaUp.isDone() && adNoticeFading) {
			adNoticeAlphaDown.reset();
			adNoticeFading = false;
		}
		int alpha;
		if (adNoticeFading) {
			alpha = (int) adNoticeAlphaUp.animate(10f, 255f, 0f, 20f, 30);
		} else {
			alpha = (int) adNoticeAlphaDown.animate(10f, 0f, 255f, 20f, 30);
		}
		// Show notice only if Ads are enabled
		if (PackSelectScreen.adsEnabled) {
			SpriteManager.pushMatrix();
			// Passing alpha for every channel also darkens the color as it fades, not just its
			// opacity.
			TextStyles.outlinedBlueFont.drawText("Any purchase will remove ads", noticeX, noticeY, 0.4f, -5f, Color.argb(alpha, alpha, alpha, alpha), 0);
			SpriteManager.popMatrix();
		}
		// Draws all four packs; the label under each comes from column 3 of coinPackLayout and is
		// drawn in green.
		for (int i = 0; i < 4; i++) {
			float[] coinSlot = SpriteManager.toScaledSpriteArgs(new float[] {
					coinsAlertPanel.xAt(coinPackLayout[i][1]), coinsAlertPanel.yAt(coinPackLayout[i][2]), 52.5f, 65.625f, 0.5f, 0.5f
			});
			SpriteManager.drawRegion(-1795149994, coinPackImages[i], new float[] {
					coinsAlertPanel.xAt(coinPackLayout[i][1]), coinsAlertPanel.yAt(coinPackLayout[i][2]), 52.5f, 65.625f, 0.5f, 0.5f
			});
			float countX = coinSlot[0] + coinSlot[2] * 0.5f;
			float countY = coinSlot[1] + coinSlot[3] * 0.9f;
			float[] countRect = SpriteManager.toScaledSpriteArgs(new float[] {
					countX, countY, 40f, 18f, 0.5f, 0.5f
			});
			SpriteManager.drawRegion(-1743015364, "coin_count.png", new float[] {
					countX, countY, 40f, 18f, 0.5f, 0.5f
			});
			// The count image and text are placed from the scaled rectangle so the number stays
			// centered on its badge.
			TextStyles.whiteLabelFont.drawWrappedText("" + coinPackLayout[i][3], countRect[0] + countRect[2] * 0.5f, countRect[1] + countRect[3] * 0.45f, 100f, 50f, 0.25f, -3f,
					Color.rgb(189, 246, 47), 0);
		}
		// Pack buttons and their prices appear only once the shop is fully in and still open.
		if (coinAlertIn.isDone() && coinsAlertOpen) {
			float pulse = coinPulse.animate(10f, 0f, 1f, 10f, 4);
			coinPack1000Button.storeBounds(coinsAlertPanel.xAt(coinPackLayout[0][1]), coinsAlertPanel.yAt(375f), 50f, 25f, 0.5f, 0.5f);
			coinPack1000Button.drawFrameScaled(pulse);
			float[] priceRect = SpriteManager.toScaledSpriteArgs(new float[] {
					coinsAlertPanel.xAt(coinPackLayout[0][1]), coinsAlertPanel.yAt(375f), 50f, 25f, 0.5f, 0.5f
			});
			float priceX = priceRect[0] + priceRect[2] * 0.5f;
			float priceY = priceRect[1] + priceRect[3] * 0.35f;
			// A pressed button draws its price at 0.3 instead of 0.35, so the text shrinks as
			// touch feedback; billing's price is used, with the fixed string as fallback.
			if (coinPack1000Button.pressed) {
				GlTextRenderer.drawText2(GameActivity.billing.getProductPrice("igt.bs.1000coins", "$ 0.99"), priceX, priceY - 2.5f, 0.3f * pulse, 0, TextStyles.smallPaint, 2);
			} else {
				GlTextRenderer.drawText2(GameActivity.billing.getProductPrice("igt.bs.1000coins", "$ 0.99"), priceX, priceY - 2.5f, 0.35f * pulse, 0, TextStyles.smallPaint, 2);
			}
			coinPack5000Button.storeBounds(coinsAlertPanel.xAt(coinPackLayout[1][1]), coinsAlertPanel.yAt(375f), 50f, 25f, 0.5f, 0.5f);
			coinPack5000Button.drawFrameScaled(pulse);
			priceRect = SpriteManager.toScaledSpriteArgs(new float[] {
					coinsAlertPanel.xAt(coinPackLayout[1][1]), coinsAlertPanel.yAt(375f), 50f, 25f, 0.5f, 0.5f
			});
			priceX = priceRect[0] + priceRect[2] * 0.5f;
			priceY = priceRect[1] + priceRect[3] * 0.35f;
			if (coinPack5000Button.pressed) {
				GlTextRenderer.drawText2(GameActivity.billing.getProductPrice("igt.bs.5000coins", "$ 1.99"), priceX, priceY - 2.5f, 0.3f * pulse, 0, TextStyles.smallPaint, 2);
			} else {
				GlTextRenderer.drawText2(GameActivity.billing.getProductPrice("igt.bs.5000coins", "$ 1.99"), priceX, priceY - 2.5f, 0.35f * pulse, 0, TextStyles.smallPaint, 2);
			}
			coinPack10000Button.storeBounds(coinsAlertPanel.xAt(coinPackLayout[2][1]), coinsAlertPanel.yAt(375f), 50f, 25f, 0.5f, 0.5f);
			coinPack10000Button.drawFrameScaled(pulse);
			priceRect = SpriteManager.toScaledSpriteArgs(new float[] {
					coinsAlertPanel.xAt(coinPackLayout[2][1]), coinsAlertPanel.yAt(375f), 50f, 25f, 0.5f, 0.5f
			});
			priceX = priceRect[0] + priceRect[2] * 0.5f;
			priceY = priceRect[1] + priceRect[3] * 0.35f;
			if (coinPack10000Button.pressed) {
				GlTextRenderer.drawText2(GameActivity.billing.getProductPrice("igt.bs.10000coins", "$ 4.99"), priceX, priceY - 2.5f, 0.3f * pulse, 0, TextStyles.smallPaint, 2);
			} else {
				GlTextRenderer.drawText2(GameActivity.billing.getProductPrice("igt.bs.10000coins", "$ 4.99"), priceX, priceY - 2.5f, 0.35f * pulse, 0, TextStyles.smallPaint, 2);
			}
			coinPack25000Button.storeBounds(coinsAlertPanel.xAt(coinPackLayout[3][1]), coinsAlertPanel.yAt(375f), 50f, 25f, 0.5f, 0.5f);
			coinPack25000Button.drawFrameScaled(pulse);
			priceRect = SpriteManager.toScaledSpriteArgs(new float[] {
					coinsAlertPanel.xAt(coinPackLayout[3][1]), coinsAlertPanel.yAt(375f), 50f, 25f, 0.5f, 0.5f
			});
			priceX = priceRect[0] + priceRect[2] * 0.5f;
			priceY = priceRect[1] + priceRect[3] * 0.35f;
			if (coinPack25000Button.pressed) {
				GlTextRenderer.drawText2(GameActivity.billing.getProductPrice("igt.bs.25000coins", "$ 9.99"), priceX, priceY - 2.5f, 0.3f * pulse, 0, TextStyles.smallPaint, 2);
			} else {
				GlTextRenderer.drawText2(GameActivity.billing.getProductPrice("igt.bs.25000coins", "$ 9.99"), priceX, priceY - 2.5f, 0.35f * pulse, 0, TextStyles.smallPaint, 2);
			}
			this.closeCoinShopButton.storeBounds(rect[0] + rect[2] * 0.96f, rect[1] + rect[3] * 0.098f, 25f, 25f, 0.5f, 0.5f);
			this.closeCoinShopButton.drawTextScaled(pulse);
			// Menu state 1 shows the left cluster instead of the one over the fourth pack; the
			// clusters over the first three packs are always rendered here.
			if (MenuController.getMenuState() == 1) coinSlotLeft.render(); // show cluster
			else coinSlot3.render(); // show cluster
			coinSlot0.render();
			coinSlot1.render();
			coinSlot2.render();
			// Advances the award sequence while purchaseBusy is set and clears the flag when
			// update returns false.
			if (purchaseBusy) purchaseBusy = lifeAward.update();
		}
		// After the shop has slid past 400, its tweens reset and coinsAlertOpen goes back to true
		// for the next opening.
		if (goY > 400f && !coinsAlertOpen) {
			coinsAlertOpen = true;
			coinAlertIn.reset();
			coinAlertOut.reset();
			coinPulse.reset();
			// Re-enables the main screen's page close button as the shop goes away.
			GameActivity.getMainScreen().pageManager.closeButton.setEnabled(true);
			// Only one flag is cleared: the coin shop flag when it was stacked, otherwise the
			// level select overlay.
			if (coinShopOpen) coinShopOpen = false;
			else LevelSelectScreen.isShowingOverlay = false;
			if (PackSelectScreen.adFreeDialogOpen) PackSelectScreen.adFreeDialogOpen = false;
			if (LevelScreen.hintOpen && LevelScreen.inAppOpen) LevelScreen.inAppOpen = false;
			// If the player now has lives, the hud's main board is closed too, since it is no
			// longer needed.
			if (GameRenderer.playerData.getLifeCount() > 0 && MenuScreen.hud.mainPanelOpen) MenuScreen.hud.mainPanelOpen = false;
		}
	}

	/**
	 * Draws the shape shop with a coin bar, four shape previews and their price buttons, can stack
	 * the coin shop on top, and sets the screen code to 0 once it has slid away.
	 */
	private void drawShapeShop() {
		// Same slide scheme as the other panels, scaled by 160.
		float goY = (shopAlertOpen ? shopAlertIn.animate(10f, -3f, 1f, 5f, 1) : shopAlertOut.animate(10f, 1f, 3f, 5f, 0)) * 160f;
		shopPanel.setBounds(240f, goY, 300f, 180f, 0.5f, 0.5f);
		float[] rect = SpriteManager.toScaledSpriteArgs(new float[] {
				shopPanel.centerX, shopPanel.centerY, shopPanel.spriteWidth, shopPanel.spriteHeight, 0.5f, 0.5f
		});
		// Alert title
		float titleX = rect[0] + rect[2] * 0.5f;
		float titleY = rect[1] + rect[3] * 0.061f;
		float[] titleRect = SpriteManager.toScaledSpriteArgs(new float[] {
				titleX, titleY, 80f, 50f, 0.5f, 0.5f
		});
		SpriteManager.drawRegion(749357268, "alert_title.png", new float[] {
				titleX, titleY, 80f, 65f, 0.5f, 0.5f
		});
		TextStyles.titleFont.drawText("Shop", titleRect[0] + titleRect[2] * 0.5f, titleRect[1] + titleRect[3] * 0.38f, 0.4f, -4f, 0xFFffffff, 0);
		SpriteManager.drawSpriteScaled(shopPanel.imageRes, true, new float[] {
				shopPanel.centerX, shopPanel.centerY, shopPanel.spriteWidth, shopPanel.spriteHeight, 0.5f, 0.5f
		});
		// Coin bar
		float barX = rect[0] + rect[2] * 0.5f;
		float barY = rect[1] + rect[3] * 0.25f;
		String coinLabel = "" + GameRenderer.playerData.getCoinsFromActivity();
		int coinLabelLength = coinLabel.length();
		float[] barRect = SpriteManager.toScaledSpriteArgs(new float[] {
				barX, barY, 85f, 23f, 0.5f, 0.5f
		});
		SpriteManager.drawRegion(-1743015364, "bar_purchase.png", new float[] {
				barX, barY, 85f, 23f, 0.5f, 0.5f
		});
		SpriteManager.drawRegion(-1743015364, "coin_150.png", new float[] {
				barRect[0] + barRect[2] * 0.16f, barRect[1] + barRect[3] * 0.465f, 30f, GameRenderer.scaleX(30f), 0.5f, 0.5f
		});
		// Coin text thresholds differ from the coin shop: up to 4 digits at 0.4, 5 or 6 at 0.3,
		// more at 0.3 a little lower.
		if (coinLabelLength <= 4) {
			TextStyles.redLabelFont.drawText(coinLabel, barRect[0] + barRect[2] * 0.58f, barRect[1] + barRect[3] * 0.1f, 0.4f, -5f, 0xFFffffff, 0);
		} else if (coinLabelLength > 4 && coinLabelLength <= 6) {
			TextStyles.redLabelFont.drawText(coinLabel, barRect[0] + barRect[2] * 0.58f, barRect[1] + barRect[3] * 0.2f, 0.3f, -5f, 0xFFffffff, 0);
		} else if (coinLabelLength > 6) {
			TextStyles.redLabelFont.drawText(coinLabel, barRect[0] + barRect[2] * 0.58f, barRect[1] + barRect[3] * 0.25f, 0.3f, -5f, 0xFFffffff, 0);
		}
		// Item preview shapes
		for (int i = 0; i < 4; i++) {
			// Each preview is drawn from its row of shopItemBounds, in the order circle, triangle,
			// small square, square.
			SpriteManager.drawSpriteScaled(shopItemBounds[i][0], true, new float[] {
					shopPanel.xAt(shopItemBounds[i][1]), shopPanel.yAt(shopItemBounds[i][2]), shopItemBounds[i][3], shopItemBounds[i][4], 0.5f, 0.5f
			});
		}
		// Price buttons are shown only after the slide-in ends and while the shop stays open;
		// their labels sit 10 units right of the preview's x.
		if (shopAlertIn.isDone() && shopAlertOpen) {
			float pulse = shopPulse.animate(10f, 0f, 1f, 10f, 4);
			// Buy a circle = 50 coins
			circleShapeButton.storeBounds(shopPanel.xAt(shopItemBounds[0][1]), shopPanel.yAt(370f), 50f, 28f, 0.5f, 0.5f);
			circleShapeButton.drawLabel(" 50", shopPanel.xAt(shopItemBounds[0][1] + 10), shopPanel.yAt(365f), 0, pulse, 0.45f, 1865, 0.5f);
			// Buy a triangle = 100 coins
			triangleShapeButton.storeBounds(shopPanel.xAt(shopItemBounds[1][1]), shopPanel.yAt(370f), 50f, 28f, 0.5f, 0.5f);
			triangleShapeButton.drawLabel(" 100", shopPanel.xAt(shopItemBounds[1][1] + 10), shopPanel.yAt(365f), 0, pulse, 0.45f, 1865, 0.5f);
			// Buy a hexagon = 250 coins
			smallSquareShapeButton.storeBounds(shopPanel.xAt(shopItemBounds[2][1]), shopPanel.yAt(370f), 50f, 28f, 0.5f, 0.5f);
			smallSquareShapeButton.drawLabel(" 250", shopPanel.xAt(shopItemBounds[2][1] + 10), shopPanel.yAt(365f), 0, pulse, 0.45f, 1865, 0.5f);
			// Buy a square = 500 coins
			squareShapeButton.storeBounds(shopPanel.xAt(shopItemBounds[3][1]), shopPanel.yAt(370f), 50f, 28f, 0.5f, 0.5f);
			squareShapeButton.drawLabel(" 500", shopPanel.xAt(shopItemBounds[3][1] + 10), shopPanel.yAt(365f), 0, pulse, 0.45f, 1865, 0.5f);
			this.closeShopAlertButton.storeBounds(rect[0] + rect[2] * 0.96f, rect[1] + rect[3] * 0.096f, 25f, 25f, 0.5f, 0.5f);
			this.closeShopAlertButton.drawTextScaled(pulse);
			// Plus button placed next to the coin bar, 62% across the panel.
			this.plusButton.storeBounds(rect[0] + rect[2] * 0.62f, rect[1] + rect[3] * 0.25f, 20f, 20f, 0.5f, 0.5f);
			this.plusButton.drawTextScaled(pulse);
		}
		// Stacking the coin shop here also raises the level select overlay flag, which shifts the
		// coin shop 60 units right.
		if (coinShopOpen) {
			LevelSelectScreen.isShowingOverlay = true;
			drawCoinShop();
		}
		// After closing past 400 the shop is reset and the screen code becomes 0, so draw shows
		// only the tint and touches reach just the back button.
		if (goY > 400f && !shopAlertOpen) {
			shopAlertIn.reset();
			shopAlertOut.reset();
			shopPulse.reset();
			shopAlertOpen = true;
			LevelScreen.inAppOpen = false;
			LevelSelectScreen.isShowingOverlay = false;
			setCurrentScreen(0);
		}
	}

	/**
	 * Charges for the shape chosen in the shop and adds it to the level: an existing group gains
	 * one visible piece, otherwise a new group with count 1 is created; the pending shape then
	 * returns to "NOTHING" so a repeated call charges nothing.
	 */
	public void applyShapePurchase() {
		// Reads the pending shape from MenuScreen.hud rather than from this instance.
		switch (MenuScreen.hud.getPendingShape()) {
			case "SQUARE": {
				// Add one more piece if the group exists, else create it
				if (LevelScreen.levelState.shapeGroups.containsKey("id4_psqr40")) {
					// Growing an existing group raises both its own count and the shared
					// remainingTotal, and adds a visible BodyInfo of the group's kind.
					ShapeGroup group = LevelScreen.levelState.shapeGroups.get("id4_psqr40");
					group.count++;
					ShapeGroup.remainingTotal++;
					BodyInfo piece = new BodyInfo();
					piece.kind = group.kind;
					piece.hidden = false;
					group.pieces.add(piece);
					// Takes 500 coins for the square; the other shapes take 250, 100 and 50 the
					// same way.
					GameRenderer.playerData.setCoinsAndSync(-500);
					// Only the square purchase updates a persisted total and checks achievements.
					int totalPurchaseSquareCount = GameSettings.getPrefs().getInt("Total Purchase Square Count", 0, false) + 1;
					GameSettings.getPrefs().putInt("Total Purchase Square Count", totalPurchaseSquareCount, false);
					GameSettings.getPrefs().save();
					AchievementManager.getInstance().checkAchievements();
					// Reset before breaking out so the next call finds no pending shape.
					MenuScreen.hud.setPendingShape("NOTHING");
					break;
				}
				// No group yet: a new one is created and registered under its key; remainingTotal
				// is not raised on this path.
				ShapeGroup group = new ShapeGroup(4, 1, "shape4.png", "id4_psqr40", 40f, 40f);
				LevelScreen.levelState.shapeGroups.put("id4_psqr40", group);
				GameRenderer.playerData.setCoinsAndSync(-500);
				int totalPurchaseSquareCount = GameSettings.getPrefs().getInt("Total Purchase Square Count", 0, false) + 1;
				GameSettings.getPrefs().putInt("Total Purchase Square Count", totalPurchaseSquareCount, false);
				GameSettings.getPrefs().save();
				AchievementManager.getInstance().checkAchievements();
				MenuScreen.hud.setPendingShape("NOTHING");
				break;
			}
			case "SMALL_SQUARE": {
				// Add one more piece if the group exists, else create it
				if (LevelScreen.levelState.shapeGroups.containsKey("id28_hex")) {
					// Small square group, stored under its own key with the same grow-or-create
					// rule.
					ShapeGroup group = LevelScreen.levelState.shapeGroups.get("id28_hex");
					group.count++;
					BodyInfo piece = new BodyInfo();
					piece.kind = group.kind;
					piece.hidden = false;
					group.pieces.add(piece);
					ShapeGroup.remainingTotal++;
					// Takes 250 coins; no persisted total is kept for this shape.
					GameRenderer.playerData.setCoinsAndSync(-250);
					MenuScreen.hud.setPendingShape("NOTHING");
					break;
				}
				// A new small square group is registered with count 1.
				ShapeGroup group = new ShapeGroup(45, 1, "hex.png", "id28_hex", 40f, 40f);
				LevelScreen.levelState.shapeGroups.put("id28_hex", group);
				GameRenderer.playerData.setCoinsAndSync(-250);
				MenuScreen.hud.setPendingShape("NOTHING");
				break;
			}
			case "TRIANGLE": {
				// Add one more piece if the group exists, else create it
				if (LevelScreen.levelState.shapeGroups.containsKey("shape2")) {
					ShapeGroup group = LevelScreen.levelState.shapeGroups.get("shape2");
					group.count++;
					ShapeGroup.remainingTotal++;
					BodyInfo piece = new BodyInfo();
					piece.kind = group.kind;
					piece.hidden = false;
					group.pieces.add(piece);
					GameRenderer.playerData.setCoinsAndSync(-100);
					MenuScreen.hud.setPendingShape("NOTHING");
					break;
				}
				ShapeGroup group = new ShapeGroup(2, 1, "shape2.png", "shape2", 40f, 40f);
				LevelScreen.levelState.shapeGroups.put("shape2", group);
				GameRenderer.playerData.setCoinsAndSync(-100);
				MenuScreen.hud.setPendingShape("NOTHING");
				break;
			}
			case "CIRCLE": {
				// Add one more piece if the group exists, else create it
				if (LevelScreen.levelState.shapeGroups.containsKey("id20_circle")) {
					ShapeGroup group = LevelScreen.levelState.shapeGroups.get("id20_circle");
					group.count++;
					ShapeGroup.remainingTotal++;
					BodyInfo piece = new BodyInfo();
					piece.kind = group.kind;
					piece.hidden = false;
					group.pieces.add(piece);
					GameRenderer.playerData.setCoinsAndSync(-50);
					MenuScreen.hud.setPendingShape("NOTHING");
					break;
				}
				ShapeGroup group = new ShapeGroup(20, 1, "shape20.png", "id20_circle", 40f, 40f);
				LevelScreen.levelState.shapeGroups.put("id20_circle", group);
				GameRenderer.playerData.setCoinsAndSync(-50);
				MenuScreen.hud.setPendingShape("NOTHING");
				break;
			}
			// "NOTHING" and any unknown name change nothing and charge nothing.
			case "NOTHING":
			default:
				break;
		}
	}

	/**
	 * Ignores touches while a lives award plays or purchaseBusy is set; otherwise the ask-friends
	 * overlay takes every touch, or down and up events go to dispatchTouch, with move events
	 * dropped.
	 */
	@Override
	public void onTouchEvent(MotionEvent event) {
		if (lifeAwardPending || purchaseBusy) return;
		// While the ask-friends overlay is active nothing else on this screen is hit-tested.
		if (lifeRefillActive) {
			lifeRefill.onTouchEvent(event);
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) dispatchTouch(event.getX(), event.getY(), MotionEvent.ACTION_DOWN);
			if (MotionEvent.ACTION_UP == event.getAction()) dispatchTouch(event.getX(), event.getY(), MotionEvent.ACTION_UP);
			// The share overlay gets the raw event too, after the screen's own buttons.
			if (freeLivesActive) videoOverlay.onTouchEvent(event);
		}
	}

	/**
	 * Routes a down or up event to the buttons of the top layer of the current screen, then always
	 * to the back button.
	 */
	public void dispatchTouch(float fx, float fy, int action) {
		switch (getCurrentScreen()) {
			case 118:
				// Gives the ask-friends overlay's buttons the touch first when it is active.
				if (lifeRefillActive) lifeRefill.handleButtonTouch(fx, fy, action);
				// Layer priority on the main board: share overlay close button, then the coin
				// shop, then the board's own buttons.
				if (freeLivesActive) videoOverlay.closeButton.onTouch(fx, fy, action);
				else if (coinShopOpen) handleCoinPurchaseOverlayTouch(fx, fy, action);
				else {
					coinLifeBuy500Button.onTouch(fx, fy, action);
					coinLifeBuy750Button.onTouch(fx, fy, action);
					coinLifeBuy1000Button.onTouch(fx, fy, action);
					if (!FacebookManager.isLoggedIn()) {
						facebookConnectButton.onTouch(fx, fy, action);
					} else {
						askFriendsButton.onTouch(fx, fy, action);
					}
					freeLivesButton.onTouch(fx, fy, action);
					closeMainButton.onTouch(fx, fy, action);
					rewardVideoButton.onTouch(fx, fy, action);
				}
				break;
			// On the lives alert an open coin shop takes the touch instead of the alert's buttons.
			case 108:
				if (coinShopOpen) handleCoinPurchaseTouch(fx, fy, action);
				else handleLivesTouch(fx, fy, action);
				break;
			case 109:
			case 1091:
				handleCoinPurchaseTouch(fx, fy, action);
				break;
			case 110:
				// On the shape shop, likewise, the stacked coin shop takes the touch first.
				if (coinShopOpen) handleCoinPurchaseTouch(fx, fy, action);
				else handleShapeShopTouch(fx, fy, action);
				break;
			default:
				break;
		}
		// Runs for every screen code, including 0 and other unhandled codes.
		backButton.onTouch(fx, fy, action);
	}

	/**
	 * While the share overlay is up only its close button responds; otherwise every lives alert
	 * button is tested, including the video button even when it is disabled.
	 */
	private void handleLivesTouch(float f1, float f2, int action) {
		if (freeLivesActive) videoOverlay.closeButton.onTouch(f1, f2, action);
		else {
			lifeBuy500Button.onTouch(f1, f2, action);
			lifeBuy750Button.onTouch(f1, f2, action);
			lifeBuy1000Button.onTouch(f1, f2, action);
			freeLivesButton.onTouch(f1, f2, action);
			watchVideoButton.onTouch(f1, f2, action);
			closeLivesAlertButton.onTouch(f1, f2, action);
		}
	}

	/**
	 * Tests the four pack buttons and the close button of the coin shop.
	 */
	private void handleCoinPurchaseTouch(float f1, float f2, int action) {
		coinPack1000Button.onTouch(f1, f2, action);
		coinPack5000Button.onTouch(f1, f2, action);
		coinPack10000Button.onTouch(f1, f2, action);
		coinPack25000Button.onTouch(f1, f2, action);
		closeCoinShopButton.onTouch(f1, f2, action);
	}

	/**
	 * Same buttons as handleCoinPurchaseTouch; used when the coin shop is stacked over the main
	 * board.
	 */
	private void handleCoinPurchaseOverlayTouch(float f1, float f2, int action) {
		coinPack1000Button.onTouch(f1, f2, action);
		coinPack5000Button.onTouch(f1, f2, action);
		coinPack10000Button.onTouch(f1, f2, action);
		coinPack25000Button.onTouch(f1, f2, action);
		closeCoinShopButton.onTouch(f1, f2, action);
	}

	/**
	 * Tests the four shape buttons, the plus button and the close button.
	 */
	private void handleShapeShopTouch(float f1, float f2, int action) {
		circleShapeButton.onTouch(f1, f2, action);
		triangleShapeButton.onTouch(f1, f2, action);
		smallSquareShapeButton.onTouch(f1, f2, action);
		squareShapeButton.onTouch(f1, f2, action);
		plusButton.onTouch(f1, f2, action);
		closeShopAlertButton.onTouch(f1, f2, action);
	}

	/**
	 * Closes the topmost layer of the current screen, as a back press would, and is ignored while
	 * an award plays or a purchase is busy.
	 */
	@Override
	public void reset() {
		if (lifeAwardPending || purchaseBusy) return;
		// Screen 1091 is not handled here, so a reset on that code does nothing.
		switch (getCurrentScreen()) {
			case 118:
				// Main board order: share overlay, ask-friends overlay, coin shop, then the board
				// itself.
				if (freeLivesActive) {
					videoOverlay.alertShown = false;
				} else if (lifeRefillActive) {
					lifeRefill.resetAnimation();
				} else if (coinsAlertOpen) coinsAlertOpen = false;
				else mainPanelOpen = false;
				SoundManager.playSound(SoundManager.menuSound);
				break;
			// Lives alert order: share overlay, free lives panel, coin shop, then the alert.
			case 108:
				if (freeLivesActive) videoOverlay.alertShown = false;
				else if (freeLivesOpen) {
					SoundManager.playSound(SoundManager.menuSound);
					freeLivesPanelShown = false;
				} else if (coinShopOpen) coinsAlertOpen = false;
				else livesAlertOpen = false;
				SoundManager.playSound(SoundManager.menuSound);
				break;
			case 109:
				coinsAlertOpen = false;
				SoundManager.playSound(SoundManager.menuSound);
				break;
			// Shape shop: the stacked coin shop closes first; otherwise the shop closes and the
			// world resumes.
			case 110:
				if (coinShopOpen) coinsAlertOpen = false;
				else {
					shopAlertOpen = false;
					LevelScreen.worldRunning = true;
				}
				SoundManager.playSound(SoundManager.menuSound);
				break;
			default:
				break;
		}
	}

	/**
	 * Static setter for the shared screen code read by draw, dispatchTouch and reset.
	 */
	public static void setCurrentScreen(int screen) {
		currentScreen = screen;
	}

	public static int getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * Persisted total of lives bought with coins, updated by the buy buttons; 0 when nothing is
	 * stored.
	 */
	public static int getTotalPurchaseLives() {
		return GameSettings.getPrefs().getInt("Total Purchase Life Count", 0, false);
	}

	/**
	 * Reads the persisted coin purchase total, defaulting to 0.
	 */
	public static int getTotalPurchaseCoins() {
		return GameSettings.getPrefs().getInt("Total Purchase Coin Count", 0, false);
	}

	/**
	 * Persisted total of squares bought, updated by applyShapePurchase; 0 when nothing is stored.
	 */
	public static int getTotalPurchaseSquares() {
		return GameSettings.getPrefs().getInt("Total Purchase Square Count", 0, false);
	}
}
