/*
 * Static coordinator for Facebook sign-in and the game's social data. initialize must run first,
 * with an Activity as context, because it reads string resources and creates the handlers,
 * collections, callback manager and token tracker that the other methods use. A token change or a
 * login result starts Graph API calls for the user's id and friend list; the friends go to
 * FacebookCache on a background thread and are later sorted and sampled by processPending. Work
 * that must reach the handler's thread is posted as numbered messages to mainHandler or
 * eventHandler. Reminder actions are built from ChallengeManager's requests, updated by a POST to
 * the game server and turned into countdown timers.
 */
package com.ralrozo.an.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ralrozo.an.config.ConfigStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager {
	/**
	 * Protected, so any class in this package can read and write these share, like and listener
	 * fields directly.
	 */
	protected static String appName;
	protected static String shareTitle;
	protected static String shareMessage;
	protected static String pendingLabel;
	protected static String shareDescription;
	protected static String shareLink;
	protected static String shareCaption;
	/**
	 * A value of 1 makes score fetches use primaryLikeId; any other value makes them use
	 * altLikeId.
	 */
	protected static int likeMode;
	protected static String altLikeId;
	protected static LoginListener loginListener;
	protected static UsersListener usersListener;
	protected static ActionListener actionListener;
	protected static boolean hasAction;
	protected static String actionUserId;
	/**
	 * Parsed from string resources in initResources. halfWinCredits is winCredits/2 with integer
	 * division, so 25 gives 12.
	 */
	protected static int sendCredits;
	protected static int winCredits;
	protected static int halfWinCredits;
	protected static ResultListener resultListener;
	public static String logTag = "facebook";
	/**
	 * Timestamps in System.currentTimeMillis milliseconds. lastDpUpdateTime and lastPublishTime
	 * are also persisted in prefs.
	 */
	private static long tokenChangedTime;
	private static long lastTagTime;
	private static long lastCacheClearTime;
	private static long lastDpUpdateTime;
	private static long lastPublishTime;
	/**
	 * Set from the /me response and persisted under currentUserIdPrefKey; logout resets it to an
	 * empty string.
	 */
	private static String currentUserId;
	private static String previousUserId;
	private static String primaryLikeId;
	/**
	 * Gate for processPending. It is set when the stored first-time flag is found, on a token
	 * change, and after the friend list has been cached.
	 */
	private static boolean friendsReady;
	private static boolean profileDirty;
	private static boolean friendListDirty;
	private static boolean sortDirty;
	private static boolean syncPending;
	/**
	 * True when the id from /me equals, ignoring case, the id saved under previousUserIdPrefKey at
	 * logout.
	 */
	private static boolean sameUser;
	/**
	 * Set by requestPermission so the next login callback sends its outcome to loginListener
	 * instead of resetting the profile; the callback clears it.
	 */
	private static boolean permissionRequested;
	/**
	 * Holder for the signed-in user's own entry. It is appended to the Graph friend list so it is
	 * cached with friends; getCurrentUser returns the copy held in friendsById instead.
	 */
	private static RequestInfo currentUser;
	/**
	 * Arms login(): while true, the next login call checks the token. initialize, logout and
	 * onActivityResult rearm it, and login rearms it itself 20 seconds after the last attempt.
	 */
	private static boolean tokenCheckPending;
	private static RelativeLayout rootLayout;
	public static StatusListener statusListener;
	private static FriendsLoadedListener friendsLoadedListener;
	private static FirstLoginListener firstLoginListener;
	private static ProfileListener profileListener;
	private static String pendingPermission;
	/**
	 * Written by setLoginStatus: 1 when a login check starts, 3 after a login error or cancel.
	 */
	private static int loginStatus;
	private static RelativeLayout.LayoutParams wrapLayoutParams;
	private static RelativeLayout.LayoutParams wrapLayoutParams2;
	
	/**
	 * Keys handed one by one to FacebookCache.replaceLowestCached by flushPendingCache, then
	 * cleared.
	 */
	private static List<String> pendingCacheKeys;
	/**
	 * Rebuilt from friendsById and ordered by RequestInfoComparator in sortFriends.
	 */
	private static List<RequestInfo> sortedFriends;
	private static List<Object> pendingObjects;
	/**
	 * List supplied through setFriends. loadFriendsList saves it again, before the Graph friends,
	 * on each refresh.
	 */
	protected static ArrayList<RequestInfo> taggableFriends;
	/**
	 * Ids whose stored request detail changed, collected by parseRequestDetails without
	 * duplicates.
	 */
	private static List<String> requestIds;
	/**
	 * Built by createActionHandler. Message 0 arms reminder timers, 1 starts one action's timer,
	 * and 3 handles a type-4 request.
	 */
	private static Handler eventHandler;
	protected static ProgressDialog loadingDialog;
	
	/**
	 * Users gathered in order by the fetchUser chain and then given pictures by the
	 * fetchUserPicture chain; both chains index it with currentIndex.
	 */
	static final List<FriendProfile> fbUsers = new ArrayList<FriendProfile>(); 
	/**
	 * Shared cursor for both chains. The user chain resets it to 0 before the picture chain
	 * starts, and the picture chain resets it again when it finishes.
	 */
	private static int currentIndex;
	protected static long lastInviteTime;
	protected static ProgressDialog waitDialog;
	/**
	 * Ids walked one at a time by the fetchUser chain that message 13 starts.
	 */
	private static List<String> pendingUserIds;
	protected static List<Object> extraObjects;
	protected static String gameLikeId;
	private static long lastLoginTime;
	protected static String commonLikeId;
	protected static RequestListener requestListener;
	/**
	 * Both point at the private facebook_preference file opened in initialize; each write in this
	 * class is committed right away.
	 */
	protected static SharedPreferences.Editor prefsEditor;
	protected static SharedPreferences prefs;
	
	
	/**
	 * Pool that rebuildTagIds shuffles and samples up to 50 ids from.
	 */
	protected static ArrayList<String> candidateIds;
	protected static List<String> readPermissions,selectedFriendIds,friendIds,publishPermissions;
	/**
	 * Reminder settings keyed by the part of each type-4 request id before the first underscore,
	 * built by buildActions.
	 */
	protected static Map<String,ReminderSettings> actionsByPostId;
	/**
	 * Friends by user id; a plain login and logout clear it.
	 */
	protected static HashMap<String,RequestInfo> friendsById;
	protected static Context context;
	protected static String appId,nameSpace,gameLikeUrl,commonLikeUrl,ownerId;
	
	/**
	 * isLoggedIn recomputes loggedIn from the current token; autoPublish records the
	 * challengePublish flag passed to requestPublish.
	 */
	protected static boolean loggedIn,firstTimeUser,ready,autoPublish;
	public static boolean initialized;
	
	protected static AccessTokenTracker tokenTracker;
	protected static CallbackManager callbackManager;
	/**
	 * Created in initialize on the calling thread's looper. Its messages dispatch profile, share,
	 * user-chain and dialog work by number.
	 */
	protected static Handler mainHandler;
	/**
	 * Display size in pixels captured in initialize; dpToPx scales against the width.
	 */
	private static int screenWidth;
	protected static long lastSyncTime;
	private static int screenHeight;
	
	/**
	 * Listener called by parseRequestDetails, on its worker thread, each time a stored request
	 * detail changes.
	 */
	public static void setRequestListener(RequestListener listener){
		requestListener=listener;
	}

	/**
	 * Called from the background thread of loadFriendsList after the friends are cached, so the
	 * listener runs off the UI thread.
	 */
	public static void setFriendsLoadedListener(FriendsLoadedListener listener) {
		friendsLoadedListener = listener;
		
	}
	/**
	 * Returns ChallengeManager's live list, not a copy; resetSelections and the login and logout
	 * resets act on this same list.
	 */
	public static List<AppRequest> getItems(){
		return ChallengeManager.pendingRequests;
	}
	public static ArrayList<String> getCandidateIds(){
		return candidateIds;
	}
	public static List<String> getSelectedFriendIds(){
		return selectedFriendIds;
	}
	public static List<String> getFriendIds(){
		return friendIds;
	}
	public static Map<String,ReminderSettings> getActionsByPostId(){
		return actionsByPostId;
	}
	/**
	 * A null id returns null without a lookup; an unknown id also gives null, as HashMap.get does.
	 */
	public static RequestInfo getFriendById(String userId){
		if(userId==null){
			return null;
		}
		return friendsById.get(userId);
	}
	/**
	 * Looks up the cached entry under the user's id instead of returning currentUser itself, so
	 * the result is null until friendsById holds that id.
	 */
	public static RequestInfo getCurrentUser(){
		if(currentUser!=null && friendsById!=null){
			return friendsById.get(currentUser.userId);
		}
		return null;
	}
	public static void setProfileDirty(boolean dirty){
		profileDirty=dirty;
	}
	
	public static List<RequestInfo> getSortedFriends(){
		return sortedFriends;
	}
	
	public static void setSortDirty(boolean dirty){
		sortDirty=dirty;
	}
	/**
	 * Marks a sync as pending and posts message 9, which reloads app requests on mainHandler's
	 * thread.
	 */
	public static void requestSync(){
		syncPending=true;
		mainHandler.sendEmptyMessage(9);
	}
	/**
	 * Posts the same message 9 without touching syncPending.
	 */
	public static void sendSyncMessage(){
		mainHandler.sendEmptyMessage(9);
	}
	
	public static void setLoginStatus(int status){
		System.out.println("====FB Login Status = "+status);
		loginStatus=status;
	}
	/**
	 * Must be called with an Activity, because the context is cast to Activity for display
	 * metrics, login and the label lookup. Prefs and resources load first, and the handlers and
	 * collections are created before the token tracker starts, because the tracker's callback uses
	 * them.
	 */
	public static void initialize(Context context1, String gameLikeId1, String ownerId1, RelativeLayout mainLayout) {
		// Flags are reset so a repeated call starts from the same state. sortDirty starts true so
		// the first processPending pass with friends ready sorts the list.
		ready = false;
		likeMode = 1;
		firstTimeUser = false;
		initialized=false;	
		profileDirty = false; 
		loggedIn = false;
		syncPending = true;  
		sortDirty = true;  
		
		context = context1;
		primaryLikeId = gameLikeId1;
		ownerId = ownerId1;
		prefs=context.getSharedPreferences("facebook_preference", Context.MODE_PRIVATE);
		prefsEditor=prefs.edit();
		rootLayout=mainLayout;
		initResources(context1);

		FacebookPage.init(context1,rootLayout);
		
		// Persisted timestamps carry the throttles across launches. A stored 0 means never, so the
		// first picture refresh runs.
		lastDpUpdateTime = prefs.getLong("igt_key_last_dp_updated", 0L);
		lastInviteTime=prefs.getLong("igt_key_time_last_invite_updated", 0L);

		DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
		createHandler();
		createActionHandler();
		friendsById = new HashMap<String, RequestInfo>();
		candidateIds = new ArrayList<String>();
		selectedFriendIds = new ArrayList<String>();
		friendIds = new ArrayList<String>();
		requestIds = new ArrayList<String>();
		sortedFriends = new ArrayList<RequestInfo>();
		pendingObjects = new ArrayList<Object>();
		extraObjects = new ArrayList<Object>();
		taggableFriends = new ArrayList<RequestInfo>();
		pendingCacheKeys = new ArrayList<String>();
		pendingUserIds = new ArrayList<String>();
		actionsByPostId = new HashMap<String,ReminderSettings>();
		
		currentUser = new RequestInfo();
		callbackManager = CallbackManager.Factory.create();
		// At start only a profile update and a sync are pending. processPending sends the profile
		// update once a token exists, and posts a sync on every pass while pendingSync is true.
		setPendingFlags(false, false, true, true); 
		// When the stored flag is set, friendsReady opens processPending before any network call
		// returns.
		firstTimeUser = prefs.getBoolean("first_time_fb_user_key",false);
		if(firstTimeUser){
			friendsReady=true;
		}

		
		
		// On a non-null new token it restores the saved id, reloads cached friends, then starts
		// the profile, friends and request-detail fetches. A null new token does nothing here.
		tokenTracker = new AccessTokenTracker() {
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
				System.out.println("====FB Access Token = "+currentAccessToken+" "+oldAccessToken);
				if (currentAccessToken != null) {
					currentUserId=prefs.getString("currentUserIdPrefKey", "");
					FacebookCache.loadFriendsFromDb();
					FacebookCache.refreshCaches();
					System.out.println("====FB Controller Token Changed");
					loadProfileAndFriends();
					ChallengeManager.loadAppRequests();
					fetchRequestDetails();
					setSortDirty(true);
					tokenChangedTime = System.currentTimeMillis();
					loggedIn=true;
					friendsReady=true;
				}
			}
		};
		tokenTracker.startTracking();
		
		// Login asks only for user_friends; publish_actions is kept in its own list.
		readPermissions=new ArrayList<String>();
		publishPermissions=new ArrayList<String>();
		readPermissions.add("user_friends");
		publishPermissions.add("publish_actions");
		
		initialized = true;	
		// Lets the first login() call check the token straight away.
		tokenCheckPending=true;
		// Non-cancelable dialog shown by message 1 and dismissed by message 2 or after 10 seconds.
		waitDialog=new ProgressDialog(context);
		waitDialog.setCancelable(false);
		waitDialog.setMessage("Processing requests...");
		waitDialog.setCanceledOnTouchOutside(false);
		ChallengeManager.requestTotal=0;
		ChallengeManager.processedCount=0;
		wrapLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		wrapLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Registers the default login callback on the shared callbackManager created above.
		registerLoginCallback();
	}

	public static void cleanup() {
	}
	 /**
	  * Looks up the app label and eight string resources by name. getIdentifier returns 0 for a
	  * missing name and getString(0) then throws Resources.NotFoundException, and the credit
	  * strings must be decimal integers or parseInt throws NumberFormatException; the catch below
	  * handles only NameNotFoundException.
	  */
	 protected static  void initResources(Context context) {
	        final Resources res = context.getResources();
	        final String pkgName = context.getPackageName();
	        
	        loadingDialog=new ProgressDialog(context);
	        // Transparent window background, so the loading dialog shows no frame of its own.
	        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	        loadingDialog.setCanceledOnTouchOutside(false);
	        
	        try {
	        	final PackageManager pm = context.getPackageManager();
	            // Label of the hosting Activity; loadLabel falls back to the application label
	            // when the activity sets none.
	            final ActivityInfo ai = pm.getActivityInfo(((Activity)context).getComponentName(), 0);
	            appName = ai.loadLabel(pm).toString();
	        	int resourceId = res.getIdentifier("name_space", "string", pkgName);
	        	nameSpace = context.getResources().getString(resourceId);
	        	
	        	resourceId = res.getIdentifier("app_id", "string", pkgName);
	        	appId = context.getResources().getString(resourceId);

	        	resourceId = res.getIdentifier("game_like_url", "string", pkgName);
	        	gameLikeUrl = context.getResources().getString(resourceId);
	        	
	        	resourceId = res.getIdentifier("common_like_url", "string", pkgName);
	        	commonLikeUrl = context.getResources().getString(resourceId);
	        	
	        	resourceId = res.getIdentifier("game_like_id", "string", pkgName);
	        	gameLikeId = context.getResources().getString(resourceId);
	        	
	        	resourceId = res.getIdentifier("common_like_id", "string", pkgName);
	        	commonLikeId = context.getResources().getString(resourceId);
	        	
	        	resourceId = res.getIdentifier("send_challenge_credits", "string", pkgName);
	        	sendCredits = Integer.parseInt(context.getResources().getString(resourceId));
	        	
	        	resourceId = res.getIdentifier("win_challenge_credits", "string", pkgName);
	        	winCredits = Integer.parseInt(context.getResources().getString(resourceId));	
	        	
	        	// Integer division, so 25 win credits give 12 here.
	        	halfWinCredits=winCredits/2;
	        	
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	      
	    }
	  /**
	   * Must be forwarded from the Activity so login results reach the registered callbacks. It
	   * also rearms tokenCheckPending so the next login() checks the token again.
	   */
	  public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	        tokenCheckPending = true;
	    	
	        if (context != null) {
	            callbackManager.onActivityResult(requestCode, resultCode, data);
	        }
	  }
	  /**
	   * Stops token tracking and then kills the app's own process, so nothing after this call
	   * runs.
	   */
	  public static void shutdown() {
		  tokenTracker.stopTracking();
		  android.os.Process.killProcess(android.os.Process.myPid());
	  }
	  public static void clearProfileDirty() {
	        profileDirty = false;
	   }
	  /**
	   * Throttled: a call acts only while tokenCheckPending is set, and it is set again
	   * automatically 20 seconds after the last attempt. Example: a call at t=0 proceeds, one at
	   * t=5 s does nothing, and one at t=25 s proceeds. With an existing token it only sets status
	   * 1 and starts no login.
	   */
	  public static void login() {
		  	
		  	if(!tokenCheckPending && System.currentTimeMillis()-lastLoginTime > 20000){
		  		tokenCheckPending=true;
		  	}
	        if (tokenCheckPending) {
	        	lastLoginTime=System.currentTimeMillis();
	            tokenCheckPending = false;
	            AccessToken accessToken = AccessToken.getCurrentAccessToken();
	            setLoginStatus(1);
	                if(accessToken==null){
	                	LoginManager.getInstance().logInWithReadPermissions((Activity) context, readPermissions);
	                	// Registered right after the login dialog starts. Unlike the default
	                	// callback, its success path reports status 458, so statusListener must be
	                	// set before login() is called.
	                	LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
	            			@Override
	            			public void onSuccess(LoginResult loginResult) {
	            				handleLoginResult(loginResult);
	            			}
	            			
	            			public void handleLoginResult(LoginResult loginResult) {
	            				statusListener.onStatusChanged(458);
	            				// A result for requestPermission: for user_friends the friend
	            				// reload starts before the listener hears of success.
	            				if(permissionRequested && loginListener!=null){
	            					permissionRequested=false;
	            					if(pendingPermission!=null && pendingPermission.equals("user_friends")){
	            						System.out.println("====FB On Login - initProfileFriendsList & TagFriends");
	            						loadFriendsList();
	            						cleanupFriends();
	            						
	            					}
	            					loginListener.onLoginSuccess();
	            					
	            				}else{
	            					// A plain login wipes the cached tables and the friend and
	            					// request state, then fetches the new user's id.
	            					System.out.println("====FB On Login - initProfileAfterLogin");
	            					FacebookCache.clearTables();
	            					loadUserProfile();
	            					friendsById.clear();
	            					selectedFriendIds.clear();
	            					requestIds.clear();
	            					candidateIds.clear();
	            					ChallengeManager.pendingRequests.clear();
	            				}
	            			}

	            			@Override
	            			public void onError(FacebookException exception) {
	            				if(permissionRequested && loginListener!=null){
	            					permissionRequested=false;
	            					loginListener.onLoginError();
	            					setLoginStatus(3);
	            					return;
	            				}
	            			}

	            			@Override
	            			public void onCancel() {
	            				if(permissionRequested && loginListener!=null){
	            					permissionRequested=false;
	            					loginListener.onLoginCancel();
	            					setLoginStatus(3);
	            					return;
	            				}
	            			}
	            		});
	                }
	            
	        }
	}
	/**
	 * Default callback for logins and permission requests. A permission result goes to
	 * loginListener; any other success resets stored friend data and reloads the profile; errors
	 * and cancels set status 3.
	 */
	private static void registerLoginCallback() {
		
		System.out.println("====FB Controller On Sucess Listener");
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				handleLoginResult(loginResult);
			}
			
			public void handleLoginResult(LoginResult loginResult) {
				if(permissionRequested && loginListener!=null){
					permissionRequested=false;
					if(pendingPermission!=null && pendingPermission.equals("user_friends")){
						System.out.println("====FB Controller On Sucess Listener initFriendsList & tagableFriends");
						loadFriendsList();
						cleanupFriends();
					}
					loginListener.onLoginSuccess();
					
				}else{
					System.out.println("====FB Controller On Sucess Listener initProfileAfterLogin");
					FacebookCache.clearTables();
					loadUserProfile();
					friendsById.clear();
					selectedFriendIds.clear();
					friendIds.clear();
					requestIds.clear();
					candidateIds.clear();
					ChallengeManager.pendingRequests.clear();
				}
			}

			@Override
			public void onError(FacebookException exception) {
				System.out.println("+++onError");
				exception.printStackTrace();
				setLoginStatus(3);
			}

			@Override
			public void onCancel() {
				setLoginStatus(3);
			}
		});
		
		System.out.println("+++onSuccessEnd");
	}

	/**
	 * Saves the outgoing id under previousUserIdPrefKey, which loadUserProfile later compares with
	 * the next user, then drops the token and all friend and request state. statusListener must be
	 * set, because it is told 459 at the end.
	 */
	public static void logout() {	
		
		tokenCheckPending=true;
		prefsEditor.putString("currentUserIdPrefKey", "");
		prefsEditor.putString("previousUserIdPrefKey", currentUserId);
		prefsEditor.commit();
		LoginManager.getInstance().logOut();
		FacebookCache.clearTables();
		friendsById.clear();
		selectedFriendIds.clear();
		friendIds.clear();
		requestIds.clear();
		candidateIds.clear();
		ChallengeManager.pendingRequests.clear();
		currentUser=null;
		currentUser = new RequestInfo();
		currentUserId="";
		statusListener.onStatusChanged(459);
	}

	/**
	 * Fetches the user's id from /me. On success it stores the id, sets sameUser and notifies
	 * profileListener; a Graph error or a JSON failure leaves the previous state as it was.
	 */
	private static void loadUserProfile() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if( accessToken != null ){
			Bundle params = new Bundle();
			params.putString("fields", "id");
			GraphRequest request = new GraphRequest(accessToken,
					"/me", null, HttpMethod.GET,
					new GraphRequest.Callback() {
						public void onCompleted(GraphResponse response) {
							if( response.getError() != null){
								// handle error
							}
							else{
								JSONObject dataObj = response.getJSONObject();
								try {
									currentUserId=dataObj.getString("id");
									currentUser.userId=dataObj.getString("id");
									currentUser.displayName="Me";
									previousUserId=prefs.getString("previousUserIdPrefKey", "");
									prefsEditor.putString("currentUserIdPrefKey", currentUserId);
									prefsEditor.commit();
									// Example: a saved id of 123 and a new id of 123 give sameUser
									// true. After a first login the saved id is empty, so the
									// result is false.
									if(previousUserId.equalsIgnoreCase(currentUserId)){
										sameUser=true;
									}else{
										sameUser=false;
									}
									if(profileListener!=null){
										profileListener.onProfileLoaded();	
									}
									System.out.println("++on init profile after login try block");

								} catch (JSONException e) {
									System.out.println("++on init profile after login");
									e.printStackTrace();
								}		
							}
						}
				});
				request.executeAsync();
			} 
	}

	/**
	 * Like loadUserProfile, but it also sets the stored first-time flag. firstLoginListener fires
	 * only while that stored flag is still false, and the friend list is then reloaded.
	 */
	private static void loadProfileAndFriends() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if( accessToken != null ){
			Bundle params = new Bundle();
			params.putString("fields", "data,from,id");
			GraphRequest request = new GraphRequest(accessToken,
					"/me", null, HttpMethod.GET,
					new GraphRequest.Callback() {
						public void onCompleted(GraphResponse response) {
							if( response.getError() != null){
								// handle error
							}
							else{
								JSONObject dataObj = response.getJSONObject();
								try {
									currentUserId=dataObj.getString("id");
									currentUser.userId=dataObj.getString("id");
									currentUser.displayName="Me";
									previousUserId=prefs.getString("previousUserIdPrefKey", "");
									prefsEditor.putString("currentUserIdPrefKey", currentUserId);
									
									if(!prefs.getBoolean("first_time_fb_user_key", false)){
										firstTimeUser=true;
										prefsEditor.putBoolean("first_time_fb_user_key", firstTimeUser);
										if(firstLoginListener!=null){
											firstLoginListener.onFirstLogin();
										}
									}
									else{
										firstTimeUser=true;
									}
									prefsEditor.commit();
									
									System.out.println("====FB Controller Controller On initProfile - initProfileFriendsList & TagFriends");
									loadFriendsList();
									cleanupFriends();
								} catch (JSONException e) {
									System.out.println("on init profile");
									e.printStackTrace();
								}		
							}
						}
				});
				request.executeAsync();
			} 
		
	}

	/**
	 * Keeps the given list by reference as taggableFriends, writes it through FacebookCache,
	 * reloads the caches and marks the sort dirty.
	 */
	public static void setFriends(ArrayList<RequestInfo> friends, Context context1) {
		taggableFriends = friends;

		FacebookCache.saveFriendsFromResources(friends,context1,true);
		FacebookCache.loadFriendsFromDb();
		FacebookCache.refreshCaches();
		setSortDirty(true); 
	}

	/**
	 * Parses the name and id of each me/friends entry into a RequestInfo and appends the user's
	 * own entry. The database work then runs on a new thread; a Graph error or a JSON failure
	 * leaves the cache unchanged.
	 */
	protected static void loadFriendsList() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if( accessToken != null ){
			GraphRequest.newGraphPathRequest( accessToken, "me/friends", new GraphRequest.Callback() {
				@Override
				public void onCompleted(GraphResponse response) {
					if( response.getError() != null){
						// handle error
					}
					else{
						
						final ArrayList<RequestInfo> tagFriends = new ArrayList<RequestInfo>();
						JSONObject dataObj = response.getJSONObject();
						try {
							JSONArray dataArray = dataObj.getJSONArray("data");
							for(int i=0; i<dataArray.length() ; i++ ){
								JSONObject destObj = dataArray.getJSONObject(i);
								RequestInfo friendProfile = new RequestInfo();
								String name = destObj.getString("name");
								String userId = destObj.getString("id");
								friendProfile.displayName = name;
								friendProfile.userId = userId;
								tagFriends.add(friendProfile);
							}
							// The score fetch uses the like id chosen by likeMode; the user's own
							// entry is added so it is stored along with the friends.
							if( currentUser != null ) {
								FacebookCache.fetchScoresFromServer(likeMode==1 ? primaryLikeId : altLikeId );
								tagFriends.add(currentUser);
							}
							new Thread(new Runnable() {
								@Override
								public void run() {
									boolean runFilter=false;
									// Example: a last update 50 hours ago gives 180,000,000 ms,
									// which is more than 172,800,000 ms, so pictures refresh and
									// the new time is saved before the friends are.
									long time=System.currentTimeMillis()-lastDpUpdateTime;
									// pictures are refreshed from the network at most every 48 hours
									runFilter=time>48L*60*60*1000;
									if(runFilter){
										long updateTime=System.currentTimeMillis();
										lastDpUpdateTime=updateTime;
										prefsEditor.putLong("igt_key_last_dp_updated", lastDpUpdateTime);
										prefsEditor.commit();
									}
									
									// Order matters: friends from setFriends are saved first, then
									// the Graph list, and only then are the caches reloaded and
									// friendsReady set, so processPending sees the full set.
									FacebookCache.saveFriendsFromResources(taggableFriends, context, true);
									FacebookCache.saveFriends(tagFriends, runFilter);
									FacebookCache.loadFriendsFromDb();
									FacebookCache.refreshCaches();
									setSortDirty(true);
									if(friendsLoadedListener != null) {
										friendsLoadedListener.onFriendsLoaded();
									}
									friendsReady=true;
								}
							}).start();
						} catch (JSONException e) {
							System.out.println("++on init friends list");
							e.printStackTrace();
						}
					}
				}
			}).executeAsync();
		}	
	}

	/**
	 * Routes the profile reload through message 0 so it runs on mainHandler's thread.
	 */
	private static void sendProfileUpdate() {
		mainHandler.sendEmptyMessage(0);

	}

	private static void processProfileUpdate() {
		System.out.println("====FB Controller Process Update initProfile");
		loadProfileAndFriends();
	}

	/**
	 * Sets the four work flags that processPending consumes; each true flag asks for its step on a
	 * later pass.
	 */
	public static void setPendingFlags(boolean cacheClear, boolean tagRefresh, boolean profileUpdate, boolean sync) {
		pendingCacheClear = cacheClear;
		pendingTagRefresh = tagRefresh;
		pendingProfileUpdate = profileUpdate;
		pendingSync = sync;
	}

	static boolean pendingCacheClear;
	static boolean pendingTagRefresh;
	static boolean pendingProfileUpdate;
	static boolean pendingSync;

	/**
	 * Does nothing until friendsReady. Each step clears its own flag after running, except the
	 * sync, which is posted on every pass while pendingSync stays true. The score refresh waits
	 * for a non-empty candidateIds, and the profile update waits for a token.
	 */
	public static void processPending() {
		if(!isFriendsReady()){
			return;
		}
		if(friendListDirty){
			rebuildTagIds();
			friendListDirty=false;
		}
		if(sortDirty){
			sortFriends();
			sortDirty=false;
		}
		
		
		
		if(pendingCacheClear){
			flushPendingCache();
			pendingCacheClear=false;
		}
		if(pendingTagRefresh && getCandidateIds().size()>0){
			FacebookCache.fetchScoresFromServer(likeMode==1 ? primaryLikeId : altLikeId );
			lastTagTime = System.currentTimeMillis();
			pendingTagRefresh = false;
		}
		if (pendingProfileUpdate && AccessToken.getCurrentAccessToken()!=null) {
			sendProfileUpdate();
			pendingProfileUpdate = false;
		}
		if(pendingSync){
			sendSyncMessage();
		}
		
	}

	public static void publishStory(String msg, String hub) {
		FacebookShare.shareLink(msg, hub);
	}
	
	/**
	 * Starts FacebookShare.inviteFriends with the given listener instead of only storing it.
	 */
	public static void setReadyListener(ReadyListener listener) {
		FacebookShare.inviteFriends(listener);
	
	}
	
	/**
	 * Recomputes loggedIn from the SDK's current token on each call.
	 */
	public static boolean isLoggedIn(){
		if(AccessToken.getCurrentAccessToken()!=null){
			loggedIn=true;
		}else{
			loggedIn=false;
		}
		
		return loggedIn;
	}
	
	public static boolean isFriendsReady(){
		return friendsReady;
	}
	
	public static String getCurrentUserId(){
		return currentUserId;
	}
	
	public static void startServices(){
		FacebookPage.showPage();
	}
	
	public static void stopServices(){
		FacebookPage.hidePage();
	}
	/**
	 * Messages 10 to 12 start posting through FacebookShare, 13 starts the user fetch chain, 14
	 * builds reminder actions, and 15 and 16 show and hide the loading dialog.
	 */
	private static void createHandler() {
		mainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					processProfileUpdate();
					break;
				case 1:
					waitDialog.show();
					// Timeout: after 10 seconds the wait dialog closes and the ChallengeManager
					// counters reset, even if message 2 has not arrived.
					postDelayed(new Runnable() {
						@Override
						public void run() {
							waitDialog.cancel();
							ChallengeManager.processedCount=0;
							ChallengeManager.requestTotal=0;
						}
					}, 10000);
					break;
				case 2:
					waitDialog.cancel();
					break;
				case 9:
					ChallengeManager.loadAppRequests();
					break;
				case 10:
					FacebookShare.postScore();
					break;
				case 11:
					FacebookShare.postFeed();
					break;
				case 12:
					FacebookShare.postOpenGraphAchievement();
					break;
				case 13:
					currentIndex=0;
					// Starts the fetchUser chain from the first id.
					if(pendingUserIds.size()>0)
					fetchUser(pendingUserIds.get(currentIndex));
					break;
				case 14:
					buildActions();
					break;
				case 15:
					loadingDialog.show();
					break;
				case 16:
					loadingDialog.hide();
					break;
				}
			}

		};
	}
	/**
	 * Allows one publish per 24 hours and stores the time whenever it grants one, so asking uses
	 * up the slot. Example: a publish 23 hours ago returns false, while one 25 hours ago returns
	 * true and stores the current time.
	 */
	public static boolean canPublishToday(){
		if(!isLoggedIn()){
			return false;
		}
		lastPublishTime=prefs.getLong("igt_fbpublish_action_time", 0);
		
		// A stored time later than now is reset to 0, which the next check treats as never
		// published.
		if(System.currentTimeMillis()-lastPublishTime<0){//Can be used if system time is changed
			lastPublishTime=0;
			prefsEditor.putLong("igt_fbpublish_action_time", lastPublishTime);
			prefsEditor.commit();
		}
		if(lastPublishTime!=0 && (System.currentTimeMillis()-lastPublishTime) < (1000*60*60*24)){
			return false;
		}else{
			prefsEditor.putLong("igt_fbpublish_action_time", System.currentTimeMillis());
			prefsEditor.commit();
			return true;
		}
	}
	/**
	 * These four wrappers skip empty lists and pass the rest to GameRequests or ChallengeManager;
	 * a null list throws NullPointerException from size().
	 */
	public static void sendItemsRequest(List<AppRequest> appRequests,String title,String msg, int type) {
		if(appRequests.size()>0){
			GameRequests.sendGiftRequestAndRemove( appRequests, title, msg,type);
		}
	}
	
	public static void sendFriendsGift(List<RequestInfo> friends,String title,String msg, int type) {
		if(friends.size()>0){
			GameRequests.askForRequest(friends,title, msg,type);
		}
	}
	
	public static void sendFriendsInvite(List<RequestInfo> friends,String title,String msg, int type) {
		if(friends.size()>0){
			GameRequests.sendGiftRequest(friends,title, msg,type);
		}
	}
	
	public static void uploadItems(List<AppRequest> appRequests) {
		if(appRequests.size()>0){
			ChallengeManager.processRequests(appRequests);
		}
	}

	/**
	 * Shuffles candidateIds in place and takes a random sample. With more than 50 candidates,
	 * selectedFriendIds becomes a subList view of the first 50, which shares storage with
	 * candidateIds and skips no ids. With 50 or fewer, it copies each id once and leaves out
	 * duplicates and the user's own id.
	 */
	private static void rebuildTagIds() {
		selectedFriendIds.clear();
		Collections.shuffle(getCandidateIds());
		if (getCandidateIds().size() > 50) {
			selectedFriendIds = getCandidateIds().subList(0, 50);
		} else {
			for (int i = 0; i < getCandidateIds().size(); i++) {
				if (!selectedFriendIds.contains(getCandidateIds().get(i)) && !currentUserId.equalsIgnoreCase(getCandidateIds().get(i))) {
					selectedFriendIds.add(getCandidateIds().get(i));
				}
			}
		}
	}

	/**
	 * On a background thread, joins the ids saved under requestIdDetailsPrefKey, stored separated
	 * by '~', into a comma list and asks the game server for their details. Example: a~b~c becomes
	 * a,b,c. An empty saved string sends nothing.
	 */
	private static void fetchRequestDetails() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection httpClient = null;
				try {
					String requestIdString = prefs.getString("requestIdDetailsPrefKey", "");
					String reqIds="";
					if(requestIdString!=null && !requestIdString.isEmpty()){
						String requestStrings[] = requestIdString.split("~");
						for(int i=0;i<requestStrings.length;i++){
							
							reqIds+=requestStrings[i];
							if(i!=requestStrings.length-1){
								reqIds+=",";
							}
						}

						String serverPath = ConfigStore.server+"www.games.example/fb/android/fbrequest/fbrequest_get.php?requestid="+reqIds;
						URL url = new URL(serverPath);
						httpClient = (HttpURLConnection)url.openConnection();	
						httpClient.setRequestMethod("GET");
						httpClient.setDoInput(true);
						httpClient.setDoOutput(true);

						BufferedReader bufferedReader = (new BufferedReader(new InputStreamReader(httpClient.getInputStream())));
						String response = "";

						for( String line = ""; (line = bufferedReader.readLine()) != null; ) { //read till response ends
							if(line.trim().length()==0){
								continue;
							}
							response += line + "\n";
						}
						// The reply is parsed only when its first character is the digit 0. A
						// leading non-digit or an empty reply makes parseInt or charAt throw, and
						// the catch below absorbs it.
						if(response!=null && Integer.parseInt(""+response.charAt(0))==0) {
							parseRequestDetails(response);
						} 
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if(httpClient != null) {
						httpClient.disconnect();
					}
				}
			}
		}).start();
	}

	/**
	 * Runs on the fetch thread and skips the header row. The first id in each row's comma list
	 * becomes the value stored for every id in that list, and an id whose stored value differs is
	 * recorded, marks the profile dirty and fires requestListener once. Example: row x a,b stores
	 * a under the keys for a and b, so the same reply again changes nothing.
	 */
	private static void parseRequestDetails(String response) {
		requestIds.clear();
		String rows[] = response.split("\n");
		for(int i=0;i<rows.length;i++){
			if(i==0){
				continue;
			}
			// A row with fewer than two space-separated columns throws
			// ArrayIndexOutOfBoundsException, which ends parsing through the caller's catch.
			String cols[] = rows[i].split(" ");
			String ids[] = cols[1].split(",");

			for(int j=0;j<ids.length;j++){
				if(!prefs.getString("requestIdDetailsPrefKey"+ids[j], "").equalsIgnoreCase(ids[0])){
					setProfileDirty(true);
					if(!requestIds.contains(ids[j])){
						requestIds.add(ids[j]);
					}

					if(requestListener!=null){
						requestListener.onRequestsChanged();
					}
					
					prefsEditor.putString("requestIdDetailsPrefKey"+ids[j],ids[0]);
					prefsEditor.commit();
				}
			}
		}
	}
	/**
	 * Copies each distinct friend from friendsById, then sorts them with RequestInfoComparator.
	 * The contains check makes the copy quadratic in the number of friends.
	 */
	private static void sortFriends() {
		sortedFriends.clear();
		Iterator<String> iter;
		for (iter = friendsById.keySet().iterator(); iter.hasNext();) {
			String fid = iter.next();
			RequestInfo fi = friendsById.get(fid);
			if (!sortedFriends.contains(fi)) {
				sortedFriends.add(fi);
			}
		}
		Collections.sort(sortedFriends, new RequestInfoComparator());
	}
	/**
	 * Clears the selected flag on every pending request and on each friend whose id is in
	 * selectedFriendIds; ids missing from friendsById are skipped.
	 */
	public static void resetSelections(){	
		
		if(getItems()!=null){
			for(int i=0;i<getItems().size();i++){
				AppRequest request=getItems().get(i);
				if(request!=null){
					request.selected=false;
				}
			}
		}
		
		
		if(getSelectedFriendIds()!=null){
			for(int i=0;i<getSelectedFriendIds().size();i++){
				RequestInfo to=getFriendById(getSelectedFriendIds().get(i));
				if(to!=null){
					to.selected=false;
				}
			}
		}	
		
	}
	/**
	 * Returns null for a key the picture cache does not hold.
	 */
	public static Bitmap getCachedBitmap(String key) {
		if (FacebookCache.pictureCache.containsKey(key)) {
			return FacebookCache.pictureCache.get(key);
		} else {
			return null;
		}
	}
	/**
	 * Runs at most once per 2 seconds. A call inside that window does nothing and the keys stay
	 * queued for a later flush; otherwise they are replaced on a new thread.
	 */
	public static void flushPendingCache() {
		if (System.currentTimeMillis()-lastCacheClearTime > 2000){
			new Thread( new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < pendingCacheKeys.size(); i++) {
						FacebookCache.replaceLowestCached(pendingCacheKeys.get(i));
					}
					pendingCacheKeys.clear();
				}
			}).start();
			lastCacheClearTime = System.currentTimeMillis();
		}
	}
	/**
	 * Requires a current token: without one, getCurrentAccessToken returns null and this call
	 * throws NullPointerException.
	 */
	public static boolean hasPermission(String permission){
		if(AccessToken.getCurrentAccessToken().getPermissions().contains(permission)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Mode 1 asks for a read permission and mode 2 for a publish permission. Any other mode still
	 * stores the listener and sets permissionRequested, but starts no login.
	 */
	public static void requestPermission(String permission,int mode,LoginListener listener){
		loginListener=listener;
		permissionRequested=true;
		pendingPermission=permission;
		if(mode==1){
			LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList( permission ));
		}
		else if(mode==2){
			  LoginManager.getInstance().logInWithPublishPermissions((Activity) context,  Arrays.asList( permission ));		
		}
	}
	
	/**
	 * Stores the texts in the shared fields, then posts message 11, which calls
	 * FacebookShare.postFeed on mainHandler's thread.
	 */
	public static void requestPublish(String title, String messg,boolean challengePublish) {
		shareTitle=title;
		shareMessage=messg;
		autoPublish=challengePublish;
		mainHandler.sendEmptyMessage(11);
	}
	/**
	 * One link of a sequential chain. Each successful reply adds a FriendProfile, advances
	 * currentIndex and fetches the next id. After the last id it resets the index and starts the
	 * picture chain at the first user; a Graph error or a JSON failure stops the chain with no
	 * callback.
	 */
	private static void fetchUser(String userId){
		
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if( accessToken != null ){
			Bundle params = new Bundle();
			params.putString("fields", ""); 
			GraphRequest request = new GraphRequest(accessToken,
					"/"+userId, null, HttpMethod.GET,
					new GraphRequest.Callback() {
						public void onCompleted(GraphResponse response) {
							if( response.getError() != null){
								// handle error
							}
							else{
								JSONObject dataObj = response.getJSONObject();
								FriendProfile user = new FriendProfile();
								try {
									String username = dataObj.getString("name");
									String userid = dataObj.getString("id");
									
									Log.d(logTag, "FB USER NAme  = "+username+" user id " + userid);
									
									user.label = username;
									user.key = userid;
									FacebookManager.fbUsers.add(user);
										
										// Example: with 3 pending ids, replies raise the index to
										// 1, 2 and then 3, and 3 equals the size, which starts the
										// pictures.
										currentIndex++;
										if(currentIndex < pendingUserIds.size()){
											FacebookManager.fetchUser(pendingUserIds.get(currentIndex));
											
										}
										else if(currentIndex == pendingUserIds.size()){
											currentIndex = 0;
											FacebookManager.fetchUserPicture(FacebookManager.fbUsers.get(currentIndex));
										}
									
									
								} catch (JSONException e) {
									System.out.println("++on getuser info");
									Log.d(logTag, "FB JSON Error  "+e.toString());
									e.printStackTrace();
								}		
							}
						}
				});
				request.executeAsync();
			}
	}
/**
 * Downloads one user's large picture on a new thread, scales it to a square of dpToPx(100) pixels
 * capped at 256, rounds the corners, then moves on to the next user. When the last user is done,
 * usersListener gets all fbUsers on this worker thread. A null bitmap or an I/O failure ends the
 * chain.
 */
private static void fetchUserPicture(final FriendProfile user){
	
	new Thread(new Runnable() {
		
		@Override
		public void run() {
			URL url;
			Bitmap bitmap = null;
			try {
				url = new URL(ConfigStore.server + "graph.facebook.com/" + user.key + "/picture?type=large");
				InputStream in = url.openConnection().getInputStream();
			
				bitmap = BitmapFactory.decodeStream(in);
				
				if (bitmap != null) {

					// Example: a 720 px wide screen gives dpToPx(100) = 225, which is under the
					// cap; a 1080 px screen gives 338, so 256 is used.
					int w = dpToPx(100);
					if (w > 256) {
						w = 256;
					}
					Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, w, w,true);
					
					// corner radius is 15% of the picture size
					float factor = dpToPx(15) * 1.0f / dpToPx(100) * bitmapScaled.getWidth();
					user.picture = FacebookCache.makeRoundPicture(bitmapScaled, factor);
				
				
				// The index advances only after a successful decode, so a null bitmap stops the
				// chain here.
				currentIndex++;
				if(currentIndex < fbUsers.size()){
					
					fetchUserPicture(FacebookManager.fbUsers.get(currentIndex));
				}
				else if(currentIndex == fbUsers.size()){
					currentIndex = 0;
					if(usersListener!=null){
						
						// The set is built from fbUsers, so entries that FriendProfile's equals
						// treats as equal collapse into one.
						Set<FriendProfile>set=new HashSet<FriendProfile>();
						for(FriendProfile user : fbUsers)
						{
							set.add(user);
						}
						usersListener.onUsersLoaded(set);
					}
				}
			}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}).start();
}
/**
 * The listener is stored before FacebookShare.challengeFriends runs, so it is in place for any
 * result.
 */
public static void loadImages(List<String> imageKeys,int chartType,int mode,ResultListener listener){
	resultListener=listener;
	FacebookShare.challengeFriends( imageKeys,chartType,mode);
	
}
public static void loadItem(String imageKey){
	ChallengeManager.refreshChallengeStatus(imageKey);
}
/**
 * Treats the screen width as 320 dp and rounds to nearest. Example: on a 1080 px screen, 15 dp
 * gives 15/320 × 1080 + 0.5 = 51.125, so 51. Before initialize sets screenWidth it returns 0.
 */
public static int dpToPx(float dp){
    
    return (int)((dp/320) *screenWidth + 0.5f);
}
/**
 * Rebuilds the reminder settings from ChallengeManager requests of type 4, then starts
 * fetchActionStatus.
 */
private static void buildActions(){
	ReminderSettings settings;	
	if(actionsByPostId!=null){
		actionsByPostId.clear();
	}
	Iterator<String> iter;		
	for (iter = ChallengeManager.requestsById.keySet().iterator(); iter.hasNext();) {
		String key =  iter.next();
		AppRequest request =ChallengeManager.requestsById.get(key);
		if(request.type==4){
			settings =new ReminderSettings(context,1);
			// The key is the part of requestId before the first underscore, so 12_34 gives 12.
			settings.title=request.requestId.split("_")[0];
			settings.url=request.senderId;
			settings.message=request.senderName;
			settings.imageUrl=request.senderName.split(" ")[0];
			String appCounts[]=request.itemName.split("~");
			// itemName must hold two '~'-separated integers, for example 3~1 gives launchCount 3
			// and rateCount 1; other formats throw here.
			settings.launchCount=Integer.parseInt(appCounts[0]);
			settings.rateCount=Integer.parseInt(appCounts[1]);
			
			actionsByPostId.put(settings.title, settings);
		}
	}
	fetchActionStatus();	
}

/**
 * On a background thread, POSTs method 1 and the user id as JSON to the game server. For each
 * returned post already in actionsByPostId, it sets enabled when status is 1 and records the
 * update time and the server's currtime. An exception stops the updates where it happens, and
 * message 0 is posted only after a successful reply.
 */
private static void fetchActionStatus(){
	new Thread(new Runnable() {
		@Override
		public void run() {
			HttpURLConnection httpClient = null;
			try {
		        JSONObject jsonParam = new JSONObject();
		        jsonParam.put("method", 1);
		        jsonParam.put("userid", getCurrentUserId());
		        URL url = new URL(ConfigStore.server+"www.games.example/fb/android/fbinfo/challengeinfo.php");
		        httpClient = (HttpURLConnection) url.openConnection();
		        httpClient.setRequestMethod("POST");
		        httpClient.setDoInput(true);
		        httpClient.setDoOutput(true);
		        OutputStreamWriter out = new OutputStreamWriter(httpClient.getOutputStream());
		        out.write(jsonParam.toString());
		        out.flush();
		        BufferedReader bufferedReader1 = new BufferedReader(new InputStreamReader(httpClient.getInputStream()));
		        StringBuilder result = new StringBuilder();
	            String line = null;
	            while ((line = bufferedReader1.readLine()) != null) {
	            	result.append(line);
	            }
	            String response = result.toString();
	            JSONObject resultObject = new JSONObject(response);
	            // A success value other than true skips every update and posts nothing.
	            boolean success = Boolean.parseBoolean(resultObject.getString("success"));
	            if(success) {
	            	JSONArray array = resultObject.getJSONArray("data");
	            	for(int i = 0;i < array.length();i++) {
	            		JSONObject obj = array.getJSONObject(i);
	            		String postid         = obj.getString("postid");
	            		if(FacebookManager.getActionsByPostId().containsKey(postid)) {
	            			ReminderSettings settings = FacebookManager.getActionsByPostId().get(postid);
	            			settings.enabled      = (Integer.parseInt(obj.getString("status").trim()) == 1);
	            			settings.lastShownTime    = Long.parseLong(obj.getString("status_updatetime"));
	            			settings.lastCheckTime = Long.parseLong(resultObject.getString("currtime"));
	            			// The server sends seconds, so both times are multiplied by 1000; 5 s
	            			// becomes 5000 ms.
	            			settings.lastShownTime*=1000;
	            			settings.lastCheckTime*=1000;
	            		}
	            	}
	            	eventHandler.sendEmptyMessage(0);
	            } 
			}
			catch(Exception e) {
				e.printStackTrace();
			} finally {
				if(httpClient != null) {
					httpClient.disconnect();
				}
			}	
		}
	}).start();	
}
/**
 * Message 1 restarts the timer for actionUserId. That key must already have settings with a timer,
 * which message 0 creates only for enabled actions still inside their 24-hour window.
 */
protected static void startTimer(String userId){
	actionUserId=userId;
	eventHandler.sendEmptyMessage(1);
}
/**
 * Acts only when doAction is true: it stores the listener and the user, then message 3 handles the
 * matching type-4 request on eventHandler's thread.
 */
public static void requestAction(String userId,boolean doAction,ActionListener listener){
	if(doAction){
		System.out.println("Hello ");
	hasAction=doAction;
	actionListener=listener;
	actionUserId=userId;
	eventHandler.sendEmptyMessage(3);

	}
}
/**
 * Handler for the reminder timers. Returning false lets the Handler's own handleMessage run after
 * this callback.
 */
public static void createActionHandler() {

eventHandler = new Handler(new Handler.Callback() {				
	@Override
	public boolean handleMessage(Message msg) {							
		switch(msg.what) {
		case 0:
           Iterator<String> iter;
           ReminderSettings settings;
			for (iter = getActionsByPostId().keySet().iterator();iter.hasNext();) {
				String postid = iter.next();
				settings = getActionsByPostId().get(postid);
				if(settings.enabled) {
					// Time left in a 24-hour window, counted from the last shown time against the
					// server's clock. Example: shown at 10,000,000 ms and checked at 30,000,000 ms
					// gives 10,000,000 + 86,400,000 − 30,000,000 = 66,400,000 ms, so a timer runs
					// with winCredits; a window already past gets halfWinCredits.
					long delta = settings.lastShownTime + 24*60*60*1000 - settings.lastCheckTime;
					if(delta > 0) {	
						settings.timer = (new CountdownTimer(delta,1000));		
						settings.timer.start();	
						settings.dayCount=winCredits;
					}else{
						settings.dayCount=halfWinCredits;
						
					}
				} 
			}
			break;
		case 1:
			
			// Looks up the settings by actionUserId, so that id must be a key built by
			// buildActions.
			ReminderSettings action=getActionsByPostId().get(actionUserId);
			action.enabled=true;
			action.timer.start();
			break;
		case 3:
			
			// The request key is actionUserId, an underscore, then the current user's id, for
			// example 12_34.
			String requestId=actionUserId+"_"+getCurrentUserId();
			if(ChallengeManager.requestsById.containsKey(requestId)){
				ChallengeManager.handleRequest(ChallengeManager.requestsById.get(requestId), 4, false);
			}
			break;
		}
		return false;
	}
});
}

/**
 * Must be set before login() or logout(), because both call it without a null check.
 */
public static void setStatusListener(StatusListener statusListener) {
	FacebookManager.statusListener = statusListener;
}

private static void cleanupFriends() {
}

/**
 * Called on the request-detail thread, not the UI thread, once for each changed id.
 */
public interface RequestListener{
	public void onRequestsChanged();
}
public interface ActionListener{
	public void onActionSuccess(int actionType);
	public void onActionError(int actionType);
}
/**
 * Receives the outcome of requestPermission. On success for user_friends, the friend reload has
 * already started.
 */
public interface LoginListener{
	public void onLoginSuccess();
	public void onLoginError();
	public void onLoginCancel();
}
public interface ResultListener{
	public void onResult(int resultCode);
}

/**
 * Passed straight to FacebookShare.inviteFriends by setReadyListener.
 */
public interface ReadyListener {
	public void onReady();
}

public interface FriendsLoadedListener {
	public void onFriendsLoaded();
}

public interface FirstLoginListener {
	public void onFirstLogin();
}

public interface ProfileListener {
	public void onProfileLoaded();
}
/**
 * Called on the picture worker thread with the fetched users as a set.
 */
public interface UsersListener{
	public void onUsersLoaded(Set<FriendProfile>friends);
}
/**
 * Events sent in this class: 458 after a login started by login() succeeds, and 459 after logout.
 */
public static interface StatusListener {
	public void onStatusChanged(int event);
}


}
