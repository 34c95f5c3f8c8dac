/*
 * Shows an update prompt over a dark tint, with store, later and close buttons. draw animates the
 * dialog in while showing is true, and animates it out once a button callback or reset clears that
 * flag. When the closing tween finishes, draw restores the flags, resets the tweens and returns to
 * the menu. Every dismissal also saves the current time under LAST_UPDATE_CALL. createButtons must
 * run before draw or touch handling, because both dereference the buttons.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

public class UpdateScreen implements Screen{

	MenuButton closeButton;
	MenuButton updateButton;
	MenuButton laterButton;
	boolean updateClicked = false;
	
	boolean visible=true;
	boolean showing=true;
	
	public Tween openAnim = new Tween();
	Tween closeAnim = new Tween();
	Tween pulseAnim = new Tween();
	
	ImageSprite dialogSprite;
	
	public UpdateScreen(Context c){		
		// Starting bounds only; draw calls setBounds every frame and replaces them.
		dialogSprite = new ImageSprite(R.drawable.user_info_alert, 520, 280, 240, 160, 160, 100);

	}
	
	public void createButtons(){
		closeButton = new MenuButton("btn_alert_close.png");
		// Placeholder bounds; draw repositions all three buttons against the dialog each frame.
		closeButton.storeBounds(314, 112, 22, 22, 0.5f, 0.5f);
		
		closeButton.setEnabled(true);
		ResultCallback closeButtonClick = new ResultCallback(){

			@Override
			public void onResult(MenuButton caller) {				
				SoundManager.playSound(SoundManager.clickSound);
				// Clearing showing switches draw to the closing tween; the return to the menu
				// happens there once that tween finishes.
				showing=false;
				GameSettings.getPrefs().putLong("LAST_UPDATE_CALL", System.currentTimeMillis(),true);
				SoundManager.playSound(SoundManager.menuSound);
			}			
		};
		closeButton.setClickListener(closeButtonClick);
		
		
		updateButton = new MenuButton(R.drawable.update);	
		updateButton.setEnabled(true);		
		updateButton.setBoundsWithPivot(200,250, 48,24,0.5f,0.5f);

		ResultCallback updateButtonClick = new ResultCallback(){

			@Override
			public void onResult(MenuButton caller) {
				SoundManager.playSound(SoundManager.clickSound);
				// Opens the store listing for this app's own package through the market URI
				// scheme.
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id="+SpriteManager.context.getPackageName()));
						try {
							SpriteManager.context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							// No app can open the store link; the prompt still closes.
						}
						GameSettings.getPrefs().putLong("LAST_UPDATE_CALL", System.currentTimeMillis(),true);				
						updateClicked=true;
						showing=false;
			}			
		};
		updateButton.setClickListener(updateButtonClick);


		laterButton = new MenuButton(R.drawable.later);	
		laterButton.setEnabled(true);	
		laterButton.setBoundsWithPivot(280,250, 48,24,0.5f,0.5f);

		ResultCallback laterButtonClick = new ResultCallback(){


			@Override
			public void onResult(MenuButton caller) {	
				SoundManager.playSound(SoundManager.clickSound);
				GameSettings.getPrefs().putLong("LAST_UPDATE_CALL", System.currentTimeMillis(),true);				
				updateClicked=true;
				showing=false;
			}

		};
		laterButton.setClickListener(laterButtonClick);



	}

	@Override
	public void draw(){	
		SpriteManager.drawSprite(R.drawable.black_tint, new float[]{0,0,480,320,0.5f});

		float opened = 1;
		// opened comes from the open tween while showing and from the close tween after dismissal;
		// it scales only the dialog's vertical centre.
		if(showing)opened = openAnim.animate(10, 0.5f, 1,3,1);
		else opened = closeAnim.animate(10, 1, 3,8,0);
		// With opened = 0.5 the dialog is centred at y = 80 instead of 160; x, size and pivot stay
		// fixed.
		dialogSprite.setBounds(240, 160f*opened, 180, 100, 0.5f, 0.5f);
		// The returned array is read below as left, top, width and height, and it places the text
		// and buttons so they move with the dialog.
		float[] dialogSpriteBounds = SpriteManager.drawSpriteScaled(dialogSprite.imageRes, true, new float[]{dialogSprite.centerX, dialogSprite.centerY, dialogSprite.spriteWidth, dialogSprite.spriteHeight, 0.5f, 0.5f});
		
		SpriteManager.pushMatrix();

		TextStyles.outlinedBlueFont.drawText(""+"New Update!", dialogSpriteBounds[0]+dialogSpriteBounds[2]*0.5f, dialogSpriteBounds[1]+dialogSpriteBounds[3]*0.08f, 0.45f, -3, -1, 0);		
		TextStyles.outlinedBlueFont.drawText(""+"* New features.", dialogSpriteBounds[0]+dialogSpriteBounds[2]*0.05f, dialogSpriteBounds[1]+dialogSpriteBounds[3]*0.25f, 0.4f, -3, -1, 2);		
		TextStyles.outlinedBlueFont.drawText(""+"* Several improvements", dialogSpriteBounds[0]+dialogSpriteBounds[2]*0.05f, dialogSpriteBounds[1]+dialogSpriteBounds[3]*0.40f, 0.4f, -3, -1, 2);		
		TextStyles.outlinedBlueFont.drawText(""+"    & bug fixes.", dialogSpriteBounds[0]+dialogSpriteBounds[2]*0.05f, dialogSpriteBounds[1]+dialogSpriteBounds[3]*0.55f, 0.4f, -3, -1, 2);		
		TextStyles.outlinedBlueFont.drawText(""+"* Update & Have Fun!", dialogSpriteBounds[0]+dialogSpriteBounds[2]*0.05f, dialogSpriteBounds[1]+dialogSpriteBounds[3]*0.70f, 0.4f, -3, -1, 2);		
		SpriteManager.popMatrix();

		float pulseScale = pulseAnim.animate(10,0, 1,10,4);
		// Close sits at 96% of the width and 1% of the height, near the top-right corner; update
		// and later sit at 25% and 75% across, 95% down.
		closeButton.storeBounds(dialogSpriteBounds[0]+dialogSpriteBounds[2]*0.96f, dialogSpriteBounds[1]+dialogSpriteBounds[3]*0.01f, closeButton.width, closeButton.height, 0.5f, 0.5f);
		closeButton.drawTextScaled(pulseScale);

		updateButton.storeBounds(dialogSpriteBounds[0]+dialogSpriteBounds[2]*0.25f, dialogSpriteBounds[1]+dialogSpriteBounds[3]*0.95f, updateButton.width, updateButton.height, 0.5f, 0.5f);
		updateButton.drawScaled(pulseScale);

		laterButton.storeBounds(dialogSpriteBounds[0]+dialogSpriteBounds[2]*0.75f, dialogSpriteBounds[1]+dialogSpriteBounds[3]*0.95f, laterButton.width, laterButton.height, 0.5f, 0.5f);
		laterButton.drawScaled(pulseScale);

		
		// Runs once per dismissal: showing is set back to true straight away, so the condition
		// fails on later frames. The tweens are reset so the next showing animates from the start.
		if(closeAnim.isDone() && !showing){
			showing=true;
			MenuScreen.goToMenu();
			MenuScreen.adsEnabled=false;
			pulseAnim.reset();
			MenuScreen.setScreen(100);
			openAnim.reset();
			closeAnim.reset();
			visible=true;	
		}
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		// Only down (type 0) and up (type 1) are forwarded; moves and other actions are ignored.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handleTouch(event.getX(), event.getY(), 0);
			break;
		case MotionEvent.ACTION_UP:
			handleTouch(event.getX(), event.getY(), 1);
			break;
		}
	}
	
	/**
	 * Every button receives every touch point, and each button decides whether the point concerns
	 * it.
	 */
	public void handleTouch(float x, float y, int type){
		closeButton.onTouch(x, y, type);
		updateButton.onTouch(x, y, type);
		laterButton.onTouch(x, y, type);
	}

	/**
	 * Records the prompt as shown and clears showing, so the next draw plays the closing tween and
	 * then returns to the menu.
	 */
	@Override
	public void reset() {		
		GameSettings.getPrefs().putLong("LAST_UPDATE_CALL", System.currentTimeMillis(),true);
		MenuScreen.adsEnabled=false;
		showing=false;
		
	}

}
