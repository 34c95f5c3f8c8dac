/*
 * Runs the game as a full-screen landscape Activity around an OpenGL view and serves as the hub
 * for ads, billing, sharing, Facebook, analytics and lifecycle forwarding. onCreate builds the
 * layout, ad helper, GameSurfaceView and a main-thread Handler; most setup (Facebook, popups,
 * billing, ad networks, analytics, sharing) runs only when that handler gets message 131, and
 * message 139 then applies purchase state and wires renderer status messages. Much state is public
 * static so other classes reach it directly, including glView, billing, handler, and the
 * serverInfo and update fields that background threads fill. Billing callbacks log analytics
 * events and credit coin packs into GameSettings prefs, while lifecycle methods forward to the
 * view, the music service and Ad_Handler.
 */
package com.ralrozo.an.brainshapes;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrozo.an.ads.AdConfig;
import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.brainshapes.game.CloudBackup;
import com.ralrozo.an.brainshapes.game.GameOverScreen;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.game.RsaKeys;
import com.ralrozo.an.brainshapes.layout.AndroidNotification;
import com.ralrozo.an.brainshapes.layout.PrivacyPolicyDialog;
import com.ralrozo.an.brainshapes.ui.AskLifeGlView;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.brainshapes.ui.PackSelectScreen;
import com.ralrozo.an.brainshapes.ui.PurchaseScreen;
import com.ralrozo.cloudsave.AdHelper;
import com.ralrozo.an.config.ConfigStore;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.facebook.RequestInfo;
import com.ralrozo.an.gllibrary.music.MusicServiceConnection;
import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.gllibrary.util.PopupDialog;
import com.ralrozo.share.ShareHelper;
import com.talrolin.billing.BillingManager;
import com.talrolin.billing.PowerPrefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class GameActivity extends Activity implements BillingManager.PurchaseListener, AdHelper.PurchaseLogListener, AdHelper.GamesUiListener
{    
	
    /**
     * Container for glView; it is also passed to Facebook, popup, privacy and panel ad setup so
     * they can add their views.
     */
    private RelativeLayout rootLayout;
    /**
     * Set in onCreate; getGameState, getGameSession and getMainScreen dereference it and its
     * renderer, so they need onCreate to have run.
     */
    public static GameSurfaceView glView;
    private AskLifeGlView uiManager;
    /**
     * Holds the smaller side of the visible frame, while screenHeight holds the larger one.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static ShareHelper shareManager;
    public static AdHelper adHelper;
    public static String shareText="Playing 'Build It Up' android free game, interesting and very addictive, I highly recommend it..";
    /**
     * Built in initHandler; it acts on message codes 131, 132 and 139 and ignores the rest.
     */
    public static Handler handler;
    public static BillingManager billing;
    /**
     * resumed and paused are always set to opposite values in onPause and onResume.
     */
    public static boolean resumed;
    public static boolean paused;
    public static PowerPrefs billingProducts;
    /**
     * The three serverInfo fields keep "0" until fetchServerInfo reads enough words from the
     * server.
     */
    public static String serverInfo1 = "0";
    public static String serverInfo2 = "0";
    public static String serverInfo3 = "0";
    /**
     * Set by checkForUpdate; latestVersionCode starts at 7 and is replaced by the first word of
     * the update response.
     */
    public static boolean updateAvailable;
    public static int latestVersionCode = 7;
	public static FirebaseJobDispatcher jobDispatcher;
    /**
     * Null until message 131 runs, so the log methods drop every event sent before then.
     */
    private static FirebaseAnalytics analytics;

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	 

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		 
		// requestWindowFeature has to come before content is added, which holds here since
		// setContentView is the last step.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect r = new Rect();
        Window window = getWindow();  
        window.getDecorView().getWindowVisibleDisplayFrame(r);
 	    int w = r.width();    
 	    int h = r.height();
 	   // Keep the larger side in h
 	   if(h <=w)
 	   {
 		  int tempw=w;
 		  w=h;
 		  h=tempw;
 	   }
 	  
		// Example: a 1920x1080 frame stores screenHeight 1920 and screenWidth 1080, whichever way
		// the device was held.
		screenHeight=h; 
		screenWidth=w; 
	    rootLayout = new RelativeLayout(this);
	    // The helper is built and then this activity is registered for its purchase-log and games
	    // UI callbacks.
	    initAdHelper(this);
    	getAdHelper().setup2(this);
    	getAdHelper().setActionListener(this);
		glView = new GameSurfaceView(this);
		// Asks GLSurfaceView to keep its EGL context across onPause where the device allows, so GL
		// resources need not be rebuilt on resume.
		glView.setPreserveEGLContextOnPause(true);
		 uiManager=new AskLifeGlView(this);
        // The larger side is passed first and the smaller second, matching the landscape
        // orientation set above.
        SpriteManager.setDeviceSize((float) screenHeight, (float) screenWidth, 1.0F);
		 // The handler must exist before anything posts 131, 132 or 139 to it.
		 initHandler();
			CloudBackup.initBackup(this);
		rootLayout.addView(glView);
		setContentView(rootLayout);
		
	}
 
 

	public void initHandler()
	{
		 // Created from onCreate, so it is bound to the main thread's looper and every case below
		 // runs on the UI thread.
		 handler=new Handler(){
		        @Override
		        public void handleMessage(Message msg) {
		            super.handleMessage(msg);
		            switch(msg.what)
		            {
		            // One-time startup work; initBilling has to run before initAdNetworks, since
		            // the latter reads billing.isPremium().
		            case 131:
		            	  // Clears every notification this app has posted.
		            	  NotificationManager notificationManager =(NotificationManager) GameActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
		            	   notificationManager.cancelAll();
		             
		                FacebookManager.initialize(GameActivity.this,ConfigStore.server+"www.games.example/fb/android/fbconnect/fbdb_get.php",ConfigStore.server+"www.games.example/fb/android/fbconnect/fbdb_submit.php",rootLayout);
						FacebookManager.setFriends(new ArrayList<RequestInfo>(),GameActivity.this);
						initJobDispatcher();
		            	PopupDialog.setup(GameActivity.this, screenHeight, screenWidth, R.drawable.btn_alert_close,R.drawable.moregame_title, rootLayout,new PopupDialog.PopupCloseListener()
           			 {

							@Override
							public void onClose()
							{
								// Closing the popup ends the screen change, saves the close time
								// under new_btn_enable_time and posts message 133.
								MenuScreen.screenChanging=false;
								GameSettings.getPrefs().putLong("new_btn_enable_time",
										System.currentTimeMillis(),
										true);
								handler.sendEmptyMessage(133);
							}
           			 });
		            	// Marks a screen change as busy while the popup is open; onClose resets
		            	// it.
		            	MenuScreen.screenChanging=true;
		            	PopupDialog.show();

		             
             		PrivacyPolicyDialog.build(GameActivity.this, screenHeight, screenWidth, R.drawable.btn_alert_close, rootLayout);
		               initBilling();
		               initAdNetworks();
					   // From here on the log methods start sending events.
					   analytics = FirebaseAnalytics.getInstance(GameActivity.this);
		               Ad_Handler.ad_all_InApp_Hide();
					  initShare();
		                break;
		            case 132:
		            	// Sync errors are logged and not rethrown, so the handler keeps running.
		            	try{
		                FacebookManager.requestSync();
		            	}
		                catch(Exception e)
		                {
		                 	Log.e( "FBController", e.toString());
		                }
		                break;
		            case 139:
		            	// Uses billing, which only exists after message 131 has run initBilling.
		            	if(billing.isPremium())
		            	{
		            		Ad_Handler.ad_all_InApp_Hide();
		            	PackSelectScreen.adsEnabled=false;
		            	}
		            	// The saved ANY_PURCHASE_MADE flag turns ads off just as premium status
		            	// does, including after a restart.
		            	if(GameSettings.getPrefs().getBoolean("ANY_PURCHASE_MADE", false,true))
		            	{
		    				Ad_Handler.ad_all_InApp_Hide();
		    				PackSelectScreen.adsEnabled = false;
		            	}
		            	// The same listener object is kept on the renderer and registered with
		            	// FacebookManager.
		            	glView.renderer.callbackListener = new FacebookManager.StatusListener() {
							@Override
							public void onStatusChanged(int messageId) {
								// 469: friends' gifts or asks came, which the main menu's Lives button shows
								if (messageId == 469)
									MenuScreen.lifeNotice.pending = true;
								else
									GameRenderer.showMessageId(messageId);
							}
						};
						FacebookManager.setStatusListener(glView.renderer.callbackListener);
		            	break;
		            default:
		            	break;
		            }
		        }
		        
		    };
	  }
	

	  /**
	   * On an exception the stack trace is printed and adHelper keeps its previous value, which is
	   * null on first use.
	   */
	  public static void initAdHelper(Activity activity)
	  {
	  
	    try
	    {
	      adHelper = new AdHelper(activity);
	      adHelper.enableDebugLog(false);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }
	  public static AdHelper getAdHelper()
	  {
	    return adHelper;
	  }
	 
	
	/**
	 * Builds the shared ShareHelper with the game's subject, title and icon, then sets a limit for
	 * share items 0 to 5.
	 */
	public void initShare()
	{
		 String  shareSubject="Playing '"+"Brain Shapes"+"'...";
		 String  shareTitle="Join me playing '"+"Brain Shapes"+"', this game is very addictive and interesting. Get it FREE by tapping below link...";
		 String  shareTitle1="Join me playing #"+"Brain Shapes"+", this game is very addictive and interesting. Get it FREE by tapping below link...";

		 shareManager=new ShareHelper(this,
				 shareSubject,shareTitle,
				 "https://games.example/apps/android/miscimages/wselite_icon_120x120.png",true, true);

		// Share limits per share item, with a period of one day in minutes
    	shareManager.updateShareLimit(GameActivity.this, (byte)0, 1, (byte)5, 60*24);
    	shareManager.updateShareLimit( GameActivity.this, (byte)1, 2, (byte)10, 60*24);
    	shareManager.updateShareLimit(GameActivity.this, (byte)2, 1, (byte)10, 60*24);
    	shareManager.updateShareLimit(GameActivity.this, (byte)3, 1, (byte)5, 60*24);
    	shareManager.updateShareLimit(GameActivity.this, (byte)4, 1, (byte)5, 60*24);
    	shareManager.updateShareLimit(GameActivity.this, (byte)5, 1, (byte)10, 60*24);
	}
	
	private void initBilling()
    {
    	 billing = new BillingManager();
         billing.setListener(this);
  
         // Quotas are set and flushed before billing.configure receives this object.
         billingProducts = new PowerPrefs(this);

         // These are the default quota amounts until you update them.
         billingProducts.initRemaining(105, 0);
         billingProducts.initRemaining(101, 50); 
         billingProducts.initRemaining(100, 0);
        
         // Save any initial quota amounts we set above.
         billingProducts.flush();

         billing.configure(this,billingProducts,100);

         // The item list is reset before the five items are added, and connect runs only after all
         // of them are registered.
         billing.reset();
         // Remove-ads uses group 105 and the coin packs group 101; each coin pack's second
         // argument equals the coins onConsumeResult credits, e.g. igt.bs.1000coins adds 500.
         billing.addItem("igt.bs.removeads",1, 105, false); // Ad Disabler Purchase
         billing.addItem("igt.bs.1000coins", 500, 101, true);
         billing.addItem("igt.bs.5000coins",2500,101, true);
         billing.addItem("igt.bs.10000coins", 5000, 101, true);
         billing.addItem("igt.bs.25000coins", 12500, 101, true);
         
         billing.connect(this,this,RsaKeys.publicKey);
    }
	
	 
	 /**
	  * Facebook and the ad helper see every result; super is called only when billing exists and
	  * does not claim the result, and not at all while billing is null.
	  */
	 @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data)
     {
         FacebookManager.onActivityResult(requestCode, resultCode, data);
         if (getAdHelper() != null)
         {
             getAdHelper().onActivityResult(requestCode, resultCode, data);
         }
         if(billing != null)
         {
             if (!billing.handleActivityResult(requestCode, resultCode, data))
             {
                 super.onActivityResult(requestCode, resultCode, data);
             }
         }
     }

	    @Override
	    public void onBackPressed()
	    {
	        // If pad ad is visible, return immediately and do nothing.
	        if(Ad_Handler.ad_all_onBackPressed())
	        {
	            return;
	        }
	        
	        // Anything else pauses the game and super is not called, so back never closes the
	        // activity from here.
	        glView.pauseGame();
	    }
	 
	    	/**
	    	 * Children are deleted first because File.delete does not remove a directory that
	    	 * still has entries.
	    	 */
	    	static public void deleteRecursive(File fileOrDirectory)
	    	{
	    	    if (fileOrDirectory.isDirectory())
	    	        for (File child : fileOrDirectory.listFiles())
	    	            deleteRecursive(child);

	    	    fileOrDirectory.delete();
	    	}


	/**
	 * Purchase status codes sent to analytics are 0 when a purchase starts, 1 on its result
	 * whatever success is, and 2 when a coin pack is consumed.
	 */
	@Override
	public void onPurchaseStarted(String sku)
	{
        logPurchaseEvent(0, sku);

    }

	@Override
	public void onPurchaseResult(String sku, boolean success)
	{
        logPurchaseEvent(1, sku);
	}

	/**
	 * The sku comparisons ignore case, and an sku that matches none of the four packs only gets
	 * the premium check.
	 */
	@Override
	public void onConsumeResult(String sku, boolean success) 
	{
        // Setting ANY_PURCHASE_MADE here is what lets message 139 keep ads off on later launches.
        if(billing.isPremium())
        {
			Ad_Handler.ad_all_InApp_Hide();
            PackSelectScreen.adsEnabled=false;
			GameSettings.getPrefs().putBoolean("ANY_PURCHASE_MADE", true,true);

		}
        if(sku.equalsIgnoreCase("igt.bs.1000coins"))
        {
            logPurchaseEvent(2, sku);
            // Example: a stored total of 1000 becomes 1500 after igt.bs.1000coins is consumed; the
            // new total is saved and a cloud backup is flagged.
            int c = GameSettings.getPrefs().getInt("Total Purchase Coin Count", 0 ,false) + 500;
            GameSettings.getPrefs().putInt("Total Purchase Coin Count", c,false);
            GameSettings.getPrefs().save();
            CloudBackup.pendingBackup=true;
            	// The renderer's coin count is refreshed only after the new total has been saved.
            	GameRenderer.playerData.setCoinCount(GameRenderer.playerData.getCoinsFromActivity());
            	GameSettings.getPrefs().save();
			PurchaseScreen.purchaseBusy=true;
        }
		if(sku.equalsIgnoreCase("igt.bs.5000coins"))
		{
            logPurchaseEvent(2, sku);
			// Same steps as the 1000-coin pack, adding 2500.
			int c = GameSettings.getPrefs().getInt("Total Purchase Coin Count", 0 ,false) + 2500;
			GameSettings.getPrefs().putInt("Total Purchase Coin Count", c,false);
			GameSettings.getPrefs().save();
			PurchaseScreen.purchaseBusy=true;
			CloudBackup.pendingBackup=true;
			GameRenderer.playerData.setCoinCount(GameRenderer.playerData.getCoinsFromActivity());
			GameSettings.getPrefs().save();
		}
		if(sku.equalsIgnoreCase("igt.bs.10000coins"))
		{
            logPurchaseEvent(2, sku);
			// Same steps, adding 5000.
			int c = GameSettings.getPrefs().getInt("Total Purchase Coin Count", 0 ,false) + 5000;
			GameSettings.getPrefs().putInt("Total Purchase Coin Count", c,false);
			GameSettings.getPrefs().save();
			PurchaseScreen.purchaseBusy=true;
			CloudBackup.pendingBackup=true;
			GameRenderer.playerData.setCoinCount(GameRenderer.playerData.getCoinsFromActivity());
			GameSettings.getPrefs().save();
		}
		if(sku.equalsIgnoreCase("igt.bs.25000coins"))
		{
            logPurchaseEvent(2, sku);
			// Same steps, adding 12500.
			int c = GameSettings.getPrefs().getInt("Total Purchase Coin Count", 0 ,false) + 12500;
			GameSettings.getPrefs().putInt("Total Purchase Coin Count", c,false);
			GameSettings.getPrefs().save();
			PurchaseScreen.purchaseBusy=true;
			CloudBackup.pendingBackup=true;
			GameRenderer.playerData.setCoinCount(GameRenderer.playerData.getCoinsFromActivity());
			GameSettings.getPrefs().save();
		}
	}

	@Override
	public void onPriceLoaded(String priceLabel) 
	{

	}

	@Override
	public void onSignInSucceeded() 
	{

	}

	@Override
	public void onSignInFailed() 
	{
		// a declined sign-in, such as the one Restore asks for, gives the menu back
		MenuScreen.paused=false;
	}

	@Override
	public void onShowAchievements() {
    	// Only runs when the ad helper exists, using the last signed-in Google account.
    	if(GameActivity.getAdHelper()!=null)
    	{
				com.google.android.gms.games.Games.getAchievementsClient(this, com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(this))
				.getAchievementsIntent()
				.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						// Request code 5000 brings the result back through onActivityResult, which
						// forwards it to Facebook, the ad helper and billing.
						startActivityForResult(intent, 5000);
					}
				});
    	}
    	
	}

	@Override
	public void onShowLeaderboards()
	{
    	// Same flow as onShowAchievements, opening the list of all leaderboards.
    	if(GameActivity.getAdHelper()!=null)
    	{
			com.google.android.gms.games.Games.getLeaderboardsClient(this, com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(this))
			.getAllLeaderboardsIntent()
			.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Intent>() {
				@Override
				public void onSuccess(Intent intent) {
					startActivityForResult(intent, 5000);
				}
			});
    	}
	}

	@Override
	protected void onPause() {
	    super.onPause();
        // Steps run in order: pause the GL view, fade out music, sync level state, flip the flags,
        // then tell Ad_Handler.
        glView.onPause();
        if(MusicServiceConnection.getService()!=null)
        {
            MusicServiceConnection.getService().fadeOut(1);
        }

        syncGameState();
        paused=true;
        resumed=false;
        Ad_Handler.ad_all_onPause(this);
	}
	
	/**
	 * Walks the renderer's scene tree, so the renderer and its scene must already be built.
	 */
	public static LevelScreen getGameState()
	{
		
		return glView.renderer.gameScene.screens.levelScreen;
	}
	
	public static GameOverScreen getGameSession()
	{
		
		return glView.renderer.gameScene.screens.gameOverScreen;
	}
	
	public static MenuScreen getMainScreen()
	{
		
		return glView.renderer.gameScene.menuScreen;
	}
	
	@Override
	protected void onResume() {

	    super.onResume();
        // Music restarts only if the service is bound and music is enabled in settings.
        if(MusicServiceConnection.getService()!=null && GameSettings.isMusicEnabled())
        {
            MusicServiceConnection.getService().playIfIdle(1);
        }
        paused=false;
        resumed=true;
		glView.onResume();

        Ad_Handler.ad_all_onResume(this);
	}
	 @Override
	    protected void onStart()
	    {
	        super.onStart();
	    	// The helper is null-checked because initAdHelper can leave it unset.
	    	if (getAdHelper() != null)
	        {
	          getAdHelper().onStart2(this);
	        }
	    	Ad_Handler.ad_all_onStart(this);
	    }
	 
	    @Override
	    protected void onDestroy()
	    {
	        super.onDestroy();
	        // Ends the whole process, so all static state, such as billing and glView, starts
	        // fresh on the next launch.
	        System.exit(0);
	    }
	    @Override
	    protected void onStop()
	    {
	        super.onStop();
	        Ad_Handler.ad_all_onStop(this);
	        // Facebook cleanup runs on every stop, not just when the activity finishes.
	        FacebookManager.cleanup();
	        }
	    
	    /**
	     * The two checks differ only in exiting: with no pause menu, in-app screen or hint open
	     * and the level still running, exiting false shows the buttons and exiting true marks the
	     * level paused.
	     */
	    public void syncGameState()
	    {
	    	if(!LevelScreen.pauseMenuOpen && !LevelScreen.inAppOpen&& !LevelScreen.exiting && !LevelScreen.levelEnded && !LevelScreen.hintOpen)
	    	{
	    	LevelScreen.showButtons();
	    	}
	    	if(!LevelScreen.pauseMenuOpen && !LevelScreen.inAppOpen&& LevelScreen.exiting && !LevelScreen.levelEnded && !LevelScreen.hintOpen)
	    	{
	    	LevelScreen.setPaused();
	    	}
	    	
	    }
	    /**
	     * Called from message 131 after initBilling; the same ad info URL goes to fetchServerInfo,
	     * the interstitial setup and the reward video setup.
	     */
	    public void initAdNetworks()
	    {
	   	 Ad_Handler.ad_all_InitialInAppStatus(billing.isPremium());

		   fetchServerInfo(ConfigStore.server+"games.example/mobileads/php/intadinfo_an_brainshapes.php");
		   Ad_Handler.ad_ints_init(this, "ca-app-pub-0000000000000000/0000000000" , ConfigStore.server+"games.example/mobileads/php/intadinfo_an_brainshapes.php");
			Ad_Handler.ad_panelints_initV3(GameActivity.this, R.drawable.btn_alert_close, rootLayout,null,AdConfig.panelSetting);
	   // Registered after interstitial and panel setup so the renderer listens to ad networks that
	   // now exist.
	   glView.renderer.registerIntsListener();
	   Ad_Handler.ad_RewardVideo_init(this, "ca-app-pub-0000000000000000/1111111111",3,ConfigStore.server+"games.example/mobileads/php/intadinfo_an_brainshapes.php");
		    // Exceptions from ad worker threads are only logged instead of crashing the app
		    final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		    // The handler that was in place before is kept so every thread not named AdWorker gets
		    // the usual crash handling.
		    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			    @Override
			    public void uncaughtException(Thread t, Throwable e) {
				    if (t.getName().startsWith("AdWorker")) {
					    Log.w("ADMOB", "AdWorker thread thrown an exception.", e);
				    } else {
					    if (defaultHandler != null) {
						    defaultHandler.uncaughtException(t, e);
					    } else {
						    // With no earlier handler, the error is rethrown wrapped in a
						    // RuntimeException.
						    throw new RuntimeException("No default uncaught exception handler.", e);
					    }
				    }
			    }
		    });
		   Ad_Handler.ad_ints_displayAd();
	    	ConfigStore.setValue("UA-00000000-0");
		   // Read after displayAd so the renderer gets the start-up ad status from this launch.
		   glView.renderer.startUpAdStatus = Ad_Handler.ad_ints_skip_getStartUpAdStatus();
		   checkForUpdate(ConfigStore.server+"www.games.example/apps/android/an_gamever.php?src=brainshapes");
	    }
	    
	    
	    
	    /**
	     * Each log method sends one event with a single int parameter, or nothing while analytics
	     * is null.
	     */
	    public static void logRateItEvent(int opt)
	    {
	    	String Event_Name = "RateIt";
	    	Bundle params = new Bundle();
	    	String Param_Name = "Star";
			params.putInt(Param_Name,opt);
			if(analytics != null)
			{
	    	analytics.logEvent(Event_Name, params);
			}
	    }
	    	   public static void logMissionEvent(int opt)
	    {
	    	String Event_Name = "Mission";
	    	Bundle params = new Bundle();
	    	String Param_Name = "Lev_";
			params.putInt(Param_Name,opt);
			if(analytics != null) {
				analytics.logEvent(Event_Name, params);
			}
	    }
	   
	   public static void logShareEvent(int opt)
	   {
		   String Event_Name = "Share";
		   Bundle params = new Bundle();
		   String Param_Name = "Share_Item";
		   params.putInt(Param_Name,opt);
			if(analytics != null) {
				analytics.logEvent(Event_Name, params);
			}
	   }
	   
	   /**
	    * Sends both the sku and the status code listed at onPurchaseStarted.
	    */
	   public static void logPurchaseEvent(int status, String objName)
	   {
		   String Event_Name = "Purchase";
		   Bundle params = new Bundle();
		   String Param_Name = "PurchaseObjName";

		   params.putString(Param_Name,objName);
		   String Param_Name2 = "PurchaseStatus";
		   params.putInt(Param_Name2,status);
			if(analytics != null) {
				analytics.logEvent(Event_Name, params);
			}
	   }
	   
	   public static void logFpsOpenEvent(int fps)
	   {
		   String Event_Name = "FpsGameOpen";
		   Bundle params = new Bundle();
		   String Param_Name = "fps";
		   params.putInt(Param_Name,fps);
			if(analytics != null) {
				analytics.logEvent(Event_Name, params);
			}
	   }
	   
	   public static void logFpsAverageEvent(int fps)
	   {
		   String Event_Name = "FpsGameAverage";
		   Bundle params = new Bundle();
		   String Param_Name = "fps";
		   params.putInt(Param_Name,fps);
			if(analytics != null) {
				analytics.logEvent(Event_Name, params);
			}
	   }
	   /**
		 * Reads the server response and stores its 4th to 6th words in serverInfo1..3.
		 */
	   public void fetchServerInfo(final String url)
	   {
		   // Runs on a new thread, so the fields change later without telling the UI thread.
		   new Thread(new Runnable()
		   {
			   @Override
			   public void run()
			   {
				   HttpURLConnection con = null;
				   try
				   {
					   final URL obj = new URL(url);
					   con = (HttpURLConnection) obj.openConnection();
					   con.setRequestMethod("POST");
					   con.setDoInput(true);
					   con.setDoOutput(true);
					   final BufferedReader in = new BufferedReader(new InputStreamReader(
							   con.getInputStream()));
					   String inputLine;
					   final StringBuilder response = new StringBuilder();
					   while ((inputLine = in.readLine()) != null)
					   {
						   response.append(inputLine);
						   response.append(" ");
					   }
					   final String str = response.toString();

					   // Lines are joined with single spaces, so "a b c" and "d e f" give "a b c d
					   // e f " and indexes 3 to 5 are d, e and f; doubled spaces produce empty
					   // words that also count.
					   final String[] str1 = str.split(" ");
					   serverInfo1 = str1[3].trim();
					   serverInfo2 = str1[4].trim();
					   serverInfo3 = str1[5].trim();
				   }
				   catch (final Exception e)
				   {
					   // Any failure, such as fewer than six words, is only printed; fields
					   // assigned before it keep their new values and the rest keep theirs.
					   e.printStackTrace();
				   }
				   finally
				   {
					   if (con != null)
					   {
						   con.disconnect();
					   }
				   }
			   }
		   }).start();
	   }
	   
	   public void checkForUpdate(final String url)
	   {
		   // Runs on a new thread; updateAvailable and latestVersionCode are written from it.
		   new Thread(new Runnable()
		   {
			   @Override
			   public void run()
			   {
				   HttpURLConnection con = null;
				   try
				   {
					   final URL obj = new URL(url);
					   con = (HttpURLConnection) obj.openConnection();
					   con.setRequestMethod("POST");
					   con.setDoInput(true);
					   con.setDoOutput(true);
					   final BufferedReader in = new BufferedReader(new InputStreamReader(
							   con.getInputStream()));
					   String inputLine;
					   final StringBuilder response = new StringBuilder();
					   while ((inputLine = in.readLine()) != null)
					   {
						   response.append(inputLine);
						   response.append(" ");
					   }
					   final String str = response.toString();
					   final String[] str1 = str.split(" ");
					   // Example: response "8 ..." with installed versionCode 6 sets
					   // latestVersionCode 8 and updateAvailable true, while an equal code sets it
					   // false.
					   latestVersionCode = Integer.parseInt(str1[0].trim());
					   if(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode < latestVersionCode)
						   updateAvailable = true;
					   else
						   updateAvailable = false;
				   }
				   catch (final Exception e)
				   {
					   // A response whose first word is not a number leaves both fields unchanged.
					   e.printStackTrace();
				   }
				   finally
				   {
					   if (con != null)
					   {
						   con.disconnect();
					   }
				   }
			   }
		   }).start();
	   }
	   
		public void initJobDispatcher()
		{
			// Called from message 131; existing notifications are cancelled before the game alarm
			// notification is scheduled.
			jobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
            AndroidNotification.cancelNotifications(this);
            AndroidNotification.scheduleGameAlarmNotification();
		}

}
