/*
 * Second-stage rating panel shown after the star prompt: draw() runs each frame, tinting the
 * screen and scaling the panel in with showTween while active, then out with dismissTween once a
 * button clears active. createButtons() must run before onTouch() or draw(), since both use the
 * buttons. The rate button opens the store listing and sets the static linkOpened flag, which the
 * next draw() writes to preferences and to RatePrompt.playstoreClicked. When dismissal finishes,
 * draw() clears RatePrompt's dialog and pending-launch flags and rewinds both tweens for reuse.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

class RateDialog{

	private MenuButton closeButton;

	private MenuButton rateButton;

	private int animStep = 0;
	/**
	 * Static so RatePrompt can reset it through the class; each new instance replaces it.
	 */
	static Tween fadeTween;
	Tween dismissTween;
	Tween showTween;
	Context context;
	private boolean shown = false;
	/**
	 * Set in the click callback and consumed by the next draw(), which saves the click.
	 */
	private static boolean linkOpened;



	ImageSprite panel;
	public boolean active;

	public RateDialog(Context context){
		this.context = context;
		fadeTween = new Tween();
		dismissTween = new Tween();
		showTween = new Tween();
		active = true;
		panel = new ImageSprite(R.drawable.user_info_alert, 480+40, 560/2, 360/2, 320/2, 380/2, 480/2);
	}
	public void createButtons(){
		closeButton = new MenuButton(R.drawable.btn_alert_close, 0);
		closeButton.setEnabled(true);
		closeButton.setBoundsWithPivot(286, 230, 64/2, 64/2, 0.5f, 0.5f);
		closeButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton button) {
				SoundManager.playSound(SoundManager.clickSound);
				active = false;
				SoundManager.playSound(SoundManager.menuSound);
			}
		});
		rateButton = new MenuButton("btn_blank_brown.png");
		rateButton.setEnabled(true);
		rateButton.storeBounds(320/2, 330/2, 256/2, 88/2, 0.5f, 0.5f);
		rateButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton button) {
				active = false;
				linkOpened = true;
				// The market: URI points at this app's own store page, built from the runtime
				// package name.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ context.getPackageName()));
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app on this device can open the store link.
				}
			}
		});	
	}

	public boolean onTouch(float x, float y, int id){
		int tx = (int)x;
		int ty = (int)y;
		// Both buttons receive every touch and each checks its own bounds; the method always
		// reports the touch as consumed.
		closeButton.onTouch(tx, ty, id);
		rateButton.onTouch(tx, ty, id);
		return true;
	}

	public void draw()
	{
		SpriteManager.drawSprite(R.drawable.black_tint, new float[]{0, 0, 480, 320, 0.5f});
		float curX, curY;
		if(linkOpened){
			GameSettings.getPrefs().putBoolean("rate_it_playstore_clicked", true, true);
			RatePrompt.playstoreClicked = true;
			linkOpened = false;
		}

		float scale;
		if(active)
		{
			// While showing, scale rises from 0 to 1 and the panel's y is multiplied by it, so the
			// panel slides down from the top to y 160.
			scale = showTween.animate(10, 0.0f, 1.0f, 5, 1);
		}else
		{
			// Dismissal drives scale from 1 to 3, moving the panel centre from 160 to 480, below
			// the 320-high screen.
			scale = dismissTween.animate(10, 1.0f, 3.0f, 5, 0);
		}

		curX = 360/2;
		curY = 320/2 * scale;

		panel.setBounds(curX, curY, 380/2, 280/2, 0.5f, 0.5f);
		// The returned array is read as the drawn rectangle: text rows sit at 20%, 35%, 43% and
		// 50% of imgData[3] below imgData[1].
		float imgData[] = SpriteManager.drawSpriteScaled(panel.imageRes, true, new float[]{panel.centerX, panel.centerY, panel.spriteWidth,  panel.spriteHeight, 0.5f, 0.5f});
		SpriteManager.pushMatrix();
		curY = imgData[1]+imgData[3]*0.2f;
		TextStyles.smallLemonFont.drawText("Enjoying Brain Shapes?", curX, curY, 0.45f, -3, Color.WHITE, 0);
		curY = imgData[1]+imgData[3]*0.35f;
		TextStyles.outlinedBlueFont.drawText(""+"We appreciate your Reviews", curX, curY, 0.4f, -5 ,Color.WHITE, 0);
		curY = imgData[1]+imgData[3]*0.43f;
		TextStyles.outlinedBlueFont.drawText(""+"and Ratings. It will help us in", curX, curY, 0.4f, -5, Color.WHITE, 0);
		curY = imgData[1]+imgData[3]*0.5f;
		TextStyles.outlinedBlueFont.drawText(""+"improving this game", curX, curY, 0.4f, -5, Color.WHITE, 0);
		SpriteManager.popMatrix();

		// Buttons are laid out and drawn only after the show animation ends and only while active,
		// so they never appear mid-slide.
		if(active && showTween.isDone())
		{
			closeButton.setBoundsWithPivot(534/2, 180/2, 44/2, 44/2, 0.5f, 0.5f);
			closeButton.drawFrame();
			rateButton.storeBounds(360/2, 400/2, 131/2, 67.5f/2, 0.5f, 0.5f);
			rateButton.drawLabel("Rate Now", rateButton.x, rateButton.y-3, 0, 1f, 0.5f, 1866, 0.5f);
		}

		// Rewinding both tweens lets the next activation replay the show animation from the start.
		if(this.dismissTween.isDone() && !this.active)
		{
			RatePrompt.dialogActive = false;
			RatePrompt.launchPending = false;
			dismissTween.reset();
			showTween.reset();
		}
	}
}
