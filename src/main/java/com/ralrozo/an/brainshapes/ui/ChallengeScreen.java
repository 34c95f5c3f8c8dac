/*
 * Shows a swinging panel where the player picks friends to challenge, or an invite prompt or a
 * countdown when no list can be shown. Each frame, draw advances panelTween into panelAngle and
 * draws the panel rotated by that angle. It fills the panel only when the angle is exactly 360,
 * and hands control back through GameOverScreen.screenState when the angle reaches 90. The close
 * button, the send button, reset and a lost connection all start the same closing swing: they
 * clear the selection, reset the tweens and aim panelTween from 0 to 90. onTouchEvent drags the
 * list, starts Scroller snaps and flings that draw reads back into scrollOffset, toggles tapped
 * friends and forwards touches to the buttons; init must run first, since it creates the scroller,
 * bounds, listTween and buttons.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.game.GameOverScreen;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.facebook.RequestInfo;
import com.ralrozo.an.gllibrary.font.GlTextRenderer;
import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.gllibrary.render2.SpriteRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChallengeScreen implements Screen{
	
	private Context context;
	
	public ChallengeScreen(Context context){
		this.context=context;
	}
	
	
	
	
	 GestureDetector gestureDetector;
	 Scroller scroller;
	 
	private MenuButton inviteButton;
	 
	public MenuButton closeButton;
	 
	/**
	 * Height of one friend row in design units; draw and toggleFriendAt both step row positions by
	 * it.
	 */
	float rowHeight = GameRenderer.scaleX(42);
	/**
	 * Y of the first row; dragging, the Scroller and the opening slide all write it, and draw
	 * starts the row layout from it.
	 */
	float scrollOffset = GameRenderer.scaleX(97);
	/**
	 * Rows whose bottom edge lies above this y are skipped in draw instead of drawn.
	 */
	float listClipY = 97;
	/**
	 * Scroll limits: minScrollY puts the last row's bottom on listBounds.bottom, and maxScrollY is
	 * listBounds.top + 9; onTouchEvent refreshes both on each touch, and the fling uses them as
	 * bounds.
	 */
	float minScrollY;
	float maxScrollY;
	/**
	 * Set when a press lands inside the list; the fling handler acts only while it is set, and
	 * clears it.
	 */
	boolean dragging; 
	/**
	 * Touch area of the list in design units, (75, 88) to (285, 260), created in init.
	 */
	RectF listBounds;
	public Tween listTween; 
	/**
	 * Last finger y inside the list, so each move scrolls by the change since the previous event.
	 */
	float lastTouchY;

	/**
	 * Current rotation from panelTween; draw fills the panel only at exactly 360 and finishes
	 * closing at exactly 90.
	 */
	public float panelAngle;
	public float buttonAlpha;
	/**
	 * While true and the panel is open, listOffsetTween slides the rows in; each closing path sets
	 * it again so the next opening replays the slide.
	 */
	public boolean animatingIn; 
	public MenuButton checkAllButton;
	public MenuButton sendButton;
	/**
	 * Start, end and speed handed to panelTween each frame; the closing paths set them to 0, 90
	 * and 5.
	 */
	public float angleStart;
	public float angleEnd;
	public float angleSpeed;
	/**
	 * Running y of the row being drawn, starting at scrollOffset.
	 */
	float rowY;

	/**
	 * Ids chosen for the challenge, kept in step with each friend's selected flag by checkAll and
	 * toggleFriendAt, and emptied by every closing path.
	 */
	public List<String> selectedFriends = new ArrayList<String>();

	public Tween panelTween = new Tween();
	public Tween listOffsetTween = new Tween();

	/**
	 * Makes the lost-connection close happen at most once; nothing here sets it back to false.
	 */
	boolean offlineHandled = false;
	/**
	 * Set by reset so that repeated calls don't restart the close; cleared when the panel reaches
	 * 90 degrees or when Send closes it.
	 */
	boolean dismissed = false;
	
	public void init() {
	
		scroller = new Scroller(context);
		listBounds = new RectF(75,93-5,210+75,144+116);
	 
		listTween = new Tween();
		closeButton = new MenuButton("btn_alert_close.png");
	    closeButton.setEnabled(true);
	    closeButton.storeBounds(273,54,23,23,0.5f,0.5f);
	    // Clears the selection and swings the panel from 0 to 90 degrees; draw hands control back
	    // once the angle reaches 90.
	    closeButton.setClickListener(new ResultCallback() {
	      public void onResult(MenuButton m) {
	    	  SoundManager.playSound(SoundManager.clickSound);
				
	    	  selectedFriends.clear();
	    	  listTween.reset();
	    		 listOffsetTween.reset();
	    		closeButton.setEnabled(false);
				animatingIn = true;
				angleStart=0;
				angleEnd = 90;
				angleSpeed = 5;
				panelTween.reset();
				SoundManager.playSound(SoundManager.menuSound);
				GameRenderer.maybeShowInterstitial();	
	      }
	    });
			
	    checkAllButton = new MenuButton("btn_blank_brown.png");
	    checkAllButton.setEnabled(true);
	    checkAllButton.storeBounds(220,268,70,GameRenderer.scaleY(70, 30), 0.5f, 0.5f);
	    checkAllButton.setClickListener(new ResultCallback() {
	      public void onResult(MenuButton m) {
	    	  SoundManager.playSound(SoundManager.clickSound);
				checkAll(); 
	      }
	    });

		sendButton = new MenuButton("btn_blank_brown.png");
	    // Starts disabled; draw enables it only while something is selected.
	    sendButton.setEnabled(false);
	    sendButton.storeBounds(140,268,70,GameRenderer.scaleY(70, 30), 0.5f, 0.5f);
	    sendButton.setClickListener(new ResultCallback() {
	      public void onResult(MenuButton m) {
	    	  SoundManager.playSound(SoundManager.clickSound);
				
	    	  // An empty selection skips the request but still closes the panel.
	    	  if (selectedFriends.size() > 0) {
	  					FacebookManager.loadImages(selectedFriends, PackSelectScreen.getPageIndex(),
	  							LevelSelectScreen.getSelectedLevel(),
	  							new FacebookManager.ResultListener() {
	  								public void onResult(int result) {
	  									 // Only the result callback records the send time, so the
	  									 // 24-hour cooldown starts when the request reports back,
	  									 // not on the tap.
	  									 GameSettings.getPrefs().putLong("LAST_CHALLENGE_SEND_TIME", System.currentTimeMillis(), true);
	  									 GameRenderer.showMessageId(465);
	  								}
	  							});
	  				
	    	  }
	    	  selectedFriends.clear();
	    	  listTween.reset();
	    		 listOffsetTween.reset();
	    		closeButton.setEnabled(false);
				animatingIn = true;
				angleStart=0;
				angleEnd = 90;
				angleSpeed = 5;
				panelTween.reset();
				// Unlike Close, Send sets the return state and clears dismissed at once, without
				// waiting for the 90-degree step in draw.
				GameOverScreen.screenState = 117;
				dismissed = false;
	      }
	    });
	    inviteButton = new MenuButton("btn_fbinvite.png");
	    inviteButton.setEnabled(true);
	    inviteButton.storeBounds(180,160,64,32,0.5f,0.5f);
	    inviteButton.setClickListener(new ResultCallback() {
	      public void onResult(MenuButton m) {
	    	  MenuScreen.inviteFriends();
	      }
	    });
	  
	}


	/**
	 * When open, the panel shows one of three contents: the invite prompt when
	 * getSelectedFriendIds is empty; the countdown plus the invite prompt within 24 hours of the
	 * last send; and otherwise the friend list, or the invite prompt again when getFriendIds is
	 * empty.
	 */
	@Override
	public void draw() {
		  
				// A lost connection closes the panel the same way as the close button does.
				if (Ad_Handler.hasInternetConn(SpriteManager.context) == false && offlineHandled == false) {
	    		 selectedFriends.clear();
	    			listTween.reset();
	    			listOffsetTween.reset();
	    			closeButton.setEnabled(false);
	    		 animatingIn = true;
	    		angleStart=0;
	    			angleEnd = 90;
	    			angleSpeed = 5;
	    			panelTween.reset();
	    			SoundManager.playSound(SoundManager.menuSound);
	    		
	    			
	    			offlineHandled = true;
	    		 
	    	 }
	    	 
	    	  panelAngle = panelTween.animate(10, angleStart, angleEnd, angleSpeed, 1);
	    	
	    		
	        SpriteManager.drawSprite(R.drawable.black_tint, new float[] {0,0,480,320,0.5f});
	         SpriteManager.pushMatrix();
	         // Rotates about the z axis around (180, 480), a pivot below the 320-high tint, so the
	         // panel swings from beneath as the angle changes.
	         SpriteRenderer.rotateAroundPoint(180, 480, 0, panelAngle, 0, 0, 1);
	         SpriteManager.drawSprite(R.drawable.alert_vertical_bg
	        	        	    		, new float[] {180,150,220,240,0.5f, 0.5f});
	         SpriteManager.popMatrix();
	    		
	         // Exact float comparison: the contents appear only when panelTween yields 360 itself.
	         if(panelAngle==360){
	        	 if(animatingIn){
					 // Slides the first row from -3 to 97 on opening; the int cast drops
					 // fractions.
					 scrollOffset = (int) listOffsetTween.animate(10,-3,97,10,1);
					 if(listOffsetTween.isDone()){
						 animatingIn=false; 
					 }
						 
				 }
				 
				 buttonAlpha = listTween.animate(10, 0, 1, 10, 4);
				 closeButton.drawTextScaled(buttonAlpha);
				 TextStyles.titleFont.drawText("Challenge Friends"
						 , 180
						 , 45
						 , 0.4f, -4, -1, 0);
				 
					// Applies any running snap or fling started in onTouchEvent before the rows
					// are laid out.
					if (scroller.computeScrollOffset()) {
						scrollOffset = scroller.getCurrY();
					}
					 
					rowY = scrollOffset;
					if (FacebookManager.getSelectedFriendIds().size() <= 0) {

						buttonAlpha = listTween.animate(10, 0, 1, 10, 4);
						
						SpriteManager.pushMatrix();
							
						TextStyles.outlinedBlueFont.drawText("Invite your friends to"
								, 180							
							    , 200
								, 0.4f, -5, -1, 0);
						TextStyles.outlinedBlueFont.drawText("challenge"
							,180							
							,210
							,0.4f, -5, -1, 0);
						SpriteManager.popMatrix();

						
						inviteButton.setEnabled(true);
						inviteButton.drawFrameScaled(buttonAlpha);

					
					}else{
						//Challenge 
						if(System.currentTimeMillis() - GameSettings.getPrefs().getLong("LAST_CHALLENGE_SEND_TIME", System.currentTimeMillis()-(24*3600*1000),true) <=24*3600*1000){
							//inside the 24 hours
						
							buttonAlpha = listTween.animate(10, 0, 1, 10, 4);
							SpriteManager.pushMatrix();
							TextStyles.outlinedBlueFont.drawText("Next Challenge in" 
									, 180								
									, 100
									, 0.4f, -5, -1, 0);
							TextStyles.outlinedBlueFont.drawText("Invite your friends to" 
									, 180								
								    , 200
									, 0.4f, -5, -1, 0);
							TextStyles.outlinedBlueFont.drawText("challenge"
								,180							
								,210
								,0.4f, -5, -1, 0);
							
							
							// Time left until 24 hours after the last send, in ms; 24*3600*1000 is
							// 86,400,000, which still fits in an int.
							long diffTime = (GameSettings.getPrefs().getLong("LAST_CHALLENGE_SEND_TIME", System.currentTimeMillis(),true) + (24 * 3600 * 1000)) - System.currentTimeMillis();
							
							 TextStyles.outlinedBlueFont.drawText(formatDuration(diffTime)
										, 180							
									    , 115
										, 0.4f, -5, -1, 0);
							 SpriteManager.popMatrix();
							
							inviteButton.setEnabled(true);
							inviteButton.drawFrameScaled(buttonAlpha);
						}else{
							//Outside the 24 hours
							int length = FacebookManager.getFriendIds().size(); 
					    	if(length <= 0){
					    		buttonAlpha = listTween.animate(10, 0, 1, 10, 4);
					    		SpriteManager.pushMatrix();
					    		TextStyles.outlinedBlueFont.drawText("Invite your friends to" 
										, 180							
									    , 200
										, 0.4f, -5, -1, 0);
					    		TextStyles.outlinedBlueFont.drawText("challenge"
									,180							
									,210
									,0.4f, -5, -1, 0);
					    		SpriteManager.popMatrix();
								inviteButton.setEnabled(true);
								inviteButton.drawFrameScaled(buttonAlpha);
					    	}else{ 
							
								try {
									inviteButton.setEnabled(false);
									
								// Clips rows to the list window; the loop only culls rows above
								// listClipY, so rows below are left to this clip.
								SpriteManager.setScissorRect(85, 70, 210, 180);
									for(int i = 0; i < length;i ++){
									RequestInfo u = FacebookManager.getFriendById(FacebookManager.getFriendIds().get(i));
									// A friend id with no info still takes up an empty row slot.
									if(u == null){
										rowY += rowHeight;										
										continue;
									}
									// Example with rowHeight 42: a row at y 50 ends at 92, above
									// 97, and is skipped; one at 60 ends at 102 and is drawn.
									if(rowY + rowHeight < listClipY){
											rowY += rowHeight;
											continue;
									  }
									
									
									// Uses the default avatar until a bitmap for this user is
									// cached.
									Bitmap res = FacebookManager.getCachedBitmap(u.userId);
									if(res == null){
										SpriteManager.drawRegion(-1743015364, "default_fb.jpg"
											,new float[] {113,rowY,32 ,GameRenderer.scaleX(32), 0.5f, 0.5f});
									}else{
										SpriteManager.drawBitmap(res, 113,rowY,32 ,GameRenderer.scaleX(32), 0.5f, 0.5f);
									}
									
									 // draw list elements
									
									SpriteManager.drawRegion(749357268, "scroll_bar.png"
											,new float[] {180,rowY,180, GameRenderer.scaleY( 180,40), 0.5f, 0.5f});							  
									
									  	
									if (u.selected) {
										
										SpriteManager.drawRegion(-1743015364, "plus_tick.png"
		 	 	    		 		 		 ,new float[] {235,rowY-6,15, GameRenderer.scaleX( 15),  0.5f, 0, 1, 1});
									} else {
										
										SpriteManager.drawRegion(-1743015364, "plus_tick.png"
		 	 	    		 		 		 ,new float[] {235,rowY-6,15, GameRenderer.scaleX( 15),  0, 0, 0.5f, 1});
									}
									
								// Only the first space-separated word is tested, though the whole
								// displayName is drawn. A name that is empty or starts with a
								// space gives an empty first word, so isEng stays false.
								char[] name = u.displayName.split(" ")[0].toCharArray();
									// printable ASCII first names use the bitmap font
									boolean isEng = name.length > 0;
									for(int j= 0;j < name.length; j++){
										int v = name[j];
										if(v <= 32 || v > 126){ //32 is space
										 isEng=false;
										 	break;
										 }
									}
									
									if(isEng){
										TextStyles.poetsenFont.drawText(u.displayName,135,rowY-8, 0.5f, -4, -1, 2);
									}else{
										GlTextRenderer.drawText2(u.displayName, 135,rowY-8, 0.6f
												,2, TextStyles.boldPaint, 1);
									}
									
									 
									rowY += rowHeight;
									
								}
									SpriteManager.clearScissor();
									if(FacebookManager.getFriendIds().size() > 0){
									  checkAllButton.drawLabel("Check all",checkAllButton.x,checkAllButton.y-3
										    ,0,buttonAlpha,0.5f,1865,0.5f);
										    sendButton.drawLabel("Send",sendButton.x,sendButton.y-3
										    ,0,buttonAlpha,0.5f,1865,1f);
										    
										    // Send is enabled only with a selection, and Check all
										    // only while some friend is unselected; for example, 3
										    // of 3 selected disables Check all.
										    if (selectedFriends.size() > 0) {
									        	 sendButton.setEnabled(true);
									        } else {
									        	 sendButton.setEnabled(false);
									        }
										    int selLen = selectedFriends.size();
										    int frLen = FacebookManager.getFriendIds().size();
										    if(selLen == frLen) {
									        	 checkAllButton.setEnabled(false);
									        } else {
									        	 checkAllButton.setEnabled(true);
									        }
									}
									
									
						
								}
							  catch (Exception e) {
									// Any exception while building the list is logged under this
									// tag, and the frame goes on after the list.
									Log.e("IGT_ChallengeScreen", e.toString());
							    }
					    	}
					}
				}
	        	 
	        	 
	         }
	        
	         
	         // At exactly 90 degrees the close swing is done: control goes back by
	         // GameOverScreen.screenState 117, dismissed is cleared so the next reset works, and
	         // Close is re-enabled for the next opening.
	         if(panelAngle == 90){
	        	 GameOverScreen.screenState = 117;
	        	 
	        	 dismissed = false;
	        	 closeButton.setEnabled(true);
	         }
		
	}
	  
	
	
	/**
	 * Replaces the selection with every friend id and marks each one selected. It does nothing
	 * when not logged in. A friend with no info entry is selected but has no tick to mark.
	 */
	public void checkAll(){
		 
		 if(!FacebookManager.isLoggedIn()){
			 return;
		 }
		if(selectedFriends.size()>0){
			 selectedFriends.clear();
		 }
		 
		  List<String> list2 = FacebookManager.getFriendIds();
		  float length = FacebookManager.getFriendIds().size();
		  
		  for(int i = 0; i < length; i++){
			  RequestInfo  u = FacebookManager.getFriendById(list2.get(i));
			  
	    		 selectedFriends.add(list2.get(i));
	    		 if (u != null) {
	    			 u.selected = true;
	    		 }
		  }
	 }
	 
	 
	 /**
	  * Splits milliseconds into whole hours, the minutes left after those hours and the seconds
	  * left after whole minutes, with hours not wrapped at 24. Example: 5,025,000 ms gives 1 h, 83
	  * − 60 = 23 m and 5025 − 4980 = 45 s, so "1h : 23m : 45s".
	  */
	 public String formatDuration(long duration){
		 long min = TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.MILLISECONDS.toHours(duration) * 60;
		   long sec = TimeUnit.MILLISECONDS.toSeconds(duration) - 
			           TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));
		 return TimeUnit.MILLISECONDS.toHours(duration)+"h : " + min  + "m : "+sec +"s";
	 }
	 /**
	  * Takes raw screen pixels and rebuilds row positions from scrollOffset in rowHeight steps, as
	  * draw does. Each hit box runs from design x 212 to 262 and scaleY(25,15) above and below
	  * rowY + 5, converted to device pixels so it can be compared with the touch directly. A hit
	  * flips the friend's selected flag and its entry in selectedFriends.
	  */
	 public void toggleFriendAt(int screenX,int screenY){
		 
	    		Rect r = new Rect();
	    		
	    		float rowY = this.scrollOffset;
	    		for (int i = 0; i < FacebookManager.getFriendIds().size(); i++) {
	    			float fbCenter = rowY+5;
	    			
	    		
	    			float hw = GameRenderer.scaleY(25,15);
	    			
	    			r.left = SpriteManager.devicePixelX(212);
	    			r.top = SpriteManager.devicePixelY(fbCenter - hw);
	    			r.right = SpriteManager.devicePixelX(262);
	    			r.bottom = SpriteManager.devicePixelY(fbCenter + hw);

	    			if (r.contains(screenX,screenY)) {
	    			
	    				RequestInfo u = FacebookManager.getFriendById(FacebookManager.getFriendIds().get(i));
	    				if (u == null) {
	    					rowY += rowHeight;
	    					continue;
	    				}
	    		    	if(screenY + rowHeight < listClipY){
	    		  			  continue;
	    		  		  }
	       			  	// The flag and the list change together, so the tick in draw matches the
	       			  	// selection; remove drops the id by equality.
	       			  	if (u.selected) {
	       			  	
	    		    		selectedFriends.remove(FacebookManager.getFriendIds().get(i));
	    		    		u.selected = false;
	    		    	  } else {
	    		    
	    		    		 selectedFriends.add(FacebookManager.getFriendIds().get(i));
	    		    		u.selected = true;
	    		    		 
	    		    	  }
	    				
	    			}
	    			rowY += rowHeight;
	    		}
	    }

 
	 
	/**
	 * Feeds every event to the gesture detector for flings, then handles press, drag and release
	 * itself. Buttons and toggleFriendAt get raw pixels, while list hits and scrolling use
	 * coordinates unscaled to design units.
	 */
	@Override
	public void onTouchEvent(MotionEvent e) {
	
	    	// Created on the first touch.
	    	if (gestureDetector==null) {
	    		initGestures();
	    	}
	    	gestureDetector.onTouchEvent(e);
	    	
	    	float x = SpriteManager.unscaleX(e.getX());
			float y = SpriteManager.unscaleY(e.getY());
			
	    	// Offset at which the last row's bottom meets listBounds.bottom; for example, 10
	    	// friends with rowHeight 42 give 260 − 420 = −160.
	    	minScrollY = listBounds.bottom -  FacebookManager.getFriendIds().size() * rowHeight;
	    	
	    	switch (e.getAction()) {
		    	case MotionEvent.ACTION_DOWN:
		    		
		    		  
		    		dispatchTouch(e.getX(), e.getY(), MotionEvent.ACTION_DOWN);
		    		if (listBounds.contains(x, y)) {
		    			dragging = true;
		    			lastTouchY = y;
		    		}
		    		break;
		    	case MotionEvent.ACTION_UP:
		    		 
		    		
		    		// Only the release position is checked, so a drag that ends inside the list
		    		// also toggles the row under it.
		    		if (listBounds.contains(x, y)) {
		    			toggleFriendAt((int)e.getX(), (int)e.getY());
		    		}
		    		dispatchTouch(e.getX(), e.getY(), MotionEvent.ACTION_UP);
		    	
		    		// Above listBounds.top when getSelectedFriendIds().size() rows are shorter
		    		// than the list area; for example, 3 rows of 42 give 260 − 126 = 134 > 88.
		    		int maxBottom = (int) (listBounds.bottom -  FacebookManager.getSelectedFriendIds().size() * rowHeight);
		    		// Pulled down past the top: snap to maxScrollY over 500 ms; startScroll takes
		    		// the distance to move, not the target.
		    		if (scrollOffset > listBounds.top) {
		    			
		    			int yTo = (int) (maxScrollY - scrollOffset);
		    			scroller.startScroll(0, (int) scrollOffset, 0, yTo, 500);
		    			
		    		}
		    		// Pushed up past the last row: snap to the top when the rows fit, otherwise to
		    		// minScrollY.
		    		if (scrollOffset < minScrollY) {
		    			
		    			if (maxBottom > listBounds.top) {
		    				int yTo = (int) (listBounds.top - scrollOffset);
			    			scroller.startScroll(0, (int) scrollOffset, 0, yTo, 500);
			    			return;
		    			}
		    			
		    			int yTo = (int) (minScrollY - scrollOffset);
		    			scroller.startScroll(0, (int) scrollOffset, 0, yTo, 500);
		    			
		    		}
		    			
		    		
		
		    		break;
		    	case MotionEvent.ACTION_MOVE:
		    		if (listBounds.contains(x, y)) {
		    			// Moves by the finger's change since the last event, truncated to whole
		    			// units.
		    			scrollOffset = (int) (scrollOffset + y - lastTouchY);
		    			lastTouchY = y;
		    		}
		    		break;
		    	}
	    	
	    	// Set after the switch, so it is ready for the release and fling that follow the first
	    	// press.
	    	maxScrollY = listBounds.top + 9;
		
	}
	
public void dispatchTouch(float x, float y, int eventType) {
    	
        // Check all and Send take touches only where draw shows them: not while the countdown shows.
        if (FacebookManager.getFriendIds().size()>0 && System.currentTimeMillis() - GameSettings.getPrefs().getLong("LAST_CHALLENGE_SEND_TIME", System.currentTimeMillis()-(24*3600*1000),true) > 24*3600*1000) {
        	checkAllButton.onTouch(x, y, eventType);
        	sendButton.onTouch(x, y, eventType);
        }
       
    	closeButton.onTouch(x, y, eventType);
    	inviteButton.onTouch(x, y, eventType);
    }

	/**
	 * Starts the same close swing as the close button, but only once until draw or Send clears
	 * dismissed; it plays no sound and leaves Close as it is.
	 */
	@Override	
	public void reset() {
		if(dismissed){
			return;
		}
		
		if (selectedFriends != null) {
	    	  selectedFriends.clear();
	      }
		  listTween.reset();
    	  listOffsetTween.reset();
    	  
    		 animatingIn = true;
    		angleStart=0;
    			angleEnd = 90;
    			angleSpeed = 5;
    			panelTween.reset();
    			dismissed = true;
    	
    			
	}		

	 /**
	  * Only onFling does anything, and every callback returns false.
	  */
	 public void initGestures() {
	    	gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
				public void onShowPress(MotionEvent e) {
				}
				public boolean onSingleTapUp(MotionEvent e) {
					return false;
				}
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {
				 
					return false;
				}
		 		public void onLongPress(MotionEvent e) {
				}
				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
					// if dragging, then start fling
			    	if (dragging) {
			    		dragging = false;
			    		// Same formula as minScrollY; a result above the top means the rows fit,
			    		// so nothing is flung.
			    		int miny = (int) (listBounds.bottom -  FacebookManager.getFriendIds().size() * rowHeight);
			    	
			    		if (miny > listBounds.top) {
							return false; // no scroll because the list fits the view
						}
			    		
			    		// Stops a running snap so the fling starts from the current offset.
			    		if (!scroller.isFinished()) {
			    			scroller.forceFinished(true);
			    		}
			    		
			    		// The horizontal range is pinned to 0; vertically the fling stays between
			    		// minScrollY and maxScrollY.
			    		scroller.fling(0, (int) scrollOffset, (int) velocityX, (int) velocityY, 0, 0, (int) (minScrollY), (int) (maxScrollY));
			    	}
			    	return false;
				}
			   		 
				public boolean onDown(MotionEvent e) {
					return false;
				}
		    });
	    	
		
	    }
	
}
