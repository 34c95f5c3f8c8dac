/*
 * Shows a modal hint panel for the current chapter and level, where the player spends coins to
 * unlock each hint and then opens it on an enlarged board. initialize must run before draw or
 * touch handling, because it builds the per-hint coin and show buttons that those methods index.
 * draw and drawInfoPanel advance the open and close tweens every frame, and once a close tween
 * finishes, draw resets the tweens and flags so the panel or board can open again. Unlock state is
 * kept in preferences through the static helpers, keyed by chapter, level and one-based hint
 * number.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.Context;
import android.view.MotionEvent;

import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.checksum.HintChecksums;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

public class HintDialog implements Screen {
	float slideProgress;
	float boardProgress;
	public ImageSprite infoPanel;
	MenuButton[] coinButtons;
	MenuButton[] hintButtons;
	public MenuButton backButton;
	public MenuButton closeButton;
	int level = 1;
	int chapter = 1;
	public boolean boardVisible = false;
	public boolean panelOpen = true;
	public boolean infoVisible = true;
	int hintCount = 0;
	int selectedHint = 0;
	public Tween panelOpenAnim = new Tween();
	public Tween panelCloseAnim = new Tween();
	public Tween hintTextAnim = new Tween();
	public Tween boardOpenAnim = new Tween();
	public Tween boardCloseAnim = new Tween();
	public Tween coinTextAnim = new Tween();
	float infoWidth;
	public static boolean hintPurchased;

	public HintDialog(Context g) {
		hintPurchased = false;
	}

	public void initialize() {
		
		// The selection screens report zero-based indices, while preference keys and asset names
		// use one-based chapter and level numbers.
		chapter = PackSelectScreen.getPageIndex()+1;
		level = LevelSelectScreen.getSelectedLevel() + 1;
		hintCount = getHintCount(chapter, level);
		
		backButton = new MenuButton(R.drawable.btn_alert_close);
		backButton.setEnabled(true);
		backButton.setClickListener(new ResultCallback() {
			@Override
			public void onResult(MenuButton button) {
				backButton.setEnabled(false);
				SoundManager.playSound(SoundManager.clickSound);
				panelOpen = false;
				LevelScreen.worldRunning = true;
				SoundManager.playSound(SoundManager.menuSound);
			}
		});
		closeButton = new MenuButton(R.drawable.btn_alert_close);
		closeButton.storeBounds(368, 75, 25, 25, 0.5f, 0.5f);
		closeButton.setEnabled(true);
		closeButton.setClickListener(new ResultCallback() {
			
			@Override
			public void onResult(MenuButton button) {
				closeButton.setEnabled(false);
				SoundManager.playSound(SoundManager.clickSound);
				infoVisible = false;
				SoundManager.playSound(SoundManager.menuSound);
			}
		});
		float x = 240;

		// With zero hints the button arrays stay null, and this is safe only because every later
		// loop over them is bounded by hintCount and so does not run.
		if(hintCount >0){
			preloadHints(chapter,level);
			coinButtons = new MenuButton[hintCount];
			hintButtons = new MenuButton[hintCount];
			
			if (hintCount == 1) {
				backButton.storeBounds(293, 110, 25, 25, 0.5f, 0.5f);
				infoWidth = 120;
			} else if (hintCount == 2) {
				backButton.storeBounds(312, 110, 25, 25, 0.5f, 0.5f);
				x = 210;
				infoWidth = 160;
			} else {
				backButton.storeBounds(350, 110, 25, 25, 0.5f, 0.5f);
				// Example with 3 hints: 3 / 2 is integer division giving 1, so x = 240 - 60 = 180
				// and infoWidth = 240, which places the buttons at 180, 240 and 300.
				x = 240 - (int)Math.ceil(hintCount / 2) * 60;
				infoWidth = 80 * hintCount;
			}
			
			infoPanel = new ImageSprite(R.drawable.user_info_alert, 520, 280,240, 160, infoWidth, 100);
			// buttons are laid out 60 apart, starting at x
			float coinX = x;
			for (int i = 0; i < hintCount; i++) {
				coinButtons[i] = new MenuButton("btn_blank_brown_coin.png");
				coinButtons[i].setEnabled(true);
				coinButtons[i].storeBounds(coinX, 186, 50, GameRenderer.scaleY(50, 30), 0.5f, 0.5f);
				// Copies are made for the listener: slot indexes the arrays and SIZES, and next is
				// the one-based hint number used in preference keys.
				final int slot = i;
				final int next = i + 1;
				coinButtons[i].setClickListener(new ResultCallback() {
					@Override
					public void onResult(MenuButton button) {
						
						SoundManager.playSound(SoundManager.clickSound);
						// The price for a slot is Screen.SIZES[slot]; if the player has enough
						// coins it is deducted and the unlock is saved, otherwise the purchase
						// overlay flags are raised instead.
						if (GameRenderer.playerData.getCoinsFromActivity() >= Screen.SIZES[slot]) {
							GameRenderer.playerData.setCoinsAndSync(-Screen.SIZES[slot]);
							markHintRevealed(chapter, level, next);
							hintPurchased = true;
							// Swapping which button is enabled changes both touch routing in
							// handleTouch and the label drawInfoPanel shows for this slot, from
							// the price to "Show".
							coinButtons[slot].setEnabled(false);
							hintButtons[slot].setEnabled(true);
							selectedHint = next;
						} else {
							LevelScreen.inAppOpen = true;
							MenuScreen.hud.coinsAlertOpen = true;
							LevelSelectScreen.isShowingOverlay = true;
							PurchaseScreen.setCurrentScreen(109);
						}
						SoundManager.playSound(SoundManager.menuSound);
					}
				});
				coinX += 60;
			}
			for (int i = 0; i < hintCount; i++) {
				hintButtons[i] = new MenuButton("btn_blank_brown.png");
				hintButtons[i].setEnabled(false);
				// Show buttons start at the same x and step by the same 60 as coin buttons, so
				// each pair overlaps and only the enabled one of the pair takes touches.
				hintButtons[i].storeBounds(x, 186, 50, GameRenderer.scaleY(50, 25), 0.5f, 0.5f);
				final int nextHint = i + 1;
				hintButtons[i].setClickListener(new ResultCallback() {
					@Override
					public void onResult(MenuButton button) {
						closeButton.setEnabled(true);
						SoundManager.playSound(SoundManager.clickSound);
						selectedHint = nextHint;
						boardVisible = true;
						SoundManager.playSound(SoundManager.menuSound);
					}
				});
				x += 60;
			}
		}

		
		// Restores hints unlocked in earlier sessions so that their slots open already showing
		// "Show".
		for (int i = 0; i < hintCount; i++) {
			if (isHintRevealed(chapter, level, i + 1)) {
				hintButtons[i].setEnabled(true);
				coinButtons[i].setEnabled(false);
			}
			
		}

		// Setting panelOpen makes drawInfoPanel play the open tween instead of the close tween.
		panelOpen = true;
	}

	@Override
	public void draw() {
		SpriteManager.drawSprite(R.drawable.black_tint, new float[] { 0, 0,
				480, 320, 0.5f });
		drawInfoPanel();
		if (boardVisible) {
			// infoVisible turning false, as set by the close button, switches the board from
			// growing to shrinking.
			if(infoVisible){
				boardProgress = boardOpenAnim.animate(10, 0, 1, 3, 30);
			}else{
				boardProgress = boardCloseAnim.animate(10, 1, 0, 3, 30);
			}
			SpriteManager.drawSprite(R.drawable.alert_board, new float[] { 240,
					160, 278, 180 * boardProgress, 0.5f, 0.5f });
			String hintName = "hint/p" + chapter + "l" + level + "_" + selectedHint + ".pkm";
			int hintTexture = HintChecksums.checksums.get(hintName);
			// The scissor keeps the hint image inside the board area while boardProgress scales
			// its height.
			SpriteManager.setScissorRect(120, 79, 240,160);
			SpriteManager.drawSprite(hintTexture, new float[] { 240, 159, 260,
					160 * boardProgress, 0.5f, 0.5f });
			SpriteManager.clearScissor();
			// The close button fades in only after the board has fully opened.
			if (infoVisible && boardOpenAnim.isDone()) {
				float alpha = coinTextAnim.animate(10, 0, 1, 10, 4);
				closeButton.drawScaledXY(alpha, 1);
			}
		}
		if(LevelScreen.inAppOpen){
			MenuScreen.hud.draw();
		}
		// When the panel has finished closing, the tweens are reset and panelOpen is restored so
		// the next open replays, and clearing LevelScreen.hintOpen dismisses the dialog.
		if(panelCloseAnim.isDone() && !panelOpen){
			panelOpenAnim.reset();
			panelCloseAnim.reset();
			panelOpen = true;
			LevelScreen.hintOpen = false;
			hintTextAnim.reset();
		}
		
		// When the board has finished closing, it is hidden and its tweens and fade are reset,
		// returning control to the panel.
		if(boardCloseAnim.isDone() && !infoVisible){
			boardOpenAnim.reset();
			boardCloseAnim.reset();
			infoVisible = true;
			boardVisible = false;
			hintTextAnim.reset();
			coinTextAnim.reset();
		}
	}

	public void drawInfoPanel() {
		if(panelOpen){
			// slideProgress scales the panel's center y from 0 toward 160, so the panel slides
			// down into place.
			slideProgress = panelOpenAnim.animate(10, 0, 1, 5, 1);
		}else{
			slideProgress = panelCloseAnim.animate(10, 1, 0, 5, 0);
		}
		infoPanel.setBounds(240,
				160 * slideProgress, infoWidth, 100, 0.5f,0.5f);
		float[] bounds = new float[] { infoPanel.centerX, infoPanel.centerY,
				infoPanel.spriteWidth, infoPanel.spriteHeight, 0.5f, 0.5f };
		// The title is positioned in scaled screen coordinates, at half the panel width and
		// slightly above its top edge (-0.06 of its height).
		float[] panelBounds = SpriteManager.toScaledSpriteArgs(bounds);
		float stateX = panelBounds[0];
		float stateY = panelBounds[1];

		float stateW = panelBounds[2];
		float stateH = panelBounds[3];
		float textWidth = 0.5f * stateW;
		float textHeight = -0.06f * stateH;
		textHeight += stateY;
		textWidth += stateX;
		SpriteManager.drawRegion(749357268, "alert_title.png", new float[] { textWidth, textHeight, 50, 45, 0.5f, 0.5f });
		bounds = new float[] { textWidth,textHeight, 50, 45, 0.5f, 0.5f };
		bounds = SpriteManager.toScaledSpriteArgs(bounds);
		stateX = bounds[0];
		stateY = bounds[1];

		stateW = bounds[2];
		stateH = bounds[3];
		textWidth = 0.5f * stateW;
		textHeight = 0.4f * stateH;
		textHeight += stateY;
		textWidth += stateX;
		TextStyles.titleFont.drawText("Hint", textWidth, textHeight, 0.3f,-3, 0, 1);

		SpriteManager.drawSpriteScaled(infoPanel.imageRes, true, new float[] { infoPanel.centerX,
				infoPanel.centerY,
				infoPanel.spriteWidth, infoPanel.spriteHeight, 0.5f, 0.5f });

		for (int i = 0; i < hintCount; i++) {
			// Each slot's box sits 75% of the way down the panel, minus 40, and lines up
			// horizontally with its coin button.
			textHeight = panelBounds[1] + panelBounds[3] * 0.75f;
			
			SpriteManager.drawRegion(749357268, "hint_box.png", new float[] { coinButtons[i].x,textHeight-40, 46, 40, 0.5f, 0.5f });
			
			
			// Unlocked slots show a thumbnail of the hint texture; locked ones show "Hint" and the
			// slot number.
			if(isHintRevealed(chapter,level,i+1)){
				String hintName = "hint/p" + chapter + "l" + level + "_" + (i+1) + ".pkm";
				int hintTexture = HintChecksums.checksums.get(hintName);
				SpriteManager.drawSprite(hintTexture, new float[] { coinButtons[i].x,textHeight-40, 40, 34, 0.5f, 0.5f });
			}else{
				TextStyles.lemonFont23.drawText("Hint", coinButtons[i].x,textHeight-53, 0.40f,-3, 0, 1);
				TextStyles.lemonFont23.drawText(""+(i+1), coinButtons[i].x,textHeight-38, 0.35f,-3, 0, 1);
			}
		}
		// Button labels and the back button fade in only after the panel has fully opened.
		if(panelOpenAnim.isDone() && panelOpen){
			float alpha;
			for (int i = 0; i < hintCount; i++) {
				alpha = hintTextAnim.animate(10, 0, 1, 10, 4);
				if (hintButtons[i].isEnabled()) {
					hintButtons[i].drawLabel("Show", coinButtons[i].x,coinButtons[i].y - 2,0,alpha,0.45f,1865,0f);
				}
				if (coinButtons[i].isEnabled()) {
					coinButtons[i].drawLabel("" + SIZES[i], coinButtons[i].x + 5,coinButtons[i].y - 2,0,alpha,0.45f,1865,0.5f);
				}
				backButton.drawScaledXY(alpha, 1);
			}
		}
		
	}
	
	@Override
	public void onTouchEvent(MotionEvent event) {
		// While the purchase overlay is open, touches go only to the HUD.
		if(LevelScreen.inAppOpen){
			MenuScreen.hud.onTouchEvent(event);
		}else{
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.handleTouch(x, y, MotionEvent.ACTION_DOWN);
				break;
			case MotionEvent.ACTION_UP:
				this.handleTouch(x, y, MotionEvent.ACTION_UP);
				break;
			}
		}
	}

	public void handleTouch(float x, float y, int action) {
		// Panel buttons ignore touches while the board is showing, and within a slot only the
		// enabled button is tested.
		if(!boardVisible){
			for (int i = 0; i < hintCount; i++) {
				if (coinButtons[i].isEnabled()) {
					coinButtons[i].onTouch(x, y, action);
				}
				if (hintButtons[i].isEnabled()) {
					hintButtons[i].onTouch(x, y, action);
				}
			}
			if(panelOpen){
				backButton.onTouch(x, y, action);
			}
		}
		if(infoVisible){
			closeButton.onTouch(x, y, action);
		}
	}
	
	@Override
	public void reset() {
		// Reset closes the innermost layer first: the board if it is shown, otherwise the panel,
		// which also resumes the game world.
		if(boardVisible){
			infoVisible = false;
		}else{
			LevelScreen.worldRunning = true;
			panelOpen = false;
		}
	}

	/**
	 * The key has the form p{chapter}l{level}hCount and defaults to 0, meaning the level has no
	 * hints.
	 */
	public static int getHintCount(int chapter,int level) {
		return GameSettings.getPrefs().getInt(
				"p" + chapter + "l" + level + "hCount", 0, true);
	}
	
	/**
	 * Example: chapter 2, level 5, hint 1 reads key "p2l5_1", which defaults to false.
	 */
	public static boolean isHintRevealed(int chapter,int level,int hint) {
		return GameSettings.getPrefs().getBoolean("p" + chapter + "l" + level + "_"+hint, false, true);
	}
	
	public static void markHintRevealed(int chapter,int level,int hint) {
		// save follows put so that a purchased unlock persists.
		GameSettings.getPrefs().putBoolean("p" + chapter + "l" + level + "_" + hint, true, true);
		GameSettings.getPrefs().save();
	}
	
	public void preloadHints(int chapter,int level) {
		// Reads the hint count itself rather than using the field, and streams each texture under
		// the same name that draw later looks up.
		int hintCount = GameSettings.getPrefs().getInt("p" + chapter + "l" + level + "hCount", 0, true);
		for(int i=0;i<hintCount;i++){
			String hintName = "hint/p" + chapter + "l" + level + "_" + (i+1) + ".pkm";
			SpriteManager.loadStreamTexture(HintChecksums.checksums.get(hintName),hintName,false);
		}
	}

}
