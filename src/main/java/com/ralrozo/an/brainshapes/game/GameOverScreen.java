/*
 * Draws and runs the end-of-level screen: a tiled background, a world-specific scene with a
 * rocking rod, ship and penguin, the retry/home/next and social buttons, and a scrolling
 * leaderboard panel. Every frame, draw() renders these parts, then overlays the sub-screen picked
 * by the shared static screenState (113, 114, 116 or 118). It then checks whether
 * LevelScreen.fadeOutPanel has finished, and if so carries out any retry, next, home or quit
 * request that a button or reset() stored earlier. onTouchEvent routes touches by the same
 * screenState: sub-screens get them directly, and the default state feeds a lazily built
 * GestureDetector, the buttons and drag-scrolling of the list. Friend scores come from a
 * background thread in fetchFriendScores(), which hands results to the render thread through
 * friendScores and the entriesDirty flag. initButtons() must run before the first draw(), because
 * every button it creates is dereferenced there.
 */
package com.ralrozo.an.brainshapes.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.animation.FrameAnimation;
import com.ralrozo.an.brainshapes.animation.GlitterSystem;
import com.ralrozo.an.brainshapes.ui.AchievementScreen;
import com.ralrozo.an.brainshapes.ui.AskLifeScreen;
import com.ralrozo.an.brainshapes.ui.ChallengeScreen;
import com.ralrozo.an.brainshapes.ui.LevelSelectScreen;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.brainshapes.ui.PackSelectScreen;
import com.ralrozo.an.brainshapes.ui.PurchaseScreen;
import com.ralrozo.an.brainshapes.ui.RatePrompt;
import com.ralrozo.an.brainshapes.ui.Screen;
import com.ralrozo.an.brainshapes.ui.Tween;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.config.ConfigStore;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.facebook.RequestInfo;
import com.ralrozo.an.gllibrary.font.GlTextRenderer;
import com.ralrozo.an.gllibrary.render.SpriteLoader;
import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.gllibrary.render2.SpriteRenderer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameOverScreen implements Screen {
	/**
	 * restartRequested and exitRequested are passed to LevelScreen.drawBackground each frame; each
	 * button handler that starts a transition sets exitRequested to true and restartRequested to
	 * false.
	 */
	public static boolean restartRequested = false;
	public static boolean exitRequested = false;
	/**
	 * Starts true and is cleared at the end of the first draw() call.
	 */
	public static boolean firstUpdate = true;
	public static Tween panelAnim;
	public static long lastActionTime;
	/**
	 * When set, drawLeaderboard() drives scrollY from scrollAnim instead of the finger or
	 * Scroller, until scrollAnim reports done. resetScrollAnims() and a successful fetch both set
	 * it.
	 */
	private static boolean scrollDirty;
	public static boolean pendingLoad;
	public static Tween scrollAnim;
	
	/**
	 * Set only by reset()'s default branch. It makes draw() return to the menu once the fade-out
	 * finishes, and it makes later reset() calls return early.
	 */
	boolean quitRequested;
	boolean adAllowed=true;
	/**
	 * While true, the buttons, sub-screens and leaderboard contents are skipped. draw() clears it
	 * and restarts the button tweens once LevelScreen.fadeInPanel is done.
	 */
	public boolean panelHidden = false;
	boolean adShown = false;
	int levelIndex = 0;
	FrameAnimation sceneAnim, penguinAnim;
	private long lastPollTime;
	public MenuButton retryButton,
	homeButton, nextButton,
	askFriendsButton;
	/**
	 * Shared state code: 113, 114, 116 and 118 pick the overlay drawn and the touch target, 115 is
	 * moved to 117 by reset(), and any other value shows only the leaderboard.
	 */
	public static int screenState;
	private Context context;
	private float touchDownY;
	private boolean touchStarted;
	/**
	 * Design-space bounds of the leaderboard list: x from 360 to 480 and y from 55 to 320. Touches
	 * and flings only scroll the list inside it.
	 */
	private RectF leaderboardRect;
	/**
	 * scrollY is the top of the first row. scrollTop (55) is its resting value. scrollBottom is
	 * recomputed on each default-state touch as leaderboardRect.bottom minus the list height, and
	 * is the lowest allowed value.
	 */
	private int scrollTop, scrollBottom, scrollY;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private ChallengeScreen challengeScreen;
	public AskLifeScreen askLifeScreen;
	public AchievementScreen achievementsScreen;
	public PurchaseScreen resultScreen;
	VirtualUser friendData;
	RatePrompt popupOverlay;
	/**
	 * Shared effects object; while its active flag is true, onTouchEvent and reset() ignore input.
	 */
	ResultEffects effects = ResultEffects.getInstance();
	/**
	 * Phase in [0,1) that drifts the tiled background texture horizontally; bgPhaseY does the same
	 * vertically at two thirds the rate.
	 */
	private float bgPhaseX;
	float bgPhaseY;
	boolean gameStartPending = true;
	MenuButton emptyButton;
	private MenuButton challengeButton;
	private Tween sendAnim;
	private Tween coinAppearAnim;
	private Tween coinCollectAnim;
	private float rowHeight;
	private GlitterSystem coinAnim;
	private MenuButton watchVideoButton;
	MenuButton restartAppButton;
	MenuButton fbConnectButton;
	MenuButton fbInviteButton;
	
	/**
	 * fbFetchPending asks drawLeaderboard() to start a score fetch. fbPostPending makes draw()
	 * show message 458 once the login completes. inputBlocked stops dispatchTouch() from reaching
	 * the main buttons.
	 */
	boolean fbFetchPending = false, fbPostPending = false, inputBlocked;
	FrameAnimation achievementAnim;
	boolean scrolling=false;
	float buttonAlpha;
	float panelOffset;
	float animTick = 0.0f;
	FrameAnimation waterAnim = new FrameAnimation(false);
	Tween resetAnim;
	/**
	 * Shared oscillator phase for the rod, ship and penguin bobbing and the video button pulse;
	 * draw() wraps it back to 0 at 1.
	 */
	float waveTime;
	float touchX = -80, touchY2;
	float sendChallengeOffset;
	/**
	 * friendScores is filled by the fetch thread. leaderboardEntries is the render thread's copy,
	 * which drawLeaderboard() refreshes when entriesDirty is set.
	 */
	ArrayList<SortableItem> friendScores = new ArrayList<SortableItem>();
	ArrayList<SortableItem> leaderboardEntries = new ArrayList<SortableItem>();
	boolean entriesDirty = false;
	/**
	 * While true, draw() shows the "New Pack Unlocked" banner, and drawNewPackBanner() clears it
	 * when the banner's exit tween finishes.
	 */
	public boolean newPackShowing = false;
	Tween newPackIn = new Tween();
	Tween newPackOut = new Tween();
	/**
	 * Rotation in degrees of the loading spinner shown while no scores have arrived; it steps by 1
	 * per frame and is reset to 0 at exactly 360.
	 */
	float shareSpinAngle;
	long newPackStartTime;
	boolean newPackPhaseIn = true;
	boolean newPackWaiting = true;
	RectF hitRectRight, hitRectLeft;
	
	/**
	 * Creates the sub-screens, tweens and the Scroller with the given context. Buttons and
	 * sub-screen layouts are only built later by initButtons().
	 */
	public GameOverScreen(Context game) {
		scrollAnim = new Tween();
		resetAnim = new Tween();
		scroller = new Scroller(game);
		challengeScreen = new ChallengeScreen(game);
		askLifeScreen = new AskLifeScreen(game);
		achievementsScreen = new AchievementScreen(game);
		resultScreen = new PurchaseScreen(game);   
		popupOverlay = new RatePrompt(game);
		panelAnim = new Tween();
		achievementAnim = new FrameAnimation(true);
		context = game;
		leaderboardRect = new RectF(360, 55, 480, 320);     
		hitRectRight = new RectF(214, 234, 246, 266);
		hitRectLeft = new RectF(114, 234, 246, 266);
		scrollTop = 55;
		// Height of one leaderboard row, scaled from 33 design units; every row position and list
		// height below is a multiple of it.
		rowHeight = GameRenderer.scaleX(33);
		// The list starts at its resting position, not scrolled.
		scrollY = scrollTop;
		coinAnim = new GlitterSystem(20,130, 40, GameRenderer.scaleX(40), 8,5);
	}
	
	/**
	 * Builds every button and its click handler and initialises the sub-screens. It must run once
	 * before draw() or dispatchTouch(), which dereference these buttons without null checks.
	 * Handlers mostly set request flags and screenState; draw() carries out the requests later.
	 */
	public void initButtons() {
		challengeScreen.init();
		askLifeScreen.init();
		achievementsScreen.init();
		resultScreen.initLayout();
		popupOverlay.init();
		friendData = new VirtualUser();
		friendData.loadUsers();
		coinAppearAnim = new Tween();
		coinCollectAnim = new Tween();
		sendAnim = new Tween();
		
		sceneAnim = new FrameAnimation(false);
		penguinAnim = new FrameAnimation(false);
		
		fbConnectButton = new MenuButton("btn_fbconnect.png");
		fbConnectButton.setEnabled(true);
		fbConnectButton.storeBounds(414, 280, 80, 40, 0.5f, 0.5f);
		// Login is asynchronous, so this only raises two flags. Once FacebookManager reports a
		// login, drawLeaderboard() starts the score fetch and draw() shows the login message.
		fbConnectButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton v) {
				SoundManager.playSound(SoundManager.clickSound);
				FacebookManager.login();
				fbFetchPending = true;
				fbPostPending = true;
			}
		});
		
		fbInviteButton = new MenuButton("btn_fbinvite.png");
		fbInviteButton.setEnabled(true);
		fbInviteButton.storeBounds(414, 280, 80, 40, 0.5f, 0.5f);
		fbInviteButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton v) {
				MenuScreen.inviteFriends();
			}
		});
		
		// Baseline for the two-second replay timer of the achievement button animation in draw().
		lastPollTime = System.currentTimeMillis();
		
		restartAppButton = new MenuButton("green.png");
		restartAppButton.setEnabled(true);
		restartAppButton.setBounds(10, 300, 16, 16);
		// Deletes the app's whole data directory under /data/data/<package> recursively and then
		// kills the process, so the app restarts with no saved state.
		restartAppButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton v) {
				SoundManager.playSound(SoundManager.clickSound);
				File cacheDir = new File(
						new StringBuilder("/data/data/")
						.append(context.getPackageName()).toString());					
				GameActivity.deleteRecursive(cacheDir);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		
		
		retryButton = new MenuButton("btn_retry.png");
		retryButton.setEnabled(true);
		retryButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton v) {
				SoundManager.playSound(SoundManager.clickSound);
				//Check for the Lives left
				if (GameRenderer.playerData.getLifeCount() <= 0) {
					screenState = 118;
					PurchaseScreen.setCurrentScreen(118);
					MenuScreen.hud.mainPanelOpen = true;
				}
				else {
					// retryRequested is acted on in draw() only after LevelScreen.fadeOutPanel,
					// reset here, finishes. Resetting the game state's timerAnim and re-enabling
					// its hint and in-app buttons prepares the replayed level.
					retryRequested = true;
					exitRequested = true;
					restartRequested = false;
					GameActivity.getGameState().transitionPending = true;
					LevelScreen.fadeOutPanel.reset();
					GameActivity.getGameState().hintButton.setEnabled(true);
					GameActivity.getGameState().inAppButton.setEnabled(true);
					GameActivity.getGameState().timerAnim.reset();
				}
			}
		});
		
		homeButton = new MenuButton("btn_home.png");
		homeButton.setEnabled(true);
		homeButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton v) {
				SoundManager.playSound(SoundManager.clickSound);
				// The interstitial check runs before the fade-out, while draw()'s home branch
				// later only switches screens.
				GameRenderer.maybeShowInterstitial();
				exitRequested = true;
				restartRequested = false;
				LevelScreen.fadeOutPanel.reset();
				goHomeRequested = true;
			}
		});
		nextButton = new MenuButton("btn_next.png");
		nextButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton v) {
				SoundManager.playSound(SoundManager.clickSound);
				// Same lives guard as retry: with zero lives the purchase screen opens and no
				// level change is requested.
				if (GameRenderer.playerData.getLifeCount() <= 0) {
					screenState = 118;
					PurchaseScreen.setCurrentScreen(118);
					MenuScreen.hud.mainPanelOpen = true;
				}
				else {
					nextRequested = true;
					exitRequested = true;
					restartRequested = false;
					LevelScreen.fadeOutPanel.reset();
				}
			}
		});
		
		challengeButton = new MenuButton("btn_blank_orange.png");
		challengeButton.setEnabled(true);
		challengeButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton v) {
				SoundManager.playSound(SoundManager.clickSound);
				// Without a connection only message 462 is shown and the state stays unchanged.
				if(Ad_Handler.hasInternetConn(context)==false){
					GameRenderer.showMessageId(462);
				}else{
						GameActivity.handler.sendEmptyMessage(132);
						// Restarts the challenge panel's open animation from 270 to 360 degrees at
						// speed 8 before it becomes visible.
						challengeScreen.panelTween.reset();
						challengeScreen.listTween.reset();
						challengeScreen.closeButton.setEnabled(true);
						challengeScreen.animatingIn = true;
						challengeScreen.angleStart = 270.0f;
						challengeScreen.angleEnd = 360.0f;
						challengeScreen.angleSpeed = 8f;
						//Set the Selected false
						List<String> friendIds = FacebookManager.getFriendIds();
						float cFriends = FacebookManager.getFriendIds().size();
						for (int i = 0; i < cFriends ; i++) {
							RequestInfo rqInfo = FacebookManager.getFriendById(
									friendIds.get(i));
							if (rqInfo.selected) 
								rqInfo.selected = false;
						}
						challengeScreen.selectedFriends.clear();//empty the selected list
						// Switching to 114 makes draw() render challengeScreen and onTouchEvent
						// route touches to it.
						screenState = 114;
				}
			}
		});
		
		askFriendsButton = new MenuButton("btn_blank_orange.png");
		askFriendsButton.setEnabled(true);
    	askFriendsButton.storeBounds(300f, 270f, 100, 44, 0.5f, 0.5f);
		askFriendsButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton v) {
				SoundManager.playSound(SoundManager.clickSound);
				if(Ad_Handler.hasInternetConn(context)==false){
						GameRenderer.showMessageId(462);
				}else{
						GameActivity.handler.sendEmptyMessage(132);
						// The ask-life panel spins in from 90 to 0 degrees at speed 8.
						askLifeScreen.angleAnimator.reset();
						askLifeScreen.startAngle = 90f;
						askLifeScreen.endAngle = 0f;
						askLifeScreen.spinSpeed = 8f;
						askLifeScreen.closeButton.setEnabled(true);
						// Unlike the challenge button, only the currently selected friends are
						// walked here, and their selected mark is cleared.
						List<String> friendIds = FacebookManager.getSelectedFriendIds();
						float cFriends = friendIds.size();
						for (int i = 0; i < cFriends ; i++) {
							RequestInfo rqInfo = FacebookManager.getFriendById(
									friendIds.get(i));
							if (rqInfo.selected) 
								rqInfo.selected = false;
						}
						askLifeScreen.selectedFriends.clear();
						screenState = 113;
			}
		}});
		//For an empty Button for achievement
		emptyButton = new MenuButton("btn_empty.png");
		emptyButton.setEnabled(true);
		emptyButton.storeBounds(180f, 270f, 45, 45, 0.5f, 0.5f);
		emptyButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton v) {
				SoundManager.playSound(SoundManager.clickSound);
				// State 116 shows the achievements overlay; AchievementScreen.reset2() is called
				// after the state is switched.
				screenState = 116;
				AchievementScreen.reset2();
		}});
		
		//For a watch button for Reward Video
		watchVideoButton = new MenuButton(R.drawable.btn_watchvideo);
		watchVideoButton.setEnabled(true);
		watchVideoButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton v) {
				SoundManager.playSound(SoundManager.clickSound);
				if(Ad_Handler.hasInternetConn(context)==false){
					GameRenderer.showMessageId(462);
				}else{
					// When no reward video is ready, one is requested and message 463 is shown;
					// the player must tap again once it has loaded.
					if(!IGT_Ad_RewardVideoAdManager.isRewardVideoAvailable()){
						IGT_Ad_RewardVideoAdManager.cacheRewardVideo();
						GameRenderer.showMessageId(463);
					}
					else
					{
						// These flags mark the coming reward as coins rather than lives; they are
						// set before the video is shown.
						GameRenderer.rewardLivesPending = false;
						GameRenderer.rewardCoinsPending = true;
						IGT_Ad_RewardVideoAdManager.ShowRewardVideo();
					}
				}
			}
		});
	}
	
	/**
	 * Built lazily from onTouchEvent. Only onFling is used: it starts a Scroller fling of the
	 * leaderboard. Every callback returns false, so the raw events still reach the manual drag
	 * code.
	 */
	private void initGestures() {
		gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// touchStarted is only set by an ACTION_DOWN inside leaderboardRect, so flings
				// that began elsewhere are ignored.
				if (e1 != null && touchStarted) {
					GameActivity.getGameState().refreshRequested = true;
					float x = SpriteManager.unscaleX(e1.getX());
					float y = SpriteManager.unscaleY(e1.getY());
					//Check the List box of length
					float listHeight = (float)leaderboardEntries.size() * rowHeight;
					// If the list fits inside the panel, flinging is disabled. For example, with
					// rowHeight 33 and 5 rows, 320 - 165 = 155, which is above the top of 55, so
					// the method returns here.
					int availHeight = (int) (leaderboardRect.bottom - listHeight);
					if (availHeight > leaderboardRect.top)
						return false;
					if (leaderboardRect.contains(x, y)) {
						if (!scroller.isFinished())
							scroller.forceFinished(true);
						// The fling is vertical only. Its y range runs from scrollBottom to
						// scrollTop, so the list can't be thrown past either end.
						scroller.fling(0, scrollY, (int) velocityX, (int) velocityY, 0, 0,scrollBottom, scrollTop);
					}
				}
				return false;
	}});
	}
	
	
	/**
	 * Two-point Lagrange interpolation: it returns the value at x on the straight line through
	 * (x0, y0) and (x1, y1). Each term is a y multiplied by the factor that is 1 at its own x and
	 * 0 at the other. For example, interpolate(1, 1.8, 0.5, 0.85, 1) gives 0.5 * 1 + 0.85 * 0 =
	 * 0.5.
	 */
	public float interpolate(float x0, float x1, float y0, float y1, float x) {
	    float[] x_ = new float[]{x0, x1};
	    float[] y_ = new float[]{y0, y1};
	    float lx = 0;
	    int i, j, k = x_.length;

	    for (i = 0; i < k; i++) {
	        float lxi = y_[i];
	        for (j = 0; j < k; j++) {
	            if (j != i) {
	                lxi *= (x - x_[j]) / (x_[i] - x_[j]);
	            }
	        }
	        lx += lxi;
	    }

	    return lx;
	}
	
	
	
	/**
	 * Draws the scene behind the result panel. It draws the scrolling tiled background, then the
	 * selected world's backdrop with the bobbing rod, water sheet and rocking ship, then the
	 * penguin on the rod. The rod's scaled bounds, computed inside the world switch, place the
	 * penguin, so the selected world must be 0 to 3 or bounds stays null.
	 */
	public void drawGameOver()
    {
    	// Phases advance with the frame delta and wrap to 0 at 1; for example, a delta of 16 adds
    	// 0.00048 to bgPhaseX and 0.00032 to bgPhaseY.
    	bgPhaseX += ((float)GameRenderer.getFrameDelta())/100000f * 3f;
    	bgPhaseY += ((float)GameRenderer.getFrameDelta()) / 100000f * 2;
    	if( bgPhaseX >= 1) bgPhaseX = 0;
    	if( bgPhaseY >= 1) bgPhaseY = 0;
    	
    	float fade;
    	// With x equal to x0 the line returns y0, so the fade is always 0.5 here and the cap at 1
    	// never applies.
    	float  x= interpolate(1,1.8f, 0.50f, 0.85f, 1f);
        fade =  x;
        if ((fade) >= 1.0f) fade = 1.0f;
 	   	int screenMaxWidth = GameActivity.screenHeight;
 	   	int screenMaxHeight = GameActivity.screenWidth;
		// Tiles the 480x320 texture from 0 in steps of 480 up to GameActivity.screenHeight and
		// steps of 320 up to GameActivity.screenWidth. For example, a value of 1280 gives columns
		// at 0, 480 and 960.
		for(int i=0;i<=screenMaxWidth;i+=480 )
	         for(int j=0;j<=screenMaxHeight;j+=320)
	       SpriteLoader.drawSprite(-2100466680, -536171280, -1516548011, -625537439, i,j, 480, 320, 0, 0,1, 1,bgPhaseX, bgPhaseY,fade);
	   	// Scaled bounds of the 500x320 backdrop centred at (240, 160); the rod, water and ship are
	   	// placed at fractions of its width and height.
	   	float[] result = SpriteManager.toScaledSpriteArgs(new float[]{240f, 160f, 500f, 320f, 0.5f, 0.5f});
		float startX=0, startY=0, endX=0, endY=0;
	   	float[] bounds = null;
	   	switch (LevelSelectScreen.getSelectedWorld()) {
		   	case 0: {
		   		SpriteManager.pushMatrix();
		   		SpriteManager.drawSprite(R.drawable.game_over_green,new float[]{240f, 160f, 500f, 320f, 0.5f, 0.5f});
		   		startX=result[0]+result[2]*0.38f;
		   		startY=result[1]+result[3]*0.42f;
		   		// Each frame adds the frame delta divided by 1800 to the phase, so the sine bob of
		   		// half a unit completes one cycle when the accumulated delta reaches 1800.
		   		waveTime += 0.00055555555555555555555555555555556f * (float)GameRenderer.getFrameDelta();
				startX = startX+(float)Math.sin(6.283185307179586 * waveTime)*0.5f;
				startY = startY+(float)Math.sin(6.283185307179586 * waveTime)*0.5f;
				SpriteManager.drawRegion(-1743015364, "wood_rod.png", new float[]{startX, startY, 
						118, GameRenderer.scaleY(118, 62), 0.5f, 0.5f});
				// These bounds are kept after the switch to place the penguin relative to the rod.
				bounds = SpriteManager.toScaledSpriteArgs(new float[]{startX, startY, 
						 118, GameRenderer.scaleY(118, 62), 0.5f, 0.5f});
				startX=result[0]+result[2]*0.1f;
				startY=result[1]+result[3]*0.35f;
				waterAnim.playSheetWithScale(-1795149994, "water_sprite.png", 
						startX, startY, 30.0f, 5.0f, 4.0f, 0.5f, 0.5f, 8);
				startX = result[0] + result[2] * 0.10f;
				startY = result[1] + result[3] * 0.36f;
				// The ship uses the same phase as the rod but a smaller amplitude of 0.3.
				endX = (float)Math.sin(6.283185307179586 * waveTime)*0.3f;
				endY = (float)Math.sin(6.283185307179586 * waveTime)*0.3f;
				//Ship-Rocking function
				SpriteManager.drawRegion(-1743015364, "ship.png", new float[]{startX+endX, startY+endY,
						40, 23, 0.5f, 0.5f});
		   		SpriteManager.popMatrix();
		   		break;
		   	}
		   	case 1: {
		   		SpriteManager.drawSprite(R.drawable.game_over_autumn,new float[]{240f, 160f, 500f, 320f, 0.5f, 0.5f});
		   		SpriteManager.pushMatrix();
		   		startX=result[0]+result[2]*0.38f;
		   		startY=result[1]+result[3]*0.42f;
		   		waveTime += 0.00055555555555555555555555555555556f * (float)GameRenderer.getFrameDelta();
				startX = startX+(float)Math.sin(6.283185307179586 * waveTime)*0.5f;
				startY = startY+(float)Math.sin(6.283185307179586 * waveTime)*0.5f;
				SpriteManager.drawRegion(-1743015364, "wood_rod.png", new float[]{startX, startY, 
						118, GameRenderer.scaleY(118, 62), 0.5f, 0.5f});
				bounds = SpriteManager.toScaledSpriteArgs(new float[]{startX, startY, 
						 118, GameRenderer.scaleY(118, 62), 0.5f, 0.5f});
				startX=result[0]+result[2]*0.1f;
				startY=result[1]+result[3]*0.35f;
				waterAnim.playSheetWithScale(-1795149994, "water_sprite.png", 
						startX, startY, 30.0f, 5.0f, 4.0f, 0.5f, 0.5f, 8);
				startX = result[0] + result[2] * 0.10f;
				startY = result[1] + result[3] * 0.36f;
				endX = (float)Math.sin(6.283185307179586 * waveTime)*0.3f;
				endY = (float)Math.sin(6.283185307179586 * waveTime)*0.3f;
				//Ship-Rocking function
				SpriteManager.drawRegion(-1743015364, "ship.png", new float[]{startX+endX, startY+endY,
						40, 23, 0.5f, 0.5f});
		   		SpriteManager.popMatrix();
		   		break;
		   	}
		   	case 2: {
		   		SpriteManager.pushMatrix();
		   		SpriteManager.drawSprite(R.drawable.game_over_snow,new float[]{240f, 160f, 500f, 320f, 0.5f, 0.5f});
		   		startX=result[0]+result[2]*0.38f;
		   		startY=result[1]+result[3]*0.42f;
		   		waveTime += 0.00055555555555555555555555555555556f * (float)GameRenderer.getFrameDelta();
				 
				startX = startX+(float)Math.sin(6.283185307179586 * waveTime)*0.5f;
				startY = startY+(float)Math.sin(6.283185307179586 * waveTime)*0.5f;
				SpriteManager.drawRegion(-1743015364, "snow_rod.png", new float[]{startX, startY, 
						118, 62, 0.5f, 0.5f});
				bounds = SpriteManager.toScaledSpriteArgs(new float[]{startX, startY, 
						 118, GameRenderer.scaleY(118, 62), 0.5f, 0.5f});
				startX=result[0]+result[2]*0.1f;
				startY=result[1]+result[3]*0.35f;
				waterAnim.playSheetWithScale(-1795149994, "water_sprite.png", 
						startX, startY, 30.0f, 5.0f, 4.0f, 0.5f, 0.5f, 8);
				startX = result[0] + result[2] * 0.10f;
				startY = result[1] + result[3] * 0.36f;
				endX = (float)Math.sin(6.283185307179586 * waveTime)*0.3f;
				endY = (float)Math.sin(6.283185307179586 * waveTime)*0.3f;
				//Ship-Rocking function
				SpriteManager.drawRegion(-1743015364, "snow_ship.png", new float[]{startX+endX, startY+endY,
						40, 23, 0.5f, 0.5f});
		   		SpriteManager.popMatrix();
				break;
		   	}
		   	case 3:{
		   		SpriteManager.drawSprite(R.drawable.game_over_dark,new float[]{240f, 160f, 500f, 320f, 0.5f, 0.5f});
		   		SpriteManager.pushMatrix();
		   		startX=result[0]+result[2]*0.38f;
		   		startY=result[1]+result[3]*0.42f;
		   		waveTime += 0.00055555555555555555555555555555556f * (float)GameRenderer.getFrameDelta();
				startX = startX +(float)Math.sin(6.283185307179586 * waveTime)*0.5f;
				startY = startY +(float)Math.sin(6.283185307179586 * waveTime)*0.5f;
				SpriteManager.drawRegion(-1743015364, "dark_wood.png", new float[]{startX, startY, 
						118, 62, 0.5f, 0.5f});
				bounds = SpriteManager.toScaledSpriteArgs(new float[]{startX, startY, 
				 118, GameRenderer.scaleY(118, 62), 0.5f, 0.5f});
				startX=result[0]+result[2]*0.1f;
				startY=result[1]+result[3]*0.35f;
				waterAnim.playSheetWithScale(-1795149994, "water_sprite.png", 
						startX, startY, 30.0f, 5.0f, 4.0f, 0.5f, 0.5f, 8);
				startX = result[0] + result[2] * 0.10f;
				startY = result[1] + result[3] * 0.36f;
				endX = (float)Math.sin(6.283185307179586 * waveTime)*0.3f;
				endY = (float)Math.sin(6.283185307179586 * waveTime)*0.3f;
				//Ship-Rocking function
				SpriteManager.drawRegion(-1743015364, "dark_ship.png", new float[]{startX+endX, startY+endY,
						40, 23, 0.5f, 0.5f});
		   		SpriteManager.popMatrix();
		   		break;
		   	}
	   	}
	   	//Penguin drawing
	   	if(panelHidden)
	   	penguinAnim.frame =0.0f;
	   	if (LevelScreen.isChallengeWon()) {
	   		if (!panelHidden) {
	   			// For a won challenge, the eating penguin sits a quarter of the rod's height above
	   			// its top edge, and it is drawn only while the panel is visible.
	   			startX = bounds[0]+bounds[2]*0.5f;
	   			startY = bounds[1]+bounds[3]*-0.25f;
				endX = (float)Math.sin(6.283185307179586 * waveTime)*0.2f;
				endY = (float)Math.sin(6.283185307179586 * waveTime)*0.2f;
				penguinAnim.playSheetWithLoop(R.drawable.penguin_eating_fish,startX+endX, 
						startY+endY, 80.0f, GameRenderer.scaleX(80.0f), 1.0f, 0.5f, 0.5f, 6.0f);
	   		}
	   	}
	   	else {
				// Otherwise the crying penguin sits almost on the rod's top edge (0.005 of its
				// height) and is drawn even while the panel is hidden.
				startX = bounds[0]+bounds[2]*0.5f;
				startY = bounds[1]+bounds[3]*0.005f;
				endX = (float)Math.sin(6.283185307179586 * waveTime)*0.2f;
				endY = (float)Math.sin(6.283185307179586 * waveTime)*0.2f;
				penguinAnim.playSheetScaled(R.drawable.penguin_sit_cry, startX+endX, 
						startY+endY, 80.0f, GameRenderer.scaleX(80.0f), 4.0f, 0.5f, 0.5f, 8);
	   	}
	   	//Play Animation
		animTick += 0.2f;
    }
	
	@Override
	public void draw() {
		if(fbPostPending && FacebookManager.isLoggedIn()){
			GameRenderer.showMessageId(458);
			fbPostPending = false;
		}
		// The challenge button is disabled when this round came from a challenge.
		if (GameActivity.getGameState().fromChallenge) {
			challengeButton.setEnabled(false);
		}
		else {
			challengeButton.setEnabled(true);
		}
		drawGameOver();
		firstUpdate = false;
		if(!panelHidden) {
			// buttonAlpha, taken from coinAppearAnim, scales every button below and multiplies the
			// x of the video button and its coin label, so they all appear together.
			buttonAlpha = coinAppearAnim.animate(10f, 0f, 1f, 10f, 4);
			//Check for video available
			if(Ad_Handler.hasInternetConn(context)){
				// With a connection, the phase advances a second time here and is wrapped at 1.
				// sin(pi * waveTime) runs from 0 up to 1 and back, so the button size pulses
				// between 40 and 41.5; waveTime 0.5 gives 41.5.
				waveTime = waveTime + (0.00055555555555555555555555555555556f * (float)GameRenderer.getFrameDelta());
				if(waveTime >=1.0f)waveTime = 0.0f;
				float dx = 40f+(1.5f * (float)Math.sin(3.141592653589793 * waveTime));
				float dy = 40f+(1.5f * (float)Math.sin(3.141592653589793 * waveTime));
				if (GameRenderer.playerData.getLifeCount() > 0) {
					watchVideoButton.storeBounds((20f)*buttonAlpha, 130f,dx, GameRenderer.scaleX(dy), 0.5f, 0.5f );
					watchVideoButton.draw();
					
					//Check for Video Available
					if (IGT_Ad_RewardVideoAdManager.getRewardVideoAdStatus()){
						if (GameRenderer.playerData.getLifeCount() > 0) {
							watchVideoButton.setEnabled (true);
							SpriteManager.drawSprite(R.drawable.get_coin, new float[]{25f*buttonAlpha, 100f, 60, GameRenderer.scaleX(20.0f), 0.5f, 0.5f});
							float bounds[] = SpriteManager.toScaledSpriteArgs(new float[]{25f*buttonAlpha, 100f, 60f, 20f, 0.5f, 0.5f});
							TextStyles.poetsenSmallFont.drawText("Get 10", bounds[0]+bounds[2]*0.40f, bounds[1]+bounds[3]*0.25f, 0.40f, -4f, -1, 0);
							// Glitter starts only after the appear tween has finished.
							if(coinAppearAnim.isDone())
								coinAnim.render();
						}
					}
					else {
						watchVideoButton.setEnabled (false);
						float xoffset = 0;
						SpriteManager.drawSprite(R.drawable.get_coin_1, new float[]{25f*buttonAlpha, 100f, 60, GameRenderer.scaleX(20f),0.5f, 
						0.5f});
						float bounds[] = SpriteManager.toScaledSpriteArgs(new float[]{25f*buttonAlpha, 100f,60,20.0f, 
								0.5f, 0.5f});
						TextStyles.poetsenSmallFont.drawText(""+IGT_Ad_RewardVideoAdManager.
								getRemainingTime(), bounds[0]+bounds[2]*(0.500f + xoffset), 
								bounds[1]+bounds[3]*0.32f, 0.40f, -4f, -1, 0);
					}
				}
			}
			
			
			// Three buttons sit 70 apart at 110, 180 and 250. Without next, the two buttons move
			// to 145 and 215, which keeps their midpoint at 180.
			if (nextButton.isEnabled()) {
				retryButton.storeBounds(110f, 205f, 45f, 45f,
						0.5f, 0.5f);
				retryButton.drawTextScaled(buttonAlpha);
				homeButton.storeBounds(180f, 205f, 45f, 45f,
						0.5f, 0.5f);
				homeButton.drawTextScaled(buttonAlpha);
				nextButton.storeBounds(250f, 205f, 45f, 45f,
						0.5f, 0.5f);
				nextButton.drawTextScaled(buttonAlpha);
			}
			else {
				retryButton.storeBounds(145f, 205f, 45f, 45f,
						0.5f, 0.5f);
				retryButton.drawTextScaled(buttonAlpha);
				homeButton.storeBounds(215f, 205f, 45f, 45f,
						0.5f, 0.5f);
				homeButton.drawTextScaled(buttonAlpha);
			}
			
			if (FacebookManager.isLoggedIn()) {
				// The life icon at x 291.5 is drawn only after the appear tween finishes.
				askFriendsButton.drawLabel("Ask     Friends", askFriendsButton.x, askFriendsButton.y, 0, buttonAlpha, 0.4f, 1866, 0.5f);
				if(coinAppearAnim.isDone()) 
					SpriteManager.drawRegion(-1743015364, "life_150.png", new float[]{291.5f, askFriendsButton.y, 
						10, 10, 0.5f, 0.5f});
				emptyButton.drawTextScaled(buttonAlpha);
				//Achievement button animation
				float bounds[] = SpriteManager.toScaledSpriteArgs(new float[]{emptyButton.x,emptyButton.y,emptyButton.width,emptyButton.height, 0.5f, 0.5f});
				float bX1 = bounds[0]+bounds[2]*0.5f;
				float bY1 = bounds[1]+bounds[3]*0.5f;
				float fWidth, fHeight;
				fWidth = SpriteManager.scaleX(45f*buttonAlpha);
				fHeight = SpriteManager.unscaleY(45f*buttonAlpha*fWidth/45f);
				SpriteRenderer.saveMatrix();
				achievementAnim.playTextFrames("btn_achiv_anim.png",bX1-24f,bY1-fHeight/2,
						48f, fHeight, 1, 4);
				SpriteRenderer.restoreMatrix();
				
				challengeButton.storeBounds(60f, 270f, 100, 44, 0.5f, 0.5f);
				challengeButton.drawLabel("Send Challenge", challengeButton.x, challengeButton.y, 0, buttonAlpha, 0.4f, 1866, 0.5f);
			}
			else {
				emptyButton.drawTextScaled(buttonAlpha);
				float bounds[] = SpriteManager.toScaledSpriteArgs(new float[]{emptyButton.x,emptyButton.y,emptyButton.width,emptyButton.height, 0.5f, 0.5f});
				float bX1 = bounds[0]+bounds[2]*0.5f;
				float bY1 = bounds[1]+bounds[3]*0.5f;
				float fWidth, fHeight;
				fWidth = SpriteManager.scaleX(45f*buttonAlpha);
				fHeight = SpriteManager.unscaleY(45f*buttonAlpha*fWidth/45f);
				SpriteRenderer.saveMatrix();
				achievementAnim.playTextFrames("btn_achiv_anim.png",bX1-24.0f,bY1-fHeight/2,48f, fHeight,
						1, 4);
				SpriteRenderer.restoreMatrix();
			}
			
			// Draw order sets the layering: states 113, 114 and 116 draw the leaderboard over
			// their overlay, while state 118 draws the purchase screen over the leaderboard.
			switch (screenState) {
			case 113: {
				askLifeScreen.draw();
				drawLeaderboard();
				break;
			}
			case 114: {
				challengeScreen.draw();
				drawLeaderboard();
				break;
			}
			case 116: {
				achievementsScreen.draw();
				drawLeaderboard();
				break;
			}
			case 118 : {
				drawLeaderboard();
				resultScreen.draw();
				break;
			}
			default: {
				drawLeaderboard();
				break;
			}
			}
		}
		
		//here it will display the rate dialog
		if (RatePrompt.launchPending) {
				popupOverlay.draw();
		}
		
		// LevelScreen draws its fade layer using the shared restart and exit flags, over
		// everything drawn so far.
		LevelScreen.drawBackground(restartRequested, exitRequested);
		// When the fade-in ends, the panel is revealed again with its button tweens restarted, so
		// the buttons animate in afresh.
		if (LevelScreen.fadeInPanel.isDone()) {
			if (panelHidden) {
				coinAppearAnim.reset();
				coinCollectAnim.reset();
				sendAnim.reset();
				panelHidden = false;
			}
		}
		
		// Each of the four blocks below waits for the fade-out started by its button or by
		// reset(), and clears its own flag so it runs only once.
		if (LevelScreen.fadeOutPanel.isDone()) {
			// Going home stops the main screen's page manager, marks the level list for reload,
			// switches the menu to screen 101 and menu state 3, and rearms the fade-in for the
			// next visit.
			if(goHomeRequested==true){
				gameStartPending = true;
				GameActivity.getMainScreen().pageManager.stop();
				LevelSelectScreen.needsReload = true;
				MenuScreen.setScreen(101);
				GameActivity.getGameState().transitionPending = true;
				MenuController.setMenuState(3);
				onHide();
				LevelSelectScreen.isLevelStarted = true;
				LevelSelectScreen.isLoading = false;
				goHomeRequested=false;
				LevelScreen.fadeInPanel.reset();
				resetAnim.reset();
				buttonAlpha=0;
			}
		}
	
		
		if (LevelScreen.fadeOutPanel.isDone()) {
			// Next starts the level stored in the game state. The pack page, selected level and
			// list scroll are synced first, so the selection screen matches it when shown later.
			if(nextRequested==true){
				gameStartPending = true;
				levelIndex = 0;
				GameActivity.getGameState().transitionPending = true;
				MenuController.setMenuState(0);
				PackSelectScreen.setPageIndex(GameActivity.getGameState().packIndex);
				LevelSelectScreen.setSelectedLevel(GameActivity.getGameState().levelIndex);
				LevelSelectScreen.centerScrollOnSegment();
				
				onHide();
				GameActivity.getGameState().startLevel(
						PackSelectScreen.getPageIndex(),
						LevelSelectScreen.getSelectedLevel());
				resetAnim.reset();
				nextRequested=false;
				buttonAlpha=0;
			}
		}
		
		if (LevelScreen.fadeOutPanel.isDone()) {
			// Retry re-enters menu state 0 with LevelScreen set to fade in.
			// LevelScreen.retryPending is set, so the level is reloaded.
			if(retryRequested==true){
				gameStartPending = true;
				LevelScreen.fadeIn = true;
				LevelScreen.fadeOut = false;
				LevelScreen.fadeInPanel.reset();
				levelIndex = 0;
				GameActivity.getGameState().transitionPending = true;
				MenuController.setMenuState(0);
				resetAnim.reset();
				onHide();
				GameActivity.getGameState().refreshRequested = true;
				LevelScreen.retryPending = true;
				retryRequested=false;
				buttonAlpha=0;
			}
		}
		
		if (LevelScreen.fadeOutPanel.isDone()) {
			// Quit, started by reset(), resets the scene state and may show an interstitial before
			// returning to the level list.
			if (quitRequested) {
				GameController.setSceneState(0);
				GameActivity.getMainScreen().pageManager.stop();
				//check for the interstitial add
				GameRenderer.maybeShowInterstitial();
				LevelSelectScreen.needsReload = true;
				MenuScreen.setScreen(101);
				MenuController.setMenuState(3);
				onHide();
				LevelSelectScreen.isLevelStarted = true;
				LevelSelectScreen.isLoading = false;
				quitRequested = false;
				LevelScreen.fadeInPanel.reset();
			}
		}
			// The achievement button animation is rewound every two seconds, so it replays
			// periodically.
			if(System.currentTimeMillis()-lastPollTime > 2 * 1000){
				achievementAnim.reset();
				lastPollTime = System.currentTimeMillis();
			}
		// The banner and the effects are held back while the rate prompt is pending, so overlays
		// don't stack.
		if (newPackShowing && !RatePrompt.launchPending) {
			drawNewPackBanner();
		}
		// The effects run only after a successful level and with no banner or prompt showing;
		// otherwise they are switched off each frame.
		if (!adShown && adAllowed && LevelScreen.levelSucceeded
				&& !newPackShowing && !RatePrompt.launchPending) {
			effects.show();
		}
		else {
			effects.active = false;
		}
		
		if (FacebookManager.isLoggedIn() && !RatePrompt.launchPending) {
			if (LevelScreen.isChallengeWon()) {
				// The "Is_Published" preference defaults to true and is set to false after
				// publishing, so later frames skip the publish call.
				if (FacebookManager.hasPermission("publish_actions") &&
						GameSettings.getPrefs().getBoolean("Is_Published", true, true)) {
					effects.getInstance().publish();
					GameSettings.getPrefs().putBoolean("Is_Published", false, true);
				}
			}
			
		}
		
	}
	
	
	/**
	 * Runs the banner as a small state machine. In the in phase, newPackIn slides it down and,
	 * once done, starts the effects and stamps the start time. 1500 ms later the out phase runs
	 * newPackOut. When that finishes, both tweens and flags are reset and the banner is hidden.
	 */
	public void drawNewPackBanner() {
		float dy;
		if (newPackPhaseIn) {
			dy = newPackIn.animate(10.0f, 0.0f, 1.0f, 10.0f, 4);
		}
		else {
			dy = newPackOut.animate(10.0f, 1.0f, -5.0f, 10.0f, 4);
		}
		SpriteManager.drawSprite(R.drawable.black_tint, new float[]{0.0f, 0.0f, 480.0f, 320.0f, 0.5f});
		// The tween value times 30 gives the banner's y position.
		float[] result = SpriteManager.toScaledSpriteArgs(new float[]{180f, dy*30f, 145f, 99f, 0.5f, 0.5f});
		SpriteManager.drawRegion(749357268, "chain_bar.png", new float[]{180f, dy*30f, 145f, 99f, 0.5f, 0.5f});
		TextStyles.lemonFont.drawText(" New Pack Unlocked ", result[0]+result[2]*0.5f, result[1]+result[3]*0.65f, 0.60f, -4f, -1, 0);
		if (newPackIn.isDone() && newPackWaiting) {
			effects.active = true;
			newPackStartTime = System.currentTimeMillis();
			newPackWaiting = false;
		}
		if (newPackOut.isDone() && !newPackPhaseIn) {
			newPackIn.reset();
			newPackOut.reset();
			newPackPhaseIn = true;
			newPackWaiting = true;
			newPackShowing = false;
			effects.active = false;
		}
		// The !newPackWaiting guard means the 1500 ms timer only counts from a start time stamped
		// by the in phase.
		if (System.currentTimeMillis() - newPackStartTime > 1500L
				&& !newPackWaiting) {
			newPackPhaseIn = false;   
		}
	}
	
	/**
	 * Rewinds the panel and list slide-in tweens and sets scrollDirty, so the next
	 * drawLeaderboard() replays the list's entry animation.
	 */
	public static void resetScrollAnims() {
		scrollAnim.reset();
		panelAnim.reset();
		scrollDirty = true;
	}
	
	/**
	 * Set by the next, home and retry handlers and cleared by draw() once the fade-out has
	 * finished. While any of them is set, dispatchTouch() ignores all buttons.
	 */
	boolean nextRequested = false;
	boolean goHomeRequested = false;
	boolean retryRequested = false;
	
	/**
	 * Draws the leaderboard panel and keeps its data current. It has three list modes: fetched
	 * friend entries; a "Me" placeholder with a spinner while selected friends exist but no scores
	 * have arrived; otherwise the local virtual users. After drawing it may start a fetch, copies
	 * finished results from the worker thread and re-sorts the entries. Row placement uses
	 * currentY, which starts at scrollY only when the list is taller than 240.
	 */
	private void drawLeaderboard() {
    	if(!panelHidden)
    	{
    	// panelOffset / 2 is passed in the slot where the fb_bg sprite below gets 1.0.
    	panelOffset = panelAnim.animate(10f, 0f, 1f, 10f, 30);
    	SpriteManager.drawSprite(R.drawable.black_tint, new float[]{415, 170, 115, 300, panelOffset/2,0.5f, 0.5f});
    	}
    	SpriteManager.drawSprite(R.drawable.fb_bg, new float[]{415, 160, 130, 333, 1.0f,0.5f, 0.5f});
    	if(!panelHidden)
    	{
    		if(scrollDirty) {
	    		scrollY = (int)scrollAnim.animate(10f, -45, 55, 10f, 1);
	    		if(scrollAnim.isDone()) {
	    			scrollDirty = false;
	    		}
    		}
    	
    	// A running fling or snap-back animation overrides scrollY with its current position.
    	if (scroller.computeScrollOffset())
			scrollY = scroller.getCurrY();
    	float currentY = scrollTop;
		//scroll only when the list is taller than the panel
		float height = leaderboardEntries.size() * rowHeight;
		// With rowHeight 33, seven rows (231) stay fixed at scrollTop and eight rows (264) follow
		// scrollY.
		if(height > 240f){
			currentY = scrollY;
		}
		SpriteManager.pushMatrix();
		TextStyles.titleFont.drawText("Leaderboard",  414f, 15f, 0.30f, -3f, 0xffffffff, 0);
		SpriteManager.popMatrix();
		
		// The clip keeps scrolled rows inside the panel frame.
		SpriteManager.setScissorRect(345, 40, 125, 268);
        if(leaderboardEntries.size() > 0 && FacebookManager.isLoggedIn()) { //Leaderboard populated
        	for(int i=0;i<leaderboardEntries.size();i++) {
        		// Off-screen rows are skipped but still advance currentY, so later rows keep their
        		// positions.
        		if((((currentY+rowHeight) < scrollTop)) || (currentY > 320f)) { // Determine visible area
        			//DO NOTHING
        		} else {
        			if(leaderboardEntries.get(i).thumbnail != null) {
        				SpriteManager.drawBitmap(leaderboardEntries.get(i).thumbnail, 393, currentY, 25.0f, GameRenderer.scaleX(25), 0.5f, 0.5f);
        			}
        			else {
        				SpriteManager.drawRegion(-1743015364, "default_fb.jpg", new float[]{393, currentY, 25, GameRenderer.scaleX(25), 0.5f, 0.5f});
        			}
        			SpriteManager.drawRegion(-1743015364, "fb_rect.png", new float[]{417, currentY, 110, GameRenderer.scaleX(31.875f), 0.5f, 0.5f});
        			String entryName = leaderboardEntries.get(i).displayName;
        			SpriteManager.pushMatrix();
        			float[] bounds;
        			boolean isEnglishName = false;
					float nameXPoint, nameYPoint, scoreXPoint, scoreYPoint;
					//Names made only of printable ASCII use the bitmap font
        			char[] testChars = entryName.split(" ")[0].toCharArray();
					for (int charIndex = 0,charLen = testChars.length;charIndex < charLen; charIndex++){
						if((testChars[charIndex] <= 32) || (testChars[charIndex] > 126)) {
							isEnglishName = false;
							break;
						}
						isEnglishName = true;
					}
					//Draw the Text
					if (isEnglishName){
						String[] parts = entryName.split(" ");
						bounds = SpriteManager.toScaledSpriteArgs(new float[]{417, currentY, 110.0f, GameRenderer.scaleX(31.875f), 0.5f,0.5f});
						nameXPoint = bounds[0]+bounds[2]*0.4f;
	        			nameYPoint = bounds[1]+bounds[3]*0.2f;
	        			scoreXPoint = bounds[0]+bounds[2]*0.4f;
	        			scoreYPoint = bounds[1]+bounds[3]*0.5f;
						// The "Me" row shows the local TOTAL_COMPLETED_LEVELS count instead of its
						// fetched score, on a highlighted bar.
						if(parts[0].trim().equalsIgnoreCase("Me")) {
							SpriteManager.drawRegion(-1743015364, "me_bar.png", new float[]{417, currentY, 110, GameRenderer.scaleX(31.875f), 0.5f, 0.5f});
							TextStyles.poetsenSmallFont.drawText(parts[0], nameXPoint, nameYPoint, 0.50f, -4f, Color.rgb(255,255,255), 2);
							TextStyles.poetsenSmallFont.drawText(""+GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, true), scoreXPoint, scoreYPoint, 0.50f, -4f, Color.rgb(255,255,255), 2);
						}
						else {
							// First words longer than 7 characters are cut to 7 plus "..."; for
							// example, "Player123" becomes "Player1...".
							if(parts[0].length()>7){
								parts[0] = parts[0].substring(0, 7)+"...";
								TextStyles.poetsenSmallFont.drawText(parts[0], nameXPoint, nameYPoint, 0.50f, -4f, Color.rgb(255,255,255), 2);
								TextStyles.poetsenSmallFont.drawText(""+leaderboardEntries.get(i).sortOrder, scoreXPoint, scoreYPoint, 0.50f, -4f, Color.rgb(255,255,255), 2);
							}else{
								TextStyles.poetsenSmallFont.drawText(parts[0], nameXPoint, nameYPoint, 0.50f, -4f, Color.rgb(255,255,255), 2);
								TextStyles.poetsenSmallFont.drawText(""+leaderboardEntries.get(i).sortOrder, scoreXPoint, scoreYPoint, 0.50f, -4f, Color.rgb(255,255,255), 2);
							}
						}
        			}
					else {
						bounds = SpriteManager.toScaledSpriteArgs(new float[]{417, currentY, 110, GameRenderer.scaleX(31.875f), 0.5f,0.5f});
	        			nameXPoint = bounds[0]+bounds[2]*0.4f;
	        			nameYPoint = bounds[1]+bounds[3]*0.2f;
	        			scoreXPoint = bounds[0]+bounds[2]*0.4f;
	        			scoreYPoint = bounds[1]+bounds[3]*0.5f;
						if(entryName.split(" ")[0].trim().equalsIgnoreCase("Me")) {
							SpriteManager.drawRegion(-1743015364, "me_bar.png", new float[]{417, currentY, 110.0f, GameRenderer.scaleX(31.875f), 0.5f,0.5f});
							GlTextRenderer.drawText2(entryName.split(" ")[0], nameXPoint, nameYPoint,
									0.50f, 2, TextStyles.boldPaint, 1);
							TextStyles.poetsenSmallFont.drawText(""+GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, true), scoreXPoint, scoreYPoint, 0.50f, -4f, Color.rgb(255,255,255), 2);
						}
						else {
							if(entryName.split(" ")[0].length()>7){
								GlTextRenderer.drawText2(
										entryName.split(" ")[0].substring(0, 7)+"...", nameXPoint, nameYPoint, 0.50f, 2,
										TextStyles.boldPaint, 1);
								TextStyles.poetsenSmallFont.drawText(""+leaderboardEntries.get(i).sortOrder, scoreXPoint, scoreYPoint, 0.50f, -4f, Color.rgb(255,255,255), 2);
							}else{
								GlTextRenderer.drawText2(
										entryName.split(" ")[0], nameXPoint, nameYPoint, 0.50f, 2,
										TextStyles.boldPaint, 1);
								TextStyles.poetsenSmallFont.drawText(""+leaderboardEntries.get(i).sortOrder, scoreXPoint, scoreYPoint, 0.50f, -4f, Color.rgb(255,255,255), 2);
							}
						}
						TextStyles.poetsenSmallFont.drawText(""+leaderboardEntries.get(i).sortOrder, scoreXPoint, scoreYPoint, 0.50f, -4f, Color.rgb(255,255,255), 2);	
					}
					// The first three rows get gold, silver and bronze medals, and each row's
					// 1-based rank is drawn over the medal position.
					if(i == 0) {
						SpriteManager.drawRegion(-1743015364, "lb_gold.png" , new float[]{373, currentY, 22.75f, GameRenderer.scaleX(22.75f), 0.5f, 0.5f});
					} else if(i == 1) {
						SpriteManager.drawRegion(-1743015364, "lb_silver.png" , new float[]{373, currentY, 22.75f, GameRenderer.scaleX(22.75f), 0.5f, 0.5f});
					} else if(i == 2) {
						SpriteManager.drawRegion(-1743015364, "lb_bronze.png" , new float[]{373, currentY, 22.75f, GameRenderer.scaleX(22.75f), 0.5f, 0.5f});
					}
					TextStyles.poetsenSmallFont.drawText(""+(i+1), 373, currentY, 0.40f, -3f, 0xffffffff, 0);
					SpriteManager.popMatrix();
        		}
        		currentY += rowHeight;
        	}
				// The invite button is placed just below the last row, so it scrolls with the
				// list.
				fbInviteButton.storeBounds(fbInviteButton.x, currentY, 64, 32, 0.5f, 0.5f);
        } else if(leaderboardEntries.size() <= 0 && FacebookManager.isLoggedIn() && FacebookManager.getSelectedFriendIds().size() > 0) {
        		SpriteManager.drawRegion(-1743015364, "fb_rect.png", new float[]{362, currentY-5, 110, GameRenderer.scaleY(110,31.875f)});
        		SpriteManager.drawSprite(R.drawable.btn_achievements,new float[]{381.0f, currentY-1.0f, 27, GameRenderer.scaleX(27f)});
    			SpriteManager.drawRegion(-1743015364, "me_bar.png", new float[]{362, currentY-5, 110, GameRenderer.scaleY(110,31.875f)});
    			SpriteManager.pushMatrix();
    			TextStyles.poetsenSmallFont.drawText("Me", 408, currentY, 0.50f, -4f, Color.rgb(255,255,255), 2);
    			TextStyles.poetsenSmallFont.drawText(""+GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, true), 408, currentY+10, 0.50f, -4f, Color.rgb(255,255,255), 2);
    			
    			SpriteManager.popMatrix();
    	        
    			// The spinner turns 1 degree per frame. On reaching exactly 360 it stores the time
    			// and resets to 0, which pauses it for 3 seconds. With no stored time, the default
    			// of now + 3001 gives a difference of 3001, so it spins at once.
    			if (shareSpinAngle == 360f) {
    				GameSettings.getPrefs().putLong("LAST_SET_TIME", System.currentTimeMillis(), true);
    				shareSpinAngle = 0f;
    			}
    			SpriteManager.pushMatrix();
    	        SpriteRenderer.rotateAroundPoint(fbInviteButton.x,150f , 0f, shareSpinAngle, 0, 0, 1);
    	        SpriteManager.drawRegion(-1795149994, "share_loading.png", new float[]{fbInviteButton.x, 150f, 25,37.5f, 0.5f, 0.5f});
    	        
    	        SpriteManager.popMatrix();
    	        
    	        if(Math.abs(System.currentTimeMillis()-GameSettings.getPrefs().getLong("LAST_SET_TIME", 
    	        		System.currentTimeMillis()+3001L,true))>3000L){
    	        	
    	        	shareSpinAngle = shareSpinAngle + 1f;
    	        }
        } else {
        	// The ranked users are re-sorted every frame before drawing, highest score first.
        	// Equal scores compare as 0. "Me" ranks by the levels completed.
        	for (VirtualUser user : VirtualUser.users)
        		if (user.name.equalsIgnoreCase("Me"))
        			user.score = GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, true);
        	Collections.sort(VirtualUser.users, new Comparator() {
				@Override
				public int compare(Object left, Object right) {
					VirtualUser leftLeader = (VirtualUser)left;
					VirtualUser rightLeader = (VirtualUser)right;        			
					return compareUsers(leftLeader, rightLeader);
				}
				public int compareUsers(VirtualUser a, VirtualUser b) {
	    			if(a.score == b.score)
	    				return 0;
	    			else if(a.score < b.score)
	    				return 1;
	    			else
	    				return -1;
	    		}
			});
        	// Rows are laid out from currentY in the sorted order, so index 0 is the highest
        	// score.
        	for(int i=0;i<VirtualUser.users.size();i++) {
        		VirtualUser user = VirtualUser.users.get(i);
        		if((((currentY+rowHeight) < scrollTop)) || (currentY > 320f)) { // Determine visible area
        			//DO NOTHING
        		} else {
            		String entryName = user.name;
            		SpriteManager.pushMatrix();
            		if (entryName.equalsIgnoreCase("Me")) {
            			SpriteManager.drawRegion(-1743015364, "default_fb.jpg", 
            			new float[]{(float)381, currentY-1.0f, (float)25, GameRenderer.scaleX(25f)});
            		}
            		else {
            			SpriteManager.drawRegion(-1795149994, user.imageFile,
            			new float[]{(float)381, currentY-1.0f, 25, GameRenderer.scaleX(25)});
            		}
            		
            		SpriteManager.drawRegion(-1743015364, "fb_rect.png", new float[]{(float)362, (float)currentY-5, (float)110, (float)GameRenderer.scaleY(110f,31.875f)});
            		
            		if (entryName.equalsIgnoreCase("Me")) {
            			if (entryName.trim().equalsIgnoreCase("Me")) {
            				SpriteManager.drawRegion(-1743015364, "me_bar.png", new float[]{(float)362, (float)currentY-5, (float)110, 
            					(float)GameRenderer.scaleY(110,31.875f)});
            			}
            			TextStyles.poetsenSmallFont.drawText(entryName, 361+47, currentY, 0.50f, -4f, Color.rgb(255,255,255), 2);
            			TextStyles.poetsenSmallFont.drawText(""+GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, true), 361+47, currentY+10, 0.50f, -4f, Color.rgb(255,255,255), 2);	
            		}
            		else {
            			// Names shorter than 7 characters are shown whole, and any longer name is
            			// cut to 7 characters plus "...". A name of exactly 7 characters gets
            			// "..." appended with nothing removed.
            			if(entryName.length()<7){
            				TextStyles.poetsenSmallFont.drawText(entryName, 361+47, currentY, 0.50f, -4f, Color.rgb(255,255,255), 2);
            				TextStyles.poetsenSmallFont.drawText(""+user.score, 361+47, currentY+10, 0.50f, -4f, Color.rgb(255,255,255), 2);	
            			}
            			else{
            				entryName = entryName.substring(0,7)+"...";
            				TextStyles.poetsenSmallFont.drawText(entryName, 361+47, currentY, 0.50f, -4f, Color.rgb(255,255,255), 2);
            				TextStyles.poetsenSmallFont.drawText(""+user.score, 361+47, currentY+10, 0.50f, -4f, Color.rgb(255,255,255), 2);	
            			}
            		}
            		// Draw rank
        			if(i == 0) {
        				SpriteManager.drawRegion(-1743015364, "lb_gold.png", new float[]{372, currentY+8.0f, 22.75f, 
        						GameRenderer.scaleX(22.75f), 0.5f, 0.5f});
        			} else if(i == 1) {
        				SpriteManager.drawRegion(-1743015364, "lb_silver.png", new float[]{372, currentY+8.0f, 22.75f, 
        						GameRenderer.scaleX(22.75f), 0.5f, 0.5f});
        			} else if(i == 2) {
        				SpriteManager.drawRegion(-1743015364, "lb_bronze.png", new float[]{372, currentY+8.0f, 22.75f, 
        						GameRenderer.scaleX(22.75f), 0.5f, 0.5f});
        			}
        			TextStyles.poetsenSmallFont.drawText(""+(i+1), 371.f, (currentY+7), 0.40f, -3f, 0xffffffff, 0);
    	        	SpriteManager.popMatrix();
        		}
        		currentY += rowHeight;
        	}
        	// Here the invite button sits one row below the end of the list.
        	fbInviteButton.storeBounds(fbInviteButton.x, currentY+rowHeight, 64, 32, 0.5f, 0.5f);
        }
    	// The connect button is drawn only while logged out, and only while the panel is visible.
    	if (!FacebookManager.isLoggedIn()) {
    			fbConnectButton.drawFlat();
    	}
    	}
    	SpriteManager.clearScissor();
    	sendChallengeOffset = sendAnim.animate(10f, 0f, 1f, 10f, 4);
		// Once logged in with a fetch pending and no entries, the local list is reset to a single
		// "Me" user, which the third mode shows until scores arrive.
		if(FacebookManager.isLoggedIn() && fbFetchPending && leaderboardEntries.size() <=0 ) {
        	VirtualUser.users.clear();
        	VirtualUser user = new VirtualUser();
    		user.name = "Me";
    		user.imageFile = "default_fb.jpg";
    		VirtualUser.users.add(user);
    		fetchFriendScores();
		}
		
		// The worker thread only sets entriesDirty after filling friendScores. This copy is the
		// only place leaderboardEntries gets its items, and "Me" gets the local level count as its
		// sort key.
		if(friendScores.size() > 0 && entriesDirty) {
			leaderboardEntries.clear();
			for(int i=0;i<friendScores.size();i++) {
				leaderboardEntries.add(friendScores.get(i));
				if (leaderboardEntries.get(i).displayName.equalsIgnoreCase("me"))
					leaderboardEntries.get(i).sortOrder = GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, true);
			}
			entriesDirty = false;
		}
		
		// Sorts by sortOrder, highest first, on every call. Collections.sort is stable, so entries
		// with equal scores keep their relative order.
		Collections.sort(leaderboardEntries, new Comparator() {
			@Override
			public int compare(Object left, Object right) {
				SortableItem leftLeader = (SortableItem)left;
				SortableItem rightLeader = (SortableItem)right;        			
				return compareEntries(leftLeader, rightLeader);
			}
			public int compareEntries(SortableItem a, SortableItem b) {
    			if(a.sortOrder == b.sortOrder)
    				return 0;
    			else if(a.sortOrder < b.sortOrder)
    				return 1;
    			else
    				return -1;
    		}
		});
    }
	
	
	/**
	 * Asks the score server for the current user's and the selected friends' level counts on a
	 * worker thread. Offline, it only refreshes and sorts the local virtual users.
	 */
	public void fetchFriendScores() {
		if(Ad_Handler.hasInternetConn(context)){
			// Runs the network call off the render thread. The worker thread writes friendScores,
			// entriesDirty and scrollDirty, and the render thread reads them, so draw code only
			// copies friendScores once entriesDirty is set.
			// The fetch flag is cleared before the thread starts so that drawLeaderboard,
			// which checks it every frame, does not start a second request. The worker thread sets
			// it back to true if the request fails, so the next frame retries.
			fbFetchPending = false; // Avoid starting another fetch
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpURLConnection con = null;
					try {
	                	JSONObject jsonObj = null;
		        		jsonObj = new JSONObject();
			    		// The request body is a JSON object holding the update code 2, the current
			    		// user's id and the selected friend ids.
			    		jsonObj.put("update", 2);
			    		jsonObj.put("scr_fbid", FacebookManager.getCurrentUser().userId);
			    		List<String> items = FacebookManager.getSelectedFriendIds(); 
			    		String ids = "";
			    		// Joins the ids with commas and no trailing separator; for example, ids a,
			    		// b and c give "a,b,c", and no friends give an empty string.
			    		for(int i=0;i<items.size();i++) {
			    			String id = items.get(i);
			    			if(ids.length() > 0)
			    				ids += ","+id;
			    			else
			    				ids += id;
			    		}
			    		jsonObj.put("scr_friendids", ids);
		        		URL url = new URL(ConfigStore.server+"www.scoreboard.example/fb/android/scores/gamescore.php");
		        		con = (HttpURLConnection) url.openConnection();
		        		con.setRequestMethod("GET"); 
		        		con.setDoInput(true);
		        		con.setDoOutput(true);
			        	
			    		OutputStreamWriter osw = new OutputStreamWriter(con.getOutputStream());
			    		osw.write(jsonObj.toString());
			    		osw.flush();
			    		BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
			    		String line = null;
			    		StringBuilder sb = new StringBuilder();
			    		while ((line = br.readLine()) != null) {
			    		    sb.append(line);
			    		}
			    		String output = sb.toString();
			    		JSONObject inputJsonObject = new JSONObject(output);
		                	// Boolean.parseBoolean accepts only "true", in any case. Any other
		                	// success value leaves friendScores unchanged and fbFetchPending
		                	// false, so nothing is retried.
		                	if(Boolean.parseBoolean(inputJsonObject.getString("success"))) { // Retrieved successfully from server...
		                		JSONArray arr = inputJsonObject.getJSONArray("data");  // Get the data array object 
		                		friendScores.clear();
		                		for (int i = 0; i<arr.length();i++) {
		                			JSONObject data = arr.getJSONObject(i);
		                			SortableItem item = new SortableItem();
		                			item.userId = data.getString("scr_fbid");
		                			// Each entry's name and cached picture are looked up by its id
		                			// among the known friends.
		                			item.displayName = FacebookManager.getFriendById(item.userId).displayName;
		                			item.thumbnail = FacebookManager.getCachedBitmap(item.userId);
		                			// scr_level becomes the sort key. A non-numeric value throws,
		                			// which lands in the catch block and requests a retry.
		                			item.sortOrder = Integer.parseInt(data.getString("scr_level"));
		                			friendScores.add(item);
		                		}
		                		// These flags tell the render thread to copy the new scores and
		                		// replay the list's slide-in animation.
		                		entriesDirty = true;
		                		scrollDirty = true;
		                		scrollAnim.reset();
		                		fbFetchPending = false;
		                	} 
				} catch(Exception ex) {
					fbFetchPending = true;
					ex.printStackTrace();
				} finally {
		    		if(con != null)
		    			con.disconnect();
		    	}
	        	}
	        }).start();
		}
		else{
			// Without a connection, "Me" takes the local completed-level count and the virtual
			// users are sorted highest score first.
			for (int i = 0; i < VirtualUser.users.size(); i++) {
				if(VirtualUser.users.get(i).name.equalsIgnoreCase("Me"))
					VirtualUser.users.get(i).score = GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, true);
			}
			Collections.sort(VirtualUser.users, new Comparator() {
				@Override
				public int compare(Object left, Object right) {
					VirtualUser leftLeader = (VirtualUser)left;
					VirtualUser rightLeader = (VirtualUser)right;        			
					return compareUsers(leftLeader, rightLeader);
				}
				public int compareUsers(VirtualUser a, VirtualUser b) {
	    			if(a.score == b.score)
	    				return 0;
	    			else if(a.score < b.score)
	    				return 1;
	    			else
	    				return -1;
	    		}
			});
		}
	}
	
	@Override
	public void onTouchEvent(MotionEvent event) {
		if(effects.active)
			return;
		// The rate dialog takes the touch while it is shown
        	if(RatePrompt.promptActive || RatePrompt.dialogActive){
        		if(RatePrompt.launchPending) {
        			popupOverlay.handleTouch(event);
        			return;
        		}
        	}
		switch(screenState) {
					case 113: askLifeScreen.onTouchEvent(event);break;
					case 114: challengeScreen.onTouchEvent(event);break;
					case 116: achievementsScreen.onTouchEvent(event);break;
					case 118 : {
						resultScreen.onTouchEvent(event);
						break;
					}
					default: {
						if(gestureDetector == null)
							initGestures();
						gestureDetector.onTouchEvent(event);
						touchX = SpriteManager.unscaleX(event.getX());
						touchY2 = SpriteManager.unscaleY(event.getY());
						// scrollBottom is the lowest top position that still shows the last row;
						// for example, 10 rows of 33 give 320 - 330 = -10.
						float listHeight = (float)leaderboardEntries.size() * rowHeight;
						scrollBottom = (int) (leaderboardRect.bottom - listHeight);
						if(gestureDetector != null) // Scrolling lists
						switch (event.getAction()) {
			                case MotionEvent.ACTION_DOWN: {
			                	// Button presses use raw screen coordinates; dispatchTouch passes
			                	// 0 for down and 1 for up.
			                	dispatchTouch(event.getX(), event.getY(),0);
			                	// Returning here starts a drag: the down position is remembered
			                	// for ACTION_MOVE, and touchStarted allows flings.
			                	if (leaderboardRect.contains(touchX, touchY2)) {
									touchStarted = true;
									touchDownY = touchY2;
									scrolling = true;
									return;
								}
			                	break;
			                }
			                case MotionEvent.ACTION_UP: {
			                	dispatchTouch(event.getX(), event.getY(),1);
			                	scrolling = false;
			                	// availHeight compares the selected friend count, not the entry
			                	// count, with the panel height; for example, 5 friends at 33 give
			                	// 320 - 165 = 155.
			                	int availHeight = (int)(320 - (FacebookManager.getSelectedFriendIds().size() * rowHeight));
			                	// Dragged below the top: the list scrolls back to scrollTop over
			                	// 500 ms.
			                	if (scrollY > leaderboardRect.top) { // Scrolled over the lower boundary
									int yValue = scrollTop - scrollY;
									scroller.startScroll(0, scrollY, 0, yValue,
											500);
								}
			                	if (scrollY < scrollBottom) { // Scrolled under the upper boundary
			                		// Dragged above the bottom: a short list snaps back to the
			                		// top, and a long one snaps to scrollBottom.
			                		if (availHeight > leaderboardRect.top) {
			                			int yValue = (int)leaderboardRect.top - scrollY;
										scroller.startScroll(0, scrollY, 0, yValue,
												500);	
										return;
			                		} 
									int yValue = scrollBottom - scrollY;
									scroller.startScroll(0, scrollY, 0, yValue,
											500);
								}
			                	break;
			                }
			                case MotionEvent.ACTION_MOVE: {
			                	if (leaderboardRect.contains(touchX, touchY2)) {
				                	// The list follows the finger by the change in y since the
				                	// last event.
				                	scrollY = (int)(scrollY + touchY2 - touchDownY);
				                	touchDownY = touchY2;
									scrolling = true;
			                	}
			                	break;
			                }
			                }
						break;
					}
				}		
	  
	}
	
	@Override
	public void reset() {
		if(quitRequested) return;

        if ( RatePrompt.launchPending){
        	if(RatePrompt.dialogActive)
        		popupOverlay.hideDialog();
        	else
        		popupOverlay.promptOpen =false;
        	return;
        }
        if(effects.active)
			return;
		switch(screenState) {
		case 113: {
			askLifeScreen.reset();
			GameRenderer.maybeShowInterstitial();
			break;
		}
		case 114: {
			challengeScreen.reset();
			GameRenderer.maybeShowInterstitial();
			break;
		}
		case 115: {
			screenState = 117;
			break;
		}
		case 116: {
			achievementsScreen.reset();
			GameRenderer.maybeShowInterstitial();
			break;
		}
		case 118 : {
			resultScreen.reset();
			break;
		}
		default: {
			quitRequested = true;
			exitRequested = true;
			restartRequested = false;
			GameActivity.getGameState().transitionPending = true;
			// Restarting the fade-out gives draw()'s quit block a finished fade to wait for.
			LevelScreen.fadeOutPanel.reset(); 
			break;
		}
		}
	}

	/**
	 * Passes a press (0) or release (1) to the buttons for the current login and lives state. This
	 * is the same set draw() shows: the video button only with lives left, and next only when
	 * enabled. inputBlocked gates the main buttons but not the social ones.
	 */
	public void dispatchTouch(float x, float y, int event) {
		// Once a transition has been requested, further taps are ignored, so a second button can't
		// override it during the fade.
		if (retryRequested || nextRequested || goHomeRequested) {
			return;
		}
		if(!inputBlocked) {
			if (GameRenderer.playerData.getLifeCount() > 0) {
				//Check for the life is present or not
				watchVideoButton.onTouch(x, y, event);
			}
			retryButton.onTouch(x, y, event);
			
			
			homeButton.onTouch(x, y, event);
			if (nextButton.isEnabled()) {
				nextButton.onTouch(x, y, event);
			}
			//For an empty button for achievements
			emptyButton.onTouch(x, y, event);
		}
		if (FacebookManager.isLoggedIn()) {
			askFriendsButton.onTouch(x, y, event);
			challengeButton.onTouch(x, y, event);
		}
		if (!FacebookManager.isLoggedIn()) {
			fbConnectButton.onTouch(x, y, event);
		}
	}

	public void onHide() {
	}
    
}
