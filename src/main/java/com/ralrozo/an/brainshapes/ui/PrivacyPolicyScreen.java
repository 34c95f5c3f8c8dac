/*
 * Shows a privacy-policy prompt on a snow background with an OK button and a policy button. OK
 * stores acceptance in preferences and starts an exit, while the policy button opens
 * PrivacyPolicyDialog. After acceptance, draw fades the background from 1 to 0 and multiplies the
 * panel's y position from 1 to 3, so 160 becomes 480, below the 320-high screen. When the fade is
 * done it sets MenuScreen.pendingScreen and clears policyPending. Touches are ignored once
 * accepted.
 */
package com.ralrozo.an.brainshapes.ui;

import android.view.MotionEvent;

import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.layout.PrivacyPolicyDialog;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

public class PrivacyPolicyScreen implements Screen{
	
	private Tween acceptFade = new Tween();
	private Tween policyFade = new Tween();
	
	private float bgAlpha = 1;
	private ImageSprite alertPanel;
	private MenuButton acceptButton;
	private MenuButton policyButton;
	private boolean accepted;
	
	/**
	 * Fraction of the button pulse cycle, from 0 up to 1.
	 */
	private float pulseTime;
	private float panelScale = 1;
	
	public void init() {
		SpriteManager.loadResourceTexture(
				R.drawable.alert_tint,
				225,
				125);

		SpriteManager.loadResourceTexture(
				R.drawable.policybuttons,
				140,
				60);
		
		SpriteManager.loadResourceTexture(
				R.drawable.accept_button,
				140,
				60);
		
		SpriteManager.loadResourceTexture(
				R.drawable.pengiun_hold,
				128,
				128);

		acceptButton = new MenuButton(R.drawable.accept_button);
		acceptButton.setEnabled(true);
		acceptButton.setClickListener(new ResultCallback() {

			@Override
			public void onResult(MenuButton button) {

				SoundManager.playSound(SoundManager.clickSound);
				accepted = true;
				SoundManager.playSound(SoundManager.menuSound);
				GameSettings.getPrefs().putBoolean("policy accepted",true,true);
			}
		});
		
		policyButton = new MenuButton(R.drawable.policybuttons);
		policyButton.setEnabled(true);
		policyButton.setClickListener(new ResultCallback() {

			@Override
			public void onResult(MenuButton button) {

				SoundManager.playSound(SoundManager.clickSound);
				PrivacyPolicyDialog.show();
				SoundManager.playSound(SoundManager.menuSound);
			}
		});
		
		alertPanel = new ImageSprite(R.drawable.alert_rect_title, 640f, 400f, 240f, 160f, 220f, 120f);
	}

	public void draw() {
		
		if(accepted){
			bgAlpha = acceptFade.animate(10, 1f, 0f, 10, 30);
			panelScale = policyFade.animate(10, 1f, 3f, 5, 30);
		}
		SpriteManager.drawSprite(
				R.drawable.snow_bg,
				new float[] { 0, 320, 480, GameRenderer.scaleY(480, 320), bgAlpha,	0, 1 });

		alertPanel.setBounds(240, 160*panelScale, 220, 120, .5f, .5f);
		// Scaled panel position and size; the penguin, tint, text and buttons are placed at
		// fractions of them, so they move with the panel.
		final float[] panelPos = SpriteManager.toScaledSpriteArgs(new float[]{alertPanel.centerX, alertPanel.centerY, 
				alertPanel.spriteWidth, alertPanel.spriteHeight, .5f, .5f});
		
		SpriteManager.drawSpriteScaled(
				alertPanel.imageRes,
				true,
				new float[] { alertPanel.centerX, alertPanel.centerY, 
				alertPanel.spriteWidth, alertPanel.spriteHeight, .5f, .5f });
		
		//draw the penguin holding the panel edge
				SpriteManager.drawSprite(
						R.drawable.pengiun_hold,
						new float[] { panelPos[0]+panelPos[2]*.5f,
								panelPos[1]+panelPos[3]*-.1f,
								80,
								GameRenderer.scaleX(80), 
								.5f, .5f });

				SpriteManager.drawSprite(
						R.drawable.alert_tint,
						new float[] { panelPos[0]+panelPos[2]*.5f, 
								panelPos[1]+panelPos[3]*.5f, 
								150, 60, 
								.5f, .5f});
		
		SpriteManager.pushMatrix();
		
		TextStyles.outlinedBlackFont.drawText("" + "We have simplified our", panelPos[0]+panelPos[2]*.5f, panelPos[1]+panelPos[3]*.35f, .4f, -3.5f, -1,
				0);
		
		TextStyles.outlinedBlackFont.drawText("" + "privacy policy, please", panelPos[0]+panelPos[2]*.5f, panelPos[1]+panelPos[3]*.43f, .4f, -3.5f, -1,
				0);
		
		TextStyles.outlinedBlackFont.drawText("" + "accept by tapping 'OK'", panelPos[0]+panelPos[2]*.5f, panelPos[1]+panelPos[3]*.51f, .4f, -3.5f, -1,
				0);
		
		SpriteManager.popMatrix();
		
		//draw buttons
		pulseTime += (1f/1800f)*GameRenderer.getFrameDelta();
		if(pulseTime>=1) pulseTime = 0;
		
		// The OK button grows and shrinks by 0.5 around 60 by 30; at pulseTime 0.25, sin is 1,
		// giving 60.5 by 30.5.
		float pulseWidth = 60+ 1*.5f*(float)Math.sin(Math.PI*2*pulseTime);
		float pulseHeight = 30+ 1*.5f*(float)Math.sin(Math.PI*2*pulseTime);
		// Bounds are stored each frame because the panel and the pulse both move.
		acceptButton.storeBounds(
				panelPos[0]+panelPos[2]*.25f, 
				panelPos[1]+panelPos[3]*.85f,
				pulseWidth, pulseHeight, .5f, .5f);
		acceptButton.draw();
		
		policyButton.storeBounds(
				panelPos[0]+panelPos[2]*.75f, 
				panelPos[1]+panelPos[3]*.85f,
				65, 30, .5f, .5f);
		policyButton.draw();
		
		if(accepted){
			// The screen changes only after the background fade completes.
			if(acceptFade.isDone()){
				MenuScreen.pendingScreen = 99;
				MenuScreen.policyPending = false;
			}
		}
		
	}

	@Override
	public void onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN: {
			dispatchPointer(
					(int) ev.getX(),
					(int) ev.getY(),
					MotionEvent.ACTION_DOWN);

			break;
		}

		case MotionEvent.ACTION_UP: {
			dispatchPointer(
					(int) ev.getX(),
					(int) ev.getY(),
					MotionEvent.ACTION_UP);

			break;
		}
		}
	}

	public void dispatchPointer(int x, int y, int action) {

		// Once OK is accepted, neither button reacts, so acceptance cannot repeat.
		if(accepted) return;
		
		acceptButton.onTouch(x, y, action);
		policyButton.onTouch(x, y, action);
	}

	@Override
	public void reset() {
		
	}
}
