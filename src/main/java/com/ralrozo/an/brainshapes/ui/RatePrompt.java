/*
 * Star-rating prompt and its hand-off to RateDialog, coordinated through static flags.
 * shouldShowRate() uses a launch counter and last-launch time in preferences to decide whether to
 * show it and sets launchPending. init() must run before touches or drawing. Tapping a star
 * records the count and, one second later on a Timer thread, sets timerFired; the next
 * drawPrompt() acts on it: up to three stars opens SendEmailActivity, four just closes, five opens
 * the store or, when GameActivity.serverInfo2 is "1", activates RateDialog once the prompt's
 * fade-out ends.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

import java.util.Timer;
import java.util.TimerTask;

public class RatePrompt {
	private MenuButton closeButton;
	private MenuButton starButtons[];
	static boolean playstoreClicked;
	public static boolean promptActive;
	public static boolean dialogActive;

	private int starCount = 0;
	boolean starSelected = false;
	/**
	 * Horizontal fractions of the panel width for the five stars, spaced 0.15 apart and centred on
	 * 0.5.
	 */
	float[] starPositions = {0.2f, 0.35f, 0.5f, 0.65f, 0.8f};
	static boolean rateClicked;
	boolean sentToMarket = false;
	public static boolean launchPending;
	static boolean readyToClose = true;
	Context context;
	Tween timer;
	Tween fadeIn;
	Tween fadeOut;
	public ImageSprite panel;
	public RateDialog rateDialog;
	/**
	 * Bridge from the one-second timer task to the next drawPrompt() call.
	 */
	private static boolean timerFired;
	private static boolean rateReady;
	/**
	 * Clearing this switches drawPrompt() to the fade-out, and the prompt ends when that finishes.
	 */
	public boolean promptOpen = true;

	public RatePrompt(Context context) {
		this.context = context;
		timer = new Tween();
		fadeIn = new Tween();
		fadeOut = new Tween();
		panel = new ImageSprite(R.drawable.user_info_alert, 480+40, 560/2, 360/2, 320/2, 320/2, 200/2);
		// Restores whether a rating was already recorded in an earlier session.
		rateClicked = GameSettings.getPrefs().getBoolean("rate_it_clicked", false, false);
		GameSettings.getPrefs().getInt("rate_it_count", 0, false);
		GameSettings.getPrefs().getLong("rate_it_last_time_shown", 0L, false);
		rateDialog = new RateDialog(context);
		promptActive=true;
		dialogActive = false;
		playstoreClicked = GameSettings.getPrefs().getBoolean("rate_it_playstore_clicked", false, false);
		timer.reset(); //reset timer
	}

	public void init()
	{
		rateDialog.createButtons();
		closeButton = new MenuButton(R.drawable.btn_alert_close, 0);
		closeButton.setEnabled(true);
		closeButton.setMirrored(true);
		closeButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton button) {
				SoundManager.playSound(SoundManager.clickSound);
				promptOpen = false;
				SoundManager.playSound(SoundManager.menuSound);
			}
		});


		// create star buttons 
		starButtons = new MenuButton[5];

		for(int i = 0; i<5; i++)
		{
			starButtons[i] = new MenuButton(R.drawable.star_empty, 0);
			starButtons[i].setBoundsWithPivot(90+i*30, 320, 40/2, 40/2, 0.5f, 0.5f);
			starButtons[i].setMirrored(true);
			starButtons[i].setEnabled(true);
		}

		for (int j = 0; j < 5; j++) {
			// Copying the index into a final local gives each listener its own star number; star j
			// sets starCount to j+1.
			final int index = j;
			starButtons[j].setClickListener(new ResultCallback() {
				@Override
				public void onResult(MenuButton button) {
					// starSelected stops onStarTouch forwarding to the stars, so the choice locks
					// after the first tap.
					starSelected  = true;
					starCount = index+1;
					// Each tap makes a new Timer whose task runs after 1000 ms on the timer's
					// thread, rewinds the timer tween and sets timerFired for drawPrompt().
					Timer timer = new Timer(); //create interval
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							RatePrompt.this.timer.reset();
							timerFired = true;
						}
					};
					timer.schedule(task, 1000); // one second
				}
			});	
		}

		// Provisional bounds: drawPrompt() recomputes each star's position from the panel every
		// frame.
		for(int j = 0; j<5; j++)
		{
			starButtons[j].setBoundsWithPivot(90+j*30, 400/2, 40/2, 40/2, 0.5f, 0.5f);
			starButtons[j].setEnabled(true);
		}
		rateDialog.createButtons();
	}

	public void hideDialog(){
		rateDialog.active = false;
	}

	public boolean onTouch (float x, float y, int id){
		// The prompt takes priority; the dialog gets touches only after the prompt has ended and
		// dialogActive is set.
		if(promptActive){
			onStarTouch(x, y, id);
		}else if(dialogActive){
			rateDialog.onTouch(x, y, id);
		}
		return true;
	}

	public boolean onStarTouch(float x, float y, int id){
		int tx = (int)x;
		int ty = (int)y;
		closeButton.onTouch(tx, ty, id);
		if(!starSelected)
		{
			for(int i = 0; i<5; i++)
			{
				starButtons[i].onTouch(tx, ty, id);
			}
		}
		return true;
	}

	public void handleTouch(MotionEvent event){
		// Down is sent with id 0 and up with id 1; each event reaches onStarTouch directly and,
		// while promptActive, again through onTouch.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			onTouch(event.getX(), event.getY(), 0);
			onStarTouch(event.getX(), event.getY(), 0);
			break;
		case MotionEvent.ACTION_UP:
			onTouch(event.getX(), event.getY(), 1);
			onStarTouch(event.getX(), event.getY(), 1);
			break;
		}
	}

	/**
	 * Without internet it never shows, and a counter of 7 or more stops it for good. Counts 1 to 3
	 * need more than 2 days since the last launch, 4 to 6 more than 7 days; for example count 4
	 * with a launch 8 days ago passes, bumps the count to 5, restamps the time and returns true.
	 * Count 0 is bumped and stamped at once, and with gap 0 the time check passes only once the
	 * clock has moved past the time just stored.
	 */
	public static boolean shouldShowRate()
	{
		if(!Ad_Handler.hasInternetConn(SpriteManager.context)){
			return false;
		}
		int page = GameSettings.getPrefs().getInt("n Total Rate it Count", 0, true);
		// 86,400,000 fits in an int, and because OneDay is a long the later multiplication by gap
		// is done in long.
		long OneDay = 1000*60*60*24;
		if(page<7)
		{
				int gap = 0;
				switch (page) {
				case 0:
					GameSettings.getPrefs().putInt("n Total Rate it Count", GameSettings.getPrefs().getInt("n Total Rate it Count", 0, false)+1, false);
					GameSettings.getPrefs().putLong("LAST RATE IT ALERT LAUNCH", System.currentTimeMillis(), false);
					GameSettings.getPrefs().save();
					launchPending = true;
					break;
				case 1:
				case 2:
				case 3:
					gap = 2;
					break;
				case 4:
				case 5:
				case 6:
					gap = 7;
					break;
				}
				// A missing timestamp defaults to now, giving a difference of zero, so it never
				// triggers on its own.
				if(System.currentTimeMillis() - GameSettings.getPrefs().getLong("LAST RATE IT ALERT LAUNCH", System.currentTimeMillis(), true) > (OneDay)*gap)
				{
					GameSettings.getPrefs().putInt("n Total Rate it Count", (GameSettings.getPrefs().getInt("n Total Rate it Count", 0, false)+1), false);
					GameSettings.getPrefs().putLong("LAST RATE IT ALERT LAUNCH", System.currentTimeMillis(), false);
					GameSettings.getPrefs().save();
					launchPending = true;
					return true;
				}
		}
		return false;
	}

	public void draw(){
		// The dialog stage draws only when serverInfo2 is "1", matching the branch in drawPrompt()
		// that activates it.
		if(dialogActive && GameActivity.serverInfo2.equals("1"))
		{
			SpriteManager.drawSprite(R.drawable.black_tint, new float[]{0, 0, 480, 320, 0.5f});
			rateDialog.draw();
		}
		if(promptActive)
		{
			SpriteManager.drawSprite(R.drawable.black_tint, new float[]{0, 0, 480, 320, 0.5f});
			drawPrompt();
		}
	}

	public void drawPrompt()
	{

		SpriteManager.drawSprite(R.drawable.black_tint, new float[]{0, 0, 480, 320, 0.5f});
		float curX, curY, scale;
		// timerFired is cleared first so a star choice is handled on a single frame.
		if(timerFired)
		{
			timerFired = false;
			// One to three stars: mark the rating as done in preferences and open the feedback
			// form with the star count as text.
			if(starCount<=3)
			{
				//SEND MAIL
				GameActivity.logRateItEvent(starCount);
				rateClicked = true;
				playstoreClicked = true;
				GameSettings.getPrefs().putBoolean("rate_it_clicked", rateClicked, false); // store as clicked
				GameSettings.getPrefs().putBoolean("rate_it_playstore_clicked", true, false);
				GameSettings.getPrefs().save();
				dialogActive = false;
				promptOpen = false;
				Intent mIntent = new Intent(context, SendEmailActivity.class);  
				mIntent.putExtra("stars", ""+starCount);
				context.startActivity(mIntent);
			}else if(starCount==4)
			{	
				//CLOSE
				GameActivity.logRateItEvent(starCount);
				rateClicked = true;
				playstoreClicked = true;
				GameSettings.getPrefs().putBoolean("rate_it_clicked", rateClicked, false); // store as clicked
				GameSettings.getPrefs().putBoolean("rate_it_playstore_clicked", true, false);
				GameSettings.getPrefs().save();		
				dialogActive = false;
				promptOpen = false;
			}else
			{
				// Five stars: without the server flag, go straight to the store page; with it,
				// close the prompt and let the end of the fade-out hand over to RateDialog, which
				// offers the store link.
				if(!GameActivity.serverInfo2.equals("1"))
				{
					GameActivity.logRateItEvent(starCount);
					GameSettings.getPrefs().putBoolean("rate_it_clicked", rateClicked, true);
					promptOpen = false;
					sentToMarket = true;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ context.getPackageName()));
					try {
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No app on this device can open the store link.
					}
				}else{
					GameActivity.logRateItEvent(starCount);
					// Rewind the dialog's static tween before the dialog is shown.
					RateDialog.fadeTween.reset();
					rateClicked = true;
					GameSettings.getPrefs().putBoolean("rate_it_clicked", rateClicked, true); // store as clicked
					promptOpen = false;
					sentToMarket = true;
				}
			}
		}

		if(promptOpen)
		{
			scale = fadeIn.animate(10, 0.0f, 1.0f, 5, 1);
		}else
		{
			scale = fadeOut.animate(10, 1.0f, 3.0f, 5, 0);
		}

		curX = 360/2;
		// At scale 1 the panel centre sits at y 160; fading out to 3 pushes it to 480, off the
		// 320-high screen.
		curY = 320/2 * scale;
		panel.setBounds(curX, curY, 320/2, 200/2, 0.5f, 0.5f);
		float imgData2[] = new float[]{panel.centerX, panel.centerY, panel.spriteWidth, panel.spriteHeight, 0.5f, 0.5f};
		// The converted array is read as x, y, width and height, and the text, close button and
		// stars are placed as fractions of it.
		imgData2 = SpriteManager.toScaledSpriteArgs(imgData2);
		SpriteManager.drawSpriteScaled(panel.imageRes, true, new float[]{panel.centerX, panel.centerY, panel.spriteWidth,  panel.spriteHeight, 0.5f, 0.5f});
		SpriteManager.pushMatrix();


		curX = imgData2[0]+imgData2[2]*0.5f;
		curY = imgData2[1]+imgData2[3]*0.15f;
		TextStyles.outlinedBlueFont.drawText(""+"How would you like to", curX, curY, 0.4f, -3.5f ,Color.WHITE, 0);
		curX = imgData2[0]+imgData2[2]*0.5f;
		curY = imgData2[1]+imgData2[3]*0.3f;
		TextStyles.outlinedBlueFont.drawText(""+"rate your experience?", curX, curY, 0.4f, -3.5f, Color.WHITE, 0);
		SpriteManager.popMatrix();

		// The close button appears only after the fade-in completes and while the prompt is open.
		if(fadeIn.isDone() && promptOpen)
		{
			curX = imgData2[0]+imgData2[2]*0.96f;
			curY = imgData2[1]+imgData2[3]*0.01f;
			closeButton.setBoundsWithPivot(curX, curY, 44/2, 44/2, 0.5f, 0.5f);
			closeButton.draw();
		}

		for(int i = 0;i<5;i++)
		{ 
			curX = imgData2[0]+imgData2[2]*starPositions[i];
			curY = imgData2[1]+imgData2[3]*0.7f;			
			starButtons[i].setBoundsWithPivot(curX, curY,40/2, 40/2, 0.5f, 0.5f);
			SpriteManager.pushMatrix();
			starButtons[i].draw();
			SpriteManager.popMatrix();
		}

		// Overlay a filled star on each of the first starCount slots; for example starCount 4
		// fills the slots at 0.2 to 0.65 of the width.
		if(starCount!=0)
		{
			for(int i=1;i<=starCount;i++)
			{
				curX = imgData2[0]+imgData2[2]*starPositions[i-1];
				curY = imgData2[1]+imgData2[3]*0.7f;
				SpriteManager.drawRegion(-1743015364, "star_300x100.png", new float[]{curX, curY, 22, GameRenderer.scaleX(22), 0, 0, 0.33f, 1, 0.5f, 0.5f});	
			}
		}



		// Fade-out finished: end the prompt and rewind both tweens so it can reopen from the
		// start; a five-star choice with serverInfo2 "1" activates RateDialog, and any other
		// outcome clears launchPending.
		if(fadeOut.isDone() && !promptOpen)
		{
			promptActive=false;
			readyToClose = true;
			promptOpen = false;
			fadeOut.reset();
			fadeIn.reset();

			if(sentToMarket && GameActivity.serverInfo2.equals("1"))
			{
				dialogActive = true;
				rateDialog.active = true;
			}else{
				launchPending = false;
			}
		}
	}

}
