package com.ralrozo.cloudsave;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.ralrozo.an.adlibrary2.Ad_Handler;

public class AdHelper extends AchievementStore implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    // configuration variables
    /**
     * Whether to show error dialogs
     */
  boolean showErrorDialogs = true;

    /**
     * PurchaseLogListener to notify when the connection/sign-in succeeded or failed
     */
    PurchaseLogListener signInCallbacks = null;

    // client objects
    com.google.android.gms.plus.Plus.PlusOptions plusClient = null;

    com.google.android.gms.games.Games.GamesOptions gamesClient = null;

    /**
     * What we should request of GamesClient at connect time
     */
    int requestedClients = 3;
    
    // connection-related state variables
    boolean connecting = false;
    /**
     * Whether we should attempt to connect the clients when the activity starts.
     * This is set to false when the user signs out, and back to true when
     * she tries to sign in.
     */
    boolean connectOnStart = true;
    
    /**
     * True if we are in the process of resolving a ConnectionResult
     */
    boolean resolvingConnectionFailure = false;
    /**
     * Whether user has specifically requested that we sign-in as part of
     * some operation to be followed by a UI action (such as
     * "get leaderboards" etc).
     */
    boolean userInitiated = false;

    /**
     * Whether user has cancelled a sign-in or attempted to sign-in that
     * resulted in a failure.
     */
    boolean userCancelled = false;
        
    /**
     * Last connection result we got from an attempt to connect.
     * We save it so that if the user initiates the sign in operation,
     * we can immediately launch the appropriate error dialog.
     */
    ConnectionResult connectionResult = null;

    /**
     * The error that happened during sign-in, or null if no error.
     */
    SignInFailure signInError = null;
    
    // result handling
    /**
     * Request code we use for activities (intents).
     * It must not conflict with codes sent by the activity itself or
     * other libraries/plugins, so it's something unlikely such as 9001.
     */
    final static int RC_RESOLVE = 9001;

    /**
     * Request code for sign in with getSignInIntent()
     */
    final static int RC_SIGN_IN = 9004;
    
    /**
     * Request code for the standard Play Services error dialog.
     */
    final static int RC_UNUSED = 9002;
    
    /**
    * Turn-based match received in the connection hint.
    */
    TurnBasedMatch turnBasedMatch;

    /** 
    * Room invitation received in the connection hint.
    */
    Invitation invitation;
    
    // activity failure codes
    final static int SIGN_IN_FAILED = 10002;
    final static int LICENSE_FAILED = 10003;
    final static int APP_MISCONFIGURED = 10004;
    
    // default error messages
    static String configErrorMessage = "The application is incorrectly " +
                    "configured. Check that the package name and signing " +
                    "certificate match the client ID created in Developer Console." +
                    " Also, if the application is not yet published, check that " +
                    "the account you are trying to sign in with is listed as a " +
                    "tester account. See logs for more information.";
    static String signInFailedMessage = "Sign-In failed";
    static String licenseFailedKey = "gamehelper_license_failed";
    static String unknownErrorMessage = "Unknown Error";
    
    // configuration constants
    static String gingerbreadMessage = "This feature is available from Android sdk version 2.3 (GingerBread)";
    
    // tag for logging
    final static String TAG = "GameHelper";

    
    // action listener
    GamesUiListener actionListener;
    /**
     * Shared across activities: the last AdHelper constructed, which getInstance returns.
     */
    static AdHelper instance;
    static Activity currentActivity;
    /**
     * Deferred UI action to run after sign-in: 0 none, 1 achievements, 2 leaderboards.
     */
    public static byte pendingAction=0;
    
    boolean debugLog = false;

    Context appContext = null;

    Context hostActivity = null;

    int maxAttempts = 0;
    
    private final String prefsName = "GAMEHELPER_SHARED_PREFS";
    
    
    private final String cancellationsKey = "KEY_SIGN_IN_CANCELLATIONS";
    
    private boolean setupDone = false;

    Handler handler;
    
    
    /**
     * API 9 is Android 2.3. Below it, most methods do nothing and the UI calls show
     * gingerbreadMessage instead.
     */
    public static boolean isSdkSupported() {
    	return Build.VERSION.SDK_INT >= 9;
    }

    /**
     * Represents a reason for sign-in failure. More information can be obtained using
     * `toString()` on the instance, or by inspecting `serviceErrorCode` and
     * `activityResultCode`.
     */
    public static class SignInFailure {
    	int serviceErrorCode = 0;
    	/**
    	 * -100 marks "no activity result", and toString then leaves the activityResultCode part
    	 * out.
    	 */
    	int activityResultCode = -100;
        public SignInFailure(int serviceErrorCode, int activityResultCode) {
            this.serviceErrorCode = serviceErrorCode;
            this.activityResultCode = activityResultCode;
        }

        public int getServiceErrorCode()
        {
        	return this.serviceErrorCode;
        }
        
        public int getActivityResultCode()
        {
        	return this.activityResultCode;
        }
        
        public SignInFailure(int serviceErrorCode) {
            this(serviceErrorCode, -100);
        }

        public String toString() {
            return "SignInFailureReason(serviceErrorCode:" +
                    ErrorCodes.errorCodeToString(serviceErrorCode) +
                    ((activityResultCode == -100) ? ")" :
                            (",activityResultCode:" + ErrorCodes.activityResponseCodeToString(activityResultCode) + ")"));
        }
    }
    
    /**
    * Receives requests to show the achievements or leaderboards UI.
    */
    public interface GamesUiListener {
        void onShowAchievements();
        void onShowLeaderboards();
    }
    
    /**
     * Listener for sign-in success or failure events.
     */
    public interface PurchaseLogListener {
        /**
         * Called when we fail to sign into Google Play Games.
         */
        public void onSignInFailed();

        /**
         * Called when we are successfully signed in to Google Play Games.
         */
        public void onSignInSucceeded();
    }

    public void setActionListener(GamesUiListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * When signed out, this stores the request in pendingAction and starts sign-in, so the
     * achievements UI opens from notifySignInResult(true). actionListener must be set before
     * calling while connected.
     */
    public void showAchievements() {
    	if (isSdkSupported()) {
	        if (isConnected()) {
	            actionListener.onShowAchievements();
	            pendingAction=0;
	        } else {
	        	pendingAction=1;
	        	this.beginUserInitiatedSignIn2();
	        }
    	} else 
    		makeSimpleDialog(gingerbreadMessage).show();
    }

    public void showLeaderboards() {
    	if (isSdkSupported()) {
	        if (isConnected()){
	            actionListener.onShowLeaderboards();
	        }else {
	        	pendingAction=2;
	        	this.beginUserInitiatedSignIn2();
	        }
    	}else 
    		makeSimpleDialog(gingerbreadMessage).show();
    }

    /**
     * inc false unlocks achievementId and ignores incAmountInt. inc true adds incAmountInt steps.
     * Offline calls are queued under the id, and a later offline call replaces the earlier one:
     * queuing 3 then 2 steps leaves only 2.
     */
    public void reportAchievement(String achievementId, boolean inc, int incAmountInt) {
    	if (isSdkSupported()) {
	        if (isConnected()){
	        	if(!inc)
	        		com.google.android.gms.games.Games.getAchievementsClient(this.appContext,com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(this.appContext)).unlock(achievementId);
	        	else
	        		com.google.android.gms.games.Games.getAchievementsClient(this.appContext,com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(this.appContext)).increment(achievementId, incAmountInt);
	        } else { savePendingIncrement(achievementId, inc, incAmountInt); }
    	}
    }

    /**
     * When not connected, the score is queued under leaderboardId. Only the most recent offline
     * score per leaderboard is kept.
     */
    public void submitScore(String leaderboardId, long score) {
    	if (isSdkSupported()) {
	        if (isConnected())
	        	com.google.android.gms.games.Games.getLeaderboardsClient(this.appContext,com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(this.appContext)).submitScore (leaderboardId, score);
	        else
	        	savePendingScore(leaderboardId, score);
    	}
    }
    
    /**
     * Sends the scores and achievements stored while offline and marks them as sent.
     */
    void reportSavedAchievements(){
    	// Replays entries queued while offline. Only ids listed in the resource arrays are
    	// checked, so a queued key missing from them is never sent. Any parse or API exception
    	// ends the whole pass silently, leaving later entries queued.
    	try{
    	if (isSdkSupported()) {
	    for(int i=0;i <achievementIds.size();i++)
	    {
	    	if(prefs.contains(achievementIds.get(i)))
	    	 {
	    	 String pendingUpdate=prefs.getString(achievementIds.get(i), "0");
	    	 if(!pendingUpdate.equalsIgnoreCase("0"))
	    	 {
	    	 // Stored layout is "sent~value~type": sent is true or false, value is the score or
	    	 // step count, and type is 0 for a score, 1 for an unlock and 2 for an increment. For
	    	 // example, "false~1200~0" is an unsent score of 1200.
	    	 String dupSplits[]=pendingUpdate.split(separator);
	    	 	// Entries already marked true are skipped, so each queued value is replayed once
	    	 	// until a new offline call overwrites it with false.
	    	 	if(!Boolean.parseBoolean(dupSplits[0]))
	    		 {
	    	 		switch(Integer.parseInt(dupSplits[2]))
	    	 		{
	    	 		case 0:
	    	 			submitScore(achievementIds.get(i),Long.parseLong(dupSplits[1]));
	    	 			 pendingUpdate ="true"+separator+dupSplits[1]+separator+dupSplits[2];
	    	 			 storePendingValue(achievementIds.get(i), pendingUpdate);
	    	 			break;
	    	 		case 1:
	    	 			 // The value was written from an int for achievement types, so the
	    	 			 // narrowing cast keeps it unchanged.
	    	 			 reportAchievement(achievementIds.get(i), false,(int) Long.parseLong(dupSplits[1]));
	    	 			 
	    	 			 pendingUpdate ="true"+separator+dupSplits[1]+separator+dupSplits[2];
	    	 			 storePendingValue(achievementIds.get(i), pendingUpdate);
	    	 			break;
	    	 		case 2:
	    	 			reportAchievement(achievementIds.get(i), true,(int) Long.parseLong(dupSplits[1]));
	    	 			pendingUpdate ="true"+separator+dupSplits[1]+separator+dupSplits[2];
	    	 			storePendingValue(achievementIds.get(i), pendingUpdate);
	    	 			break;
	    	 			
	    	 		
	    	 		}
	    	 		
	    		 }
	    	 }
	    	 }
	    }
    	}
    	}
    	catch(Exception e){}
    }
    
   
    /**
     * commit writes synchronously, so the sent flag is on disk before the next entry is processed.
     */
    void storePendingValue(String key,String value){
    	System.out.println("devfinal: change value of key"+value);
		prefsEditor.putString(key, value);
		prefsEditor.commit();
    	
    }
  
    
 

    /**
     * The application context is used for API calls and preferences, and the activity itself for
     * CloudSave setup and dialogs. Preferences and the Handler exist only on supported SDKs.
     */
    public AdHelper(Activity activity) 
    {
    	currentActivity=activity;
    	this.appContext = currentActivity.getApplicationContext();
    	this.hostActivity = currentActivity;
    	instance = this;
        
    	if (isSdkSupported()) {
	    	this.requestedClients = 3;
	        handler = new Handler();
	        this.initPrefs(currentActivity);
    	}
    	
    	
    }
    
    /**
     * Throws IllegalStateException until setup2 has run.
     */
    void requireSetup(String operation) {
        if (!setupDone) {
            String error = "GameHelper error: Operation attempted without setup: " + operation
                    + ". The setup() method must be called before attempting any other operation.";
            logError(error);
            throw new IllegalStateException(error);
        }
    }

    /**
     * A second call throws. On unsupported SDKs setup is never marked done, but onStart2 also does
     * nothing there, so requireSetup is never reached.
     */
    public void setup2(PurchaseLogListener listener){
    	if (isSdkSupported()) {
	        if (setupDone) {
	            String error = "GameHelper: you cannot call GameHelper.setup() more than once!";
	            logError(error);
	            throw new IllegalStateException(error);
	        }
	        this.signInCallbacks=listener;
	        logDebug("Setup: requested clients: " + requestedClients);
	     
	        CloudSave.getInstance().init(hostActivity);
	        setupDone = true;
    	}
    }
    
    
    /**
     * Needs currentActivity set by an earlier constructor or onStart2 call. A null activity makes
     * the constructor throw when it asks for the application context.
     */
    public static AdHelper getInstance()
    {
    	if (instance!=null) { return instance; }
    	instance=new AdHelper(currentActivity);
    	return instance;
    	
    }

	


	public boolean isConnected()
	{
	
		return com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(currentActivity)!=null;
		
	}
	/**
     * Call this method from your Activity's onStart().
     * This ensures that the clients start off connected (and if they
     * aren't already connected, we will connect them).
     */
    public void onStart2 (Activity act) {
    	if (isSdkSupported()) {
	        // Later dialogs and activity launches use whichever activity most recently called
	        // onStart2.
	        currentActivity = act;
	        appContext = currentActivity.getApplicationContext();
	        logDebug("onStart");
	        requireSetup("onStart");
	        if (connectOnStart) {
	            if (this.isConnected()) {
	                Log.w(TAG, "GameHelper: client was already connected on onStart()");
	            } else {
	                logDebug("Connecting client.");
	                connecting = true;
	                this.startSignInFlow();
	                
	            }
	        } else {
	            logDebug("Not attempting to connect becase mConnectOnStart=false");
	            logDebug("Instead, reporting a sign-in failure.");
	            
	            // After a sign-out or failSignIn the failure is posted to the handler one second
	            // later, not delivered during onStart2 itself.
	            handler.postDelayed(
	                new Runnable() {
	                    public void run() {
	                        notifySignInResult(false);
	                    }
	                }, 1000);
	        }
    	}
    }


    /**
     * Enables debug logging
     */
    public void enableDebugLog(boolean enabled) {
        debugLog = enabled;
        if (enabled) {
            logDebug("Debug log enabled.");
        }
    }

    /**
     * Call this method from your Activity's onActivityResult callback.
     * The GameHelper will use the information provided by you in order
     * to decide how to proceed with sign-in flow,
     * such as retrying the connection and/or reporting a sign-in failure.
     *
     * @param requestCode the request code received on the onActivityResult call
     * @param responseCode the response code received on the onActivityResult call
     * @param intent the intent received on the onActivityResult call
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    	if (isSdkSupported()) {
	        logDebug("onActivityResult: req=" +
	                (requestCode == RC_RESOLVE ? "RC_RESOLVE" : String.valueOf(requestCode) )
	                + ", resp=" + ErrorCodes.activityResponseCodeToString(responseCode));
	        if (requestCode != RC_RESOLVE && requestCode != RC_SIGN_IN) {
	            logDebug("onActivityResult: request code not meant for us. Ignoring.");
	            return;
	        }
	
	        // Checked before the RC_SIGN_IN result handling, so a reconnect request restarts the
	        // connection for either request code.
	        if (responseCode == 10001 /*GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED*/) {
	            logDebug("onAR: Resolution was RECONNECT_REQUIRED, so reconnecting.");
	            startConnection();
	            return;
	        }
	         // A sign-in activity result is handled completely here and returns. On failure only a
	         // dialog is shown, with "Sign-In-Failed" when the result has no message, and the
	         // listener is not notified.
	         if (responseCode == Activity.RESULT_OK && requestCode == RC_SIGN_IN) {
	            GoogleSignInResult signInResult = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
	               if (signInResult.isSuccess()) {
	                   // The signed in account is stored in the result.
	                   GoogleSignInAccount signedInAccount = signInResult.getSignInAccount();
	                   
	                   com.google.android.gms.games.Games.getGamesClient(this.appContext,com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(this.appContext)).setViewForPopups(currentActivity.findViewById(android.R.id.content));
	                  
	                   this.succeedSignIn();
	                   
	               } else {
	                   String message = signInResult.getStatus().getStatusMessage();
	                   if (message == null || message.isEmpty()) {
	                       message = ("Sign-In-Failed");
	                   }
	                   new AlertDialog.Builder(currentActivity).setMessage(message)
	                           .setNeutralButton(android.R.string.ok, null).create().show();
	               }
	               return;
	           }
	        // Cleared only for results that get past the branches above, which lets
	        // resolveConnectionResult start another resolution.
	        resolvingConnectionFailure = false;
	
	        if (responseCode == Activity.RESULT_OK) {
	            // Ready to try to connect again.
	
	            logDebug("onAR: Resolution was RESULT_OK, so connecting current client again.");
	            startConnection();
	
	        }else if (responseCode == 10001 /*GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED*/) {
	            logDebug("onAR: Resolution was RECONNECT_REQUIRED, so reconnecting.");
	            startConnection();
	
	        } else if (responseCode == Activity.RESULT_CANCELED) {
	            logDebug("onAR: Got a cancellation result, so disconnecting.");
	            userCancelled = true;
	            connectOnStart = false;
	            userInitiated = false;
	            signInError = null;
	            connecting = false;
	            
	            // The operands are evaluated left to right, so the log shows the old count, then
	            // the new one after incrementing. For example, "2 --> 3".
	            logDebug("onAR: # of cancellations " + getCancellationCount() + " --> "
	                    + (incrementCancellationCount()) + ", max " + this.maxAttempts);
	            notifySignInResult(false);
	        } else {
	            // Whatever the problem we were trying to solve, it was not
	            // solved. So give up and show an error message.
	            logDebug("onAR: responseCode=" + ErrorCodes.activityResponseCodeToString(responseCode)
	                    + ", so giving up.");
	            // With no stored connectionResult, nothing is reported and the listener is not
	            // called.
	            if (connectionResult != null) failSignIn(new SignInFailure(
	                        connectionResult.getErrorCode(), responseCode));
	
	        }
    	}
    }
    

 /** Notifies the listener of sign-in success or failure. */
    void notifySignInResult(boolean success) {
    	if (isSdkSupported()) {
		    logDebug("Notifying LISTENER of sign-in "
		            + (success ? "SUCCESS" :
		            (signInError != null ? "FAILURE (error)" : "FAILURE (no error)")));
		    if (signInCallbacks != null) {
		        if (success) {
		            if(CloudSave.backupEnabled)
		            { 
		                 CloudSave.getInstance().checkExistingBackup(); 
		            }
		           
		        	 reportSavedAchievements();
		             signInCallbacks.onSignInSucceeded();
		             
		             if(pendingAction==1)
		             {
		            	 showAchievements();
		            	 pendingAction=0;
		             } else if (pendingAction==2) {
		            	 showLeaderboards();
		            	 pendingAction=0;
		             }else if(pendingAction==3)		{	          	 
		            	 	 if(CloudSave.getInstance().signInRequested){
		            		 	CloudSave.getInstance().signInRequested=false;
		            	 	 }
		            	 
		            	 	 if (CloudSave.getInstance().isSaving ){
		            		 	 CloudSave.getInstance().isSaving=false;
		            		 	 CloudSave.getInstance().saveNow();	 
		            	 	 }
		            	 	 else {
		            		 	 CloudSave.getInstance().loadSnapshot();
		            	 	 }
		            	 
		            	 
		             }
		             
		             // Cleared on every path that reaches a listener, so a deferred UI request
		             // runs at most after the next sign-in result.
		             pendingAction=0;
		        } else {
		        	
		        	System.out.println("devfinal: sign out/signin failure---");
		        		 pendingAction=0;
		            signInCallbacks.onSignInFailed();
		        }
		    }
    	}
	}
    
    /**
     * Starts a user-initiated sign-in flow. This should be called when the user
     * clicks on a "Sign In" button. As a result, authentication/consent dialogs
     * may show up. At the end of the sign-in flow, the `onSignInSucceeded()`
     * or `onSignInFailed()` methods of the listener will be called. If
     * the user has already signed in, `onSignInSucceeded()` is called right away.
     */
    public void beginUserInitiatedSignIn2() {
    	// Clears the stored cancellation count and the cancel flag so the failure callback will
    	// resolve again. When already connected it reports success at once, which also runs any
    	// deferred UI action.
    	if (isSdkSupported()) {
	        logDebug("beginUserInitiatedSignIn: resetting attempt count.");
	        resetCancellationCount();
	
	        userCancelled = false;
	        connectOnStart = true;
	
	        if (isConnected()) {
	            // nothing to do: the user is already signed in. However, since he requested
	            // the sign-in and expects our listener to be called, we call it here.
	            logWarning("beginUserInitiatedSignIn() called when already connected." +
	                    " Calling listener directly to notify of success.");
	            notifySignInResult(true);
	            return;
	        }
	
	        logDebug("Starting USER-INITIATED sign-in flow.");
	        userInitiated = true;
	
	        // If connectionResult is available, then we have a sign-in failure to resolve.
	
	        if (connectionResult != null) {
	            logDebug("beginUserInitiatedSignIn: continuing pending sign-in flow.");
	            connecting = true;
	            resolveConnectionResult();
	        } else {
	                logDebug("beginUserInitiatedSignIn: starting new sign-in flow.");
	                connecting = true;
	                startConnection();
	        }
    	}
    	else 
    		makeSimpleDialog(gingerbreadMessage).show();
    
    }
    
 
    
    
    /**
     * Does nothing when already connected. It also drops any invitation or match taken from an
     * earlier connection hint.
     */
    void startConnection() {
	    if (!isConnected()) {
               
               connecting = true;
              	this.startSignInFlow();
               logDebug("Starting connection.");
               connecting = true;
               invitation = null;
               turnBasedMatch = null;
           }
       }
    
    private void startSignInFlow()
    {
    	 // Without an internet connection no flow starts, and the listener hears a failure as after a declined sign-in.
    	 if(Ad_Handler.hasInternetConn(this.appContext)){
    	   GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                                .requestScopes(com.google.android.gms.drive.Drive.SCOPE_APPFOLDER)
                                .requestScopes(com.google.android.gms.games.Games.SCOPE_GAMES)
                                .build();

        com.google.android.gms.auth.api.signin.GoogleSignInClient client =com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(currentActivity, gso);                
        com.google.android.gms.tasks.Task<GoogleSignInAccount> task = client.silentSignIn();
       
        task.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<GoogleSignInAccount>() {
            @Override
              public void onComplete(com.google.android.gms.tasks.Task<GoogleSignInAccount> task) 
              {
                if (task.isSuccessful()) {
                    // already signed in
                   try { 
                    GoogleSignInAccount signedInAccount = task.getResult(ApiException.class);
                    
                    com.google.android.gms.games.Games.getGamesClient(AdHelper.this.appContext,com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(AdHelper.this.appContext)).setViewForPopups(currentActivity.findViewById(android.R.id.content));
                    succeedSignIn();
                   } catch (ApiException e) {
                        Log.w(TAG, " " + e.getStatusCode());
                    }
                   
              
                } else {
                    // not signed in, so start the sign-in activity
                  Intent intent = client.getSignInIntent();
                   // The result arrives in the activity's onActivityResult, which must forward it
                   // to this class with RC_SIGN_IN intact.
                   currentActivity.startActivityForResult(intent, RC_SIGN_IN);
                  
                }
              }
            });
    	 } else
    		 notifySignInResult(false);

    }

    /**
     * Handle successful connection
     */
    @Override
    public void onConnected(Bundle connectionHint) {
    	if (isSdkSupported()) {
	        logDebug("onConnected: connected!");
	
	        if (connectionHint != null) {
	            logDebug("onConnected: connection hint provided. Checking for invite.");
	            // The connection hint may carry an invitation and a turn-based match under these
	            // keys. Both are cleared again by startConnection.
	            Invitation inv = (Invitation) connectionHint.getParcelable("invitation");
	            if (inv != null && inv.getInvitationId() != null) {
	                // retrieve the invite
	                logDebug("onConnected: connection hint has a room invite!");
	                invitation = inv;
	                logDebug("Invitation ID: " + invitation.getInvitationId());
	            }
	
	            logDebug("onConnected: connection hint provided. Checking for TBMP game.");
	            turnBasedMatch = (TurnBasedMatch) connectionHint.getParcelable("turn_based_match");
	        }
	        succeedSignIn();
    	}
    }

    /**
     * Handle successful sign in.
     */
    void succeedSignIn() {
        logDebug("succeedSignIn");
        signInError = null;

        connectOnStart = true;
        userInitiated = false;
        connecting = false;

        notifySignInResult(true);
        
        
    }
    
    /** Gets the number of times the user has cancelled the sign-in flow in
     * the life of the application
     */
    int getCancellationCount() {
        SharedPreferences sp = appContext
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.getInt(cancellationsKey, 0);
    }

    /**
     * Increments the counter that indicates how many times the user has
     * cancelled the sign in flow in the life of the application
     *
     * @return The number of cancellations (including the current one)
     */
    int incrementCancellationCount() {
        // Read, then write. For example, a stored 2 becomes 3 and 3 is returned. The count lives
        // in its own preferences file, so it persists across app launches.
        int count = getCancellationCount();
        SharedPreferences sp = appContext
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt(cancellationsKey, count + 1);
        spe.commit();
        return count + 1;
    }

    /** Resets the counter of cancellations. */
    void resetCancellationCount() {
        SharedPreferences sp = appContext
                .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt(cancellationsKey, 0);
        spe.commit();
    }
    

    /**
     * Connection-failure callback. The checks run in this order: a user-initiated sign-in always
     * resolves, an earlier cancel never does, then the cancellation count is compared, and last a
     * pending CloudSave sign-in request can still force resolution.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
    	if (isSdkSupported()) {
    	
        logDebug("onConnectionFailed onConnectionFailed");
        System.out.println("devfinal: ");
        // Kept so a later beginUserInitiatedSignIn2 can resume this resolution instead of starting
        // a new flow.
        connectionResult = result;
      
        logDebug("Connection failure:");
       

        int cancellations = getCancellationCount();
        boolean shouldResolve = false;

        if (userInitiated) {
            logDebug("onConnectionFailed: WILL resolve because user initiated sign-in.");
            shouldResolve = true;
        } else if (userCancelled) {
            logDebug("onConnectionFailed WILL NOT resolve (user already cancelled once).");
            shouldResolve = false;
        } else if (cancellations < maxAttempts) {
            logDebug("onConnectionFailed: WILL resolve because we have below the max# of " +
                    "attempts, " + cancellations + " < " + maxAttempts);
            shouldResolve = true;
        } else {
        	if( ! CloudSave.getInstance().signInRequested)
            {	             
            	shouldResolve = false;
            	logDebug("onConnectionFailed: Will NOT resolve; not user-initiated and max attempts "
                    + "reached: " + cancellations + " >= " + maxAttempts);
            }
            else
            {
                 shouldResolve = true;
            }
        }

        if (!shouldResolve) {
            // Fail and wait for the user to want to sign in.
            logDebug("onConnectionFailed: since we won't resolve, failing now.");
            connectionResult = result;
            connecting = false;
            notifySignInResult(false);
            return;
        }
        
        logDebug("onConnectionFailed: resolving problem...");

        // resolve the problem
        resolveConnectionResult();
    }
   }
    
    /**
     * The flag stops a second resolution from launching while one is awaiting its activity result.
     * It is cleared in onActivityResult.
     */
    void resolveConnectionResult() {
        // Resolve the connection result. This usually means showing a dialog or
        // starting an Activity that will allow the user to give the appropriate
        // consents so that sign-in can be successful.
        if(this.resolvingConnectionFailure) {
            logDebug("We're already expecting the result of a previous resolution.");
            return;
        }

        if (connectionResult == null) return;
        logDebug("resolveConnectionResult: trying to resolve result: " + connectionResult);
        if (connectionResult.hasResolution()) {
            // Try to resolve the problem
            logDebug("Result has resolution. Starting it.");
            try {
                // Set before launching, so a failure callback that arrives during the launch
                // returns early instead of starting another resolution.
                resolvingConnectionFailure = true;
                connectionResult.startResolutionForResult(currentActivity,RC_RESOLVE);
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent.  Return to the default
                // state and attempt to connect to get an updated ConnectionResult.
                logDebug("SendIntentException, so connecting again.");
                // The intent could not be sent, so a fresh connection attempt is made to get a new
                // ConnectionResult.
                startConnection();
            }
            catch(Exception e){
            	e.printStackTrace();
            }
        } else {
            // not resolvable... so show an error message
            logDebug("resolveConnectionResult: result has no resolution. Giving up.");
            failSignIn(new SignInFailure(connectionResult.getErrorCode()));
        }
    }

    /**
     * Give up on signing in due to an error. Shows the appropriate error message to the user,
     * using a standard error dialog as appropriate to the cause of the error. That dialog will
     * indicate to the user how the problem can be solved (for example, re-enable Google Play
     * Services, upgrade to a new version, etc).
     */
    void failSignIn(SignInFailure failReason) {
        // Stops the next onStart2 from connecting automatically. It is turned back on by
        // beginUserInitiatedSignIn2 or a successful sign-in.
        connectOnStart = false;
       
        signInError = failReason;

        // APP_MISCONFIGURED (10004) also logs diagnostic details about the app configuration.
        if (failReason.activityResultCode == APP_MISCONFIGURED) {
            ErrorCodes.printMisconfiguredDebugInfo(appContext);
        }
        
        showErrorIfNeeded();
        connecting = false;
        notifySignInResult(false);
    }

    /**
     * Handle the disconnection of all clients
     */
    @Override
    public void onConnectionSuspended(int cause) {
    	// The error is cleared, so the listener receives a failure with no error attached.
    	if (isSdkSupported()) {
	        logDebug("onConnectionSuspended, cause=" + cause);
	        signInError = null;
	        logDebug("Making extraordinary call to onSignInFailed callback");
	        connecting = false;
	        notifySignInResult(false);
    	}
    }

    public void showErrorIfNeeded() {
        if (signInError != null) {
            int errorCode = signInError.serviceErrorCode;
            int activityResultCode = signInError.activityResultCode;
            if (showErrorDialogs) {
                showFailureDialog(currentActivity, activityResultCode, errorCode);
            } else {
                logDebug("Not showing error dialog because mShowErrorDialogs==false. " +
                        "Error was: " + signInError);
            }
        }
    }

    /** Shows an error dialog that's appropriate for the failure reason. */
    public static void showFailureDialog(Activity activity,
            int activityResultCode, int serviceErrorCode)
    {
        Dialog errorDialog = null;

        if (activity == null) {
            Log.e(TAG, "*** No Activity. Can't show failure dialog!");
            return;
        }

        // The three codes defined in this class get a plain text dialog. Any other code falls back
        // to the Play Services dialog for serviceErrorCode, and then to a generic message when
        // that returns null.
        switch (activityResultCode) {
            case SIGN_IN_FAILED:
                errorDialog = buildMessageDialog(activity, signInFailedMessage);
                break;
            case LICENSE_FAILED:
                errorDialog = buildMessageDialog(activity, licenseFailedKey);
                break;
            case APP_MISCONFIGURED:
                errorDialog = buildMessageDialog(activity, configErrorMessage);
                break;
            default:
                // No meaningful Activity Response Code, so generate default Google
                // Play Services dialog
                errorDialog = GooglePlayServicesUtil.getErrorDialog(
                        serviceErrorCode, activity, RC_UNUSED, null);
                if (errorDialog == null) {
                    Log.e(TAG, "No standard error dialog available. Making fallback dialog.");
                    errorDialog = buildMessageDialog(activity, unknownErrorMessage
                            + " " + ErrorCodes.errorCodeToString(serviceErrorCode));
                }
        }

        // Every branch above assigns a dialog, so errorDialog is non-null here.
        errorDialog.show();
    }

    static Dialog buildMessageDialog(Activity activity, String message) {
        return new AlertDialog.Builder(activity).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    /**
     * Returns null when no activity has been recorded.
     */
    public Dialog makeSimpleDialog(String text) {
        if (currentActivity == null) {
            logError("*** makeSimpleDialog failed: no current Activity!");
            return null;
        }
        return buildMessageDialog(currentActivity, text);
    }

    void logDebug(String message) {
        if (this.debugLog) Log.d(TAG, "GameHelper: " + message);
    }

    void logWarning(String message) {
        Log.w(TAG, "!!! GameHelper WARNING: " + message);
    }

    void logError(String message) {
        Log.e(TAG, "*** GameHelper ERROR: " + message);
    }
    
}
