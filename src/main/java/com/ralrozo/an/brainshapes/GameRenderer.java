/*
 * Runs the game's OpenGL loop and keeps the state shared across screens. When the surface is
 * created it sets up SpriteManager, loads the loading screen and atlas textures, builds the
 * GameController, starts music and bumps launch counters in preferences. Each later frame updates
 * the scene, starts background music once after the splash state, polls share and Facebook work,
 * draws any active message and updates frame timing and FPS. Static message fields let any caller
 * queue a message through showMessageId. Reward-video and Facebook callbacks grant lives or coins,
 * and maybeShowInterstitial decides from stored launch data whether to show an ad.
 */
package com.ralrozo.an.brainshapes;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.adlibrary2.IGT_Ad_IntsDataHelper;
import com.ralrozo.an.adlibrary2.IGT_Ad_RewardVideoAdManager;
import com.ralrozo.an.brainshapes.game.GameController;
import com.ralrozo.an.brainshapes.game.MenuController;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.ui.PackSelectScreen;
import com.ralrozo.an.brainshapes.ui.Tween;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.gllibrary.font.GlTextRenderer;
import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.gllibrary.music.MusicService;
import com.ralrozo.an.gllibrary.music.MusicServiceConnection;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GameSurfaceView installs this as its renderer, so the surface and draw callbacks run on the GL
 * thread while the ad callbacks come through the registered listeners.
 */
public class GameRenderer implements GLSurfaceView.Renderer, IGT_Ad_IntsDataHelper.IGT_IntsAdListener, IGT_Ad_RewardVideoAdManager.VideoRewardListener {
	
	
	/**
	 * Created in the constructor and static, so the callbacks and other screens all read and write
	 * the same settings instance.
	 */
	public static     GameSettings	playerData;
	private Context context;
	public GameController gameScene;
	public  int scrollOffset;
	/**
	 * Stays true until onDrawFrame first sees a non-splash state, a bound music service and music
	 * enabled; it then turns false so prepareAndPlay runs only once.
	 */
	private boolean musicStarted = true;

	public static long              lastFrameTime;
	public static long              currentFrameTime;         
	public static boolean           touchEnabled;
	public static MenuScreen.Notice hud = MenuScreen.lifeNotice;
	private long previousFrameTime;
	private static long frameDelta;
	private static long fpsWindowStart;
	/**
	 * Frames counted since fpsWindowStart, reset to zero each time updateFps closes a window.
	 */
	private static int frameCount;
	private static double fps;
	public static GameSurfaceView gameView;
	/**
	 * messageId picks the text in showRewardMessage, messageVisible makes onDrawFrame draw it, and
	 * messageStartTime starts its 2-second hold.
	 */
	private static int messageId;
	private static boolean messageVisible;
	private static long messageStartTime;
	private static float messageScale;
	/**
	 * The in tween animates the message's scale and the out tween its alpha; both are reset
	 * together when the scale tween finishes.
	 */
	private Tween messageInTween;
	private Tween messageOutTween;
	
	public static String 			LIFE_KEY 						= "Life";
	public static String 			BG_LAUNCH_TIME_KEY 				= "bg Id launch Time";
	public static String 			FIRST_LAUNCH_TIME_KEY 			= "first_launchTimeId";   

	/**
	 * Set elsewhere before a rewarded video plays; rewardForVideoAd reads both and then clears
	 * them.
	 */
	public static boolean rewardCoinsPending;
	public static boolean rewardLivesPending;
	public FacebookManager.StatusListener callbackListener;
	
	/**
	 * When true as a message ends, drawMessage queues message 466 next.
	 */
	private boolean messagePending = false;
	public GameRenderer(Context context){
		this.context = context;
		// Both frame times and the FPS window start at construction, so the first FPS window is
		// measured from here.
		lastFrameTime = System.currentTimeMillis();
		currentFrameTime = System.currentTimeMillis();
		frameCount=0;fps=0;
		fpsWindowStart = currentFrameTime;
		
		playerData = new GameSettings(context);

		registerRewardListener();
		registerCallbacks();
		
		messageInTween = new Tween();
		messageOutTween = new Tween();
	}

	public void registerRewardListener(){		
		IGT_Ad_RewardVideoAdManager.setVideoRewardListner( this);
	}
	
	public void registerIntsListener(){
		Ad_Handler.ad_ints_skip_setIgtAdListener(this);
	}
	
	private boolean firstFrame = true;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {		
		// SpriteManager has to be set up before the texture loads below; note it receives the
		// height before the width.
		SpriteManager.init(context,gameView,GameActivity.screenHeight,GameActivity.screenWidth);
		// For example, a 1280 wide, 720 high screen gives 1.778 / 1.5 ≈ 1.185.
		MenuScreen.loadBarScale = ((float)GameActivity.screenWidth/GameActivity.screenHeight)/1.5f;
		SpriteManager.loadResourceTexture(R.drawable.bg_loading_i, 512, 256);
		SpriteManager.loadResourceTexture(R.drawable.enable, 210, 210);//temp 
		SpriteManager.loadResourceTexture(R.drawable.disable, 210, 210);//temp 
		
		// drawMessage draws scroll_bar_1.png from this same atlas id, so the two ids must stay
		// equal.
		SpriteManager.loadAtlasTexture(749357268, "packer/pack.png", "image_json/pack_json.json");
																			 
		MenuScreen.loadStep = 1;

		gameScene = new GameController(context);
		
		MusicService.start2(context, R.raw.bg_sound, 1);
		
		// This runs on every GL surface creation, so both counters rise per surface creation
		// rather than strictly per app start; the background count rises only when online.
		if(Ad_Handler.hasInternetConn(context))
			GameRenderer.playerData.getPrefs().putInt(BG_LAUNCH_TIME_KEY, GameRenderer.playerData.getPrefs().getInt(BG_LAUNCH_TIME_KEY,0, true) + 1, true);	
				
		GameRenderer.playerData.getPrefs().putInt(FIRST_LAUNCH_TIME_KEY, GameRenderer.playerData.getPrefs().getInt(FIRST_LAUNCH_TIME_KEY,0, true) + 1, true);
		
		TextStyles.initStyles();
	}	

	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		SpriteManager.setDeviceSize((float) GameActivity.screenHeight, (float) GameActivity.screenWidth, 1);
		GLES20.glViewport(0, 0, width, height);	
		// All drawing here uses a fixed 480x320 space, such as the full-screen loading image and
		// messages centred at x 240.
		SpriteManager.setOrthoSize(480, 320);
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		// Blending is set each frame so alpha sprites and the fading message text blend over what
		// is behind them.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// The first frame only shows the loading image and skips the scene update, so the image
		// appears before the first update runs.
		if(firstFrame){
			SpriteManager.drawSprite(R.drawable.bg_loading_i,new float[]{0,0,480,320}) ;
			firstFrame = false;
			return;
		}
		currentFrameTime = System.currentTimeMillis();		  
		
		// Milliseconds between consecutive drawn frames, exposed through getFrameDelta.
		frameDelta = System.currentTimeMillis() - previousFrameTime;
		previousFrameTime = System.currentTimeMillis();   
		
	
		gameScene.update();

		// menu state 0 is the splash screen
		if(musicStarted && MenuController.getMenuState()!=0 && MusicServiceConnection.getService()!= null && GameSettings.isMusicEnabled()){
			MusicServiceConnection.getService().prepareAndPlay(context, R.raw.bg_sound, 10);
			musicStarted = false;
		}

		if(GameActivity.shareManager!=null)
			GameActivity.shareManager.checkShareStates(context);

		GlTextRenderer.advanceFrame();
		FacebookManager.processPending();
		
		if(messageVisible){
			showRewardMessage(getMessageId());
		}
		
		lastFrameTime = currentFrameTime;
		
		com.ralrozo.an.brainshapes.game.LevelScreen.updateTimer(currentFrameTime);  
		updateFps(); 
	}
	
	
	/**
	 * Ignored while on the splash state; otherwise it replaces any showing message and restarts
	 * its hold at scale 1.
	 */
	public static void showMessageId(int id){
		if(MenuController.getMenuState()==0)
		   return;	
	
		messageStartTime = System.currentTimeMillis();	
		messageId = id;
		messageVisible = true;
		messageScale = 1;
	}
	
	public static int getMessageId() {
		return messageId;
	}
	
	public void onTouch(MotionEvent event){	
		if(touchEnabled)
			gameScene.onTouch(event);
	}
	
	public static void updateFps() {
		// A window closes after more than 1000 ms. For example, 62 frames over 1033 ms gives
		// 60.019, which is truncated to 60.01; the closing frame counts toward the new window.
		if (currentFrameTime - fpsWindowStart > 1000) {
			fps = ((double) (frameCount * 1000) / (currentFrameTime - fpsWindowStart));
			frameCount = 0;
			fpsWindowStart = currentFrameTime;
			fps = (int) (fps * 100.0) / 100.0;
		}
		frameCount++;
	}
	
	public static int getFps(){
		return (int)fps;
	}
	public static long getFrameDelta(){
		return frameDelta;
	}
	
	@Override
	public void IntsBgScrStart() {
		System.out.println("ads>>>IntsBgScrStart");
		
	}

	@Override
	public void IntsAdDisplayed() {	
		System.out.println("ads>>>IntsAdDisplayed");
  
	}

	@Override
	public void IntsAdClosed() {
		System.out.println("ads>>>IntsAdClosed");
		    
	}
	
	/**
	 * Lives grow by the reward's amount, while coins use a fixed 10. If both flags are set, both
	 * rewards are granted and message 467 replaces 468. With neither flag set, nothing is granted.
	 */
	@Override
	public void rewardForVideoAd(com.google.android.gms.ads.reward.RewardItem reward) {

		if(rewardLivesPending ){
			playerData.setLifeCount(playerData.getLifeCount() + reward.getAmount());	
			showMessageId(468);
		}
		if(rewardCoinsPending){						
			playerData.setCoinsAndSync(10);
			showMessageId(467);
		}						
			rewardLivesPending = false;
			rewardCoinsPending = false;		
	}

	@Override
	public void rewardedVideoAdClosed() {
	}
	
	 /**
	  * Every change in Facebook requests adds two lives; the friends-loaded callback does nothing.
	  */
	 public static void registerCallbacks(){
	        FacebookManager.setRequestListener(new FacebookManager.RequestListener(){
	            @Override
	            public void onRequestsChanged() {
	                playerData.setLifeCount(playerData.getLifeCount()+2);
	            }
	        });
	        FacebookManager.setFriendsLoadedListener(new FacebookManager.FriendsLoadedListener(){

	            @Override
	            public void onFriendsLoaded() {
	            }
	        });
	    }
	
	/**
	 * Applies only outside an active level with ads enabled. An ad shows from the second recorded
	 * launch; otherwise it shows after more than 300000 ms since the stored FIRST_5_MIN_AD time.
	 * When that key is absent the default is now, so the difference is near zero and no ad shows.
	 */
	public static void maybeShowInterstitial(){			
		if(!com.ralrozo.an.brainshapes.game.LevelScreen.levelActive && PackSelectScreen.adsEnabled){				
			if(playerData.getPrefs().getInt(FIRST_LAUNCH_TIME_KEY,0, true) > 1){//Show int ads on 2nd launch time
				Ad_Handler.ad_ints_displayAd();
			}
			else if(System.currentTimeMillis() - playerData.getPrefs().getLong("FIRST_5_MIN_AD", System.currentTimeMillis(), true) > 300000L)// five minutes
			{	
				Ad_Handler.ad_ints_displayAd();
			}
			
		}
	}
	public static float scaleX(float w){
		return SpriteManager.unscaleY(w * SpriteManager.scaleX(w) / w);
	}
	public static float scaleY(float h, float f) {
		return SpriteManager.unscaleY(f * SpriteManager.scaleX(h) / h);
	}
	/**
	 * Maps message ids to text; 460, 461 and unlisted ids draw nothing.
	 */
	public void showRewardMessage(int id){								
		switch (id) {
		
		case 458:	
			drawMessage("Connected to Facebook");
		break;
		
		case 459:
			drawMessage("Logged Out Successfully");						
		break;
		
		case 460:
		break;
			
		case 461:			
		break;
		
		case 462:
			drawMessage("No Internet Connection");
		break;
		
		case 463:
			drawMessage("No Video Available");
		break;
		
		case 138:					
			// Appends the reward video manager's remaining wait to the text.
			drawMessage("Try After "+IGT_Ad_RewardVideoAdManager.getRemainingTime());							
		break;
		
		case 464:					
			drawMessage("Sent Successfully");
		break;
		
		case 465:					
			drawMessage("Sent Successfully");
		break;
		
		case 467 :					
			drawMessage("10 Coins Added");
		break;
		
		case 468 :					
			drawMessage("2 Lives Added");
		break;
		
		case 140:		
			drawMessage("Sorry Time Exceed");	
		break;																				
		}
	}
	
	private void drawMessage(String text){					
		// In menu state 1 the bar is centred 60 units left, at x 180.
		if(MenuController.getMenuState() == 1)
			scrollOffset = -60;
		else
			scrollOffset = 0;							
		// For the first 2000 ms the message is held at scale 1 and full alpha; after that the
		// tweens animate it, and once the scale tween ends the message is hidden and alpha and
		// tweens are restored for the next one.
		boolean draw = System.currentTimeMillis() - messageStartTime >= 2000;	//2 sec 							
		if(draw){
			messageScale = messageInTween.animate(10f,1, 0,  10, 30);
			messageAlpha = messageOutTween.animate(10f,255, 0,  3, 30);									
			if(messageInTween.isDone()){
				messageVisible = false;
				messageAlpha = 255;
				messageOutTween.reset();
				messageInTween.reset();

				if(messagePending){
					messagePending = false;
					showMessageId(466);
				}
			}
		}		
				
		float[] barFrame;
		// The text width is the sum of whitePaint's per-character widths; the bar's width argument
		// is half that plus 25, so 200 pixels of text gives 125.
		char chars[] = text.toCharArray();
		float[] widths = new float[chars.length];		
		TextStyles.whitePaint.getTextWidths(chars, 0,  chars.length, widths);

		float messageWidth = 0;
		for (int i = 0; i < widths.length; i++) {
			messageWidth +=  widths[i];
		}				
		float length = messageWidth;			
		SpriteManager.drawRegion(749357268, "scroll_bar_1.png", new float[]{240+scrollOffset, 250, length/2 + 25, 30, messageScale, 0.5f, 0.5f}) ;			
		
		// Same frame as the bar but 40 high instead of 30, converted to scaled coordinates so the
		// text position matches what drawText expects.
		barFrame = SpriteManager.toScaledSpriteArgs(new float[]{240+scrollOffset, 250, length/2 + 25, 40, messageScale, 0.5f, 0.5f});
		
		float textX = barFrame[0] + barFrame[2] * 0.5f;
		float textY = barFrame[1] + barFrame[3] * 0.35f;							
		SpriteManager.pushMatrix();					
		TextStyles.poetsenFont.drawText(text, textX, textY, 
												  0.5f, -4, 
												  Color.argb((int)messageAlpha,255, 255, 255),//style
												  0);
		SpriteManager.popMatrix();
	}
	
	
	
	public boolean startUpAdStatus = false;
	/**
	 * Set back to 255 when a message ends, so each message starts opaque.
	 */
	private float messageAlpha = 255;
	
}
