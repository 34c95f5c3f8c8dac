/*
 * Shows a modal box asking the player to connect to Facebook, with a connect button and a close
 * button. The box slides in from above while showing is true, and slides out below once either
 * button or reset clears that flag. When the slide-out ends, draw returns to the menu and rearms
 * the tweens for the next opening. The connect button also starts a login and sets
 * connectRequested, so a later frame that finds the player logged in shows a message once.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.Context;
import android.view.MotionEvent;

import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

public class FacebookConnectScreen implements Screen {

    MenuButton closeButton;
    MenuButton fbConnectButton;
    boolean connectRequested = false;
    boolean active = true;
    boolean showing = true;
	public Tween showTween=new Tween();   
    Tween hideTween = new Tween();
    Tween idleTween=new Tween();

	ImageSprite alertBox; 

	/**
	 * Draws the alert sprite once right away and keeps its sprite data in alertBox for the
	 * per-frame drawing.
	 */
	public FacebookConnectScreen( Context context){
		
		SpriteManager.drawSprite(R.drawable.user_info_alert, new float[] {240,160,160,100,0.5f, 0.5f});
		alertBox= new ImageSprite(R.drawable.user_info_alert, 520,140*2,240,160,160,100);
		
		
	}
	/**
	 * Must run before draw or any touch, since both use these buttons.
	 */
	public void init() {
		
		
		closeButton = new MenuButton("btn_alert_close.png");
		closeButton.storeBounds(314,112,22,22,0.5f,0.5f);
		closeButton.setEnabled(true);
			
		closeButton.setClickListener(new ResultCallback() {
      		public void onResult(MenuButton m) {
				SoundManager.playSound(SoundManager.clickSound);
				showing = false;
					SoundManager.playSound(SoundManager.menuSound);
      		}
    	});
    	
		fbConnectButton = new MenuButton("btn_fbconnect.png");
		fbConnectButton.setEnabled(true);
		fbConnectButton.storeBounds(240,180,64,32,0.5f,0.5f);
	    fbConnectButton.setClickListener(new ResultCallback() {
	      public void onResult(MenuButton m) {
				
				SoundManager.playSound(SoundManager.clickSound);
				 FacebookManager.login();
				 connectRequested = true;
				 showing = false;
				
	      }
	    });
		
	}
	
	@Override
	public void draw() {
		
		if (connectRequested && FacebookManager.isLoggedIn()) {
    		GameRenderer.showMessageId(458);
    		connectRequested = false;
    	}
		float scale;
		SpriteManager.drawSprite(R.drawable.black_tint, new float[] {0,0,480,320,0.5f});
		// The scale moves the box only vertically: showTween takes its center y from 80 to 160,
		// and hideTween from 160 to 480, below the 320-high tint.
		if(showing){
			scale = showTween.animate(10,0.5f,1,3, 1);
		}else{
			scale = hideTween.animate(10,1f,3,8, 0);
		}
		alertBox.setBounds(240,160*scale,160,100,0.5f, 0.5f);
		
		// Text and buttons are placed at fractions of the rectangle returned here, so they follow
		// the box as it moves.
		float rect[] = SpriteManager.drawSpriteScaled(alertBox.imageRes
				, true
		        , new float[] {alertBox.centerX,alertBox.centerY,alertBox.spriteWidth,alertBox.spriteHeight, 0.5f, 0.5f});
		
		SpriteManager.pushMatrix();
		TextStyles.outlinedBlueFont.drawText("Connect  facebook  to"
	    		  ,rect[0] + rect[2] * 0.5f
	    		  ,rect[1] + rect[3] * 0.2f	  
	    		  ,0.45f
	    		  ,-3.5f
	    		  ,-1, 0);
		TextStyles.outlinedBlueFont.drawText("play  with  friends"
	    		 ,rect[0] + rect[2] * 0.5f
	    		  ,rect[1] + rect[3] * 0.35f
	    		  ,0.45f
	    		  ,-3.5f
	    		  ,-1, 0);
					
		SpriteManager.popMatrix();
		float lAlpha = idleTween.animate(10, 0, 1, 10, 4);
		// Close goes at 96% across and 1% down the box, and connect at 50% across and 70% down.
		closeButton.storeBounds(
	    		 rect[0] + rect[2] *  0.96f
	    		  ,rect[1] + rect[3] *0.01f	  
	    		 ,closeButton.width
	    		 ,closeButton.height,0.5f, 0.5f);
		closeButton.drawTextScaled(lAlpha);
		
		fbConnectButton.storeBounds( 
	    		rect[0] + rect[2] *  0.5f
	    		  ,rect[1] + rect[3] * 0.7f
	    		  ,fbConnectButton.width
	    		  ,fbConnectButton.height,0.5f, 0.5f);
		fbConnectButton.drawFrameScaled(lAlpha);
		
		
		
		// After the slide-out, switches to menu screen 100 and resets the tweens and showing so
		// the next opening slides in again.
		if (hideTween.isDone() && !showing) {
			showing = true;
		    MenuScreen.goToMenu();
		    MenuScreen.adsEnabled = false;
		    idleTween.reset();
			MenuScreen.setScreen(100);
			showTween.reset();
			hideTween.reset();
			
			active = true;
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dispatchTouch(event.getX(),event.getY(),MotionEvent.ACTION_DOWN);				
				break;
			case MotionEvent.ACTION_UP:
				dispatchTouch(event.getX(),event.getY(),MotionEvent.ACTION_UP);				
				break;
		}
		
	}
	
public void dispatchTouch(float x, float y, int eventType) {
    	
    	closeButton.onTouch(x, y, eventType);
    	fbConnectButton.onTouch(x, y, eventType);
    }

	@Override
	public void reset() {
		MenuScreen.adsEnabled = false;
		
		// Starts the slide-out; draw finishes the return to the menu.
		showing = false;
		
	}
	
}
