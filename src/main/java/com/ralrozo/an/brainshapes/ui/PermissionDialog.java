/*
 * Slides in a panel asking the player to grant a Facebook permission, with accept and decline
 * buttons. setUp must run first because it creates the static tweens that requestFriendsPermission
 * and reset call reset on. requestFriendsPermission marks a friends request as pending and
 * restarts the slide-in. Accept requests the pending permission through FacebookManager, decline
 * clears both pending flags, and both start the slide-out, after which draw switches back to the
 * menu. All state is static, so every instance shares it.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;

import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.facebook.FacebookManager.LoginListener;
import com.ralrozo.an.gllibrary.primitives.ColorRenderer;
import com.ralrozo.an.gllibrary.font.GlTextRenderer;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

public class PermissionDialog implements Screen {

	MenuButton inviteButton;
	MenuButton acceptButton;
	MenuButton declineButton;
	/**
	 * These pending flags choose both the prompt text and the permission that accept requests,
	 * with publish checked before friends.
	 */
	private static boolean friendsPermissionPending;
	private static boolean publishPermissionPending;
	private static Tween panelAnim;
	private static Tween dialogAnim;
	private static boolean dialogVisible;
	
	public PermissionDialog(Context g){
		
	}
	
	public void setUp() {
		// New tweens on every setUp restart any animation left from an earlier showing.
		PermissionDialog.panelAnim = new Tween();
		PermissionDialog.dialogAnim = new Tween();
		PermissionDialog.dialogVisible = true;
		SpriteManager.loadResourceTexture(R.drawable.alert_vertical_bg, 480, 320);
		inviteButton = new MenuButton("btn_fbinvite.png");
		inviteButton.setEnabled(true);
		inviteButton.storeBounds(240, 200, 64, 32, 0.5f, 0.5f);
		inviteButton.setClickListener(new ResultCallback() {

			@Override
			public void onResult(MenuButton button) {
				
			}
		});
		
		acceptButton = new MenuButton("btn_blank_brown.png");
		acceptButton.setEnabled(true);
		acceptButton.storeBounds(280, 234, 56, 28, 0.5f, 0.5f);
		acceptButton.setClickListener(new ResultCallback() {
			
			@Override
			public void onResult(MenuButton button) {
				// A single press requests at most one permission and clears only that flag, so a
				// friends request still pending stays set after a publish request.
				if(PermissionDialog.publishPermissionPending){
					FacebookManager.requestPermission("publish_actions", 2, new LoginListener() {
						
						@Override
						public void onLoginSuccess() {
							
						}
						
						@Override
						public void onLoginError() {
							
						}
						
						@Override
						public void onLoginCancel() {
							
						}
					});
					PermissionDialog.publishPermissionPending = false;
				}else if(PermissionDialog.friendsPermissionPending){
					FacebookManager.requestPermission("user_friends", 1, new LoginListener() {
						
						@Override
						public void onLoginSuccess() {
							
						}
						
						@Override
						public void onLoginError() {
							
						}
						
						@Override
						public void onLoginCancel() {
							
						}
					});
					PermissionDialog.friendsPermissionPending = false;
				}		
				// Resetting the tweens and clearing dialogVisible makes draw replay panelAnim as a
				// slide-out from the center.
				PermissionDialog.panelAnim.reset();
				PermissionDialog.dialogAnim.reset();
				PermissionDialog.dialogVisible = false;
			}
		});
		
		declineButton = new MenuButton("btn_blank_brown.png");
		declineButton.setEnabled(true);
		declineButton.storeBounds(200, 234, 56, 28, 0.5f, 0.5f);
		declineButton.setClickListener(new ResultCallback() {
			
			@Override
			public void onResult(MenuButton button) {
				PermissionDialog.publishPermissionPending = false;
				PermissionDialog.friendsPermissionPending = false;
				PermissionDialog.panelAnim.reset();
				PermissionDialog.dialogAnim.reset();
				PermissionDialog.dialogVisible = false;
			}
		});
	}
	
	@Override
	public void draw() {
		ColorRenderer.drawVertices(0, 0, 480, 320, Color.argb(150, 0, 0, 0));
		float panelX = 0;
		if(dialogVisible){
			// The panel slides from x 555, off the right edge, to the center at 240, and on close
			// slides to -75, off the left edge.
			panelX = panelAnim.animate(10, 555, 240, 6, 1);
		}else{
			panelX = panelAnim.animate(10, 240, -75, 6, 0);
			// Only after the slide-out finishes does draw leave for the menu, so the exit
			// animation is always seen.
			if(panelAnim.isDone()){
				MenuScreen.goToMenu();
				MenuScreen.setScreen(100);
			}
		}
		SpriteManager.drawSprite(R.drawable.alert_vertical_bg, new float[] {
				panelX, 165, 290, 150, 0.5f, 0.5f });
		// Text and buttons appear only once the panel has settled, and with no flag pending the
		// buttons are drawn without text.
		if(panelAnim.isDone() && dialogVisible){
			if (PermissionDialog.publishPermissionPending) {
				GlTextRenderer.drawText2("If you want to share posts and ", 240, 120, 0.2f, 0, TextStyles.orangePaint,2);
				GlTextRenderer.drawText2("compete with your friends,", 240, 150, 0.2f, 0, TextStyles.orangePaint,2);
				GlTextRenderer.drawText2("accept publish action permission", 240, 180, 0.2f, 0, TextStyles.orangePaint,2);
			} else if (PermissionDialog.friendsPermissionPending) {
				GlTextRenderer.drawText2("If you want to share posts and ", 240, 120, 0.2f, 0, TextStyles.cyanPaint,1);
				GlTextRenderer.drawText2("compete with your friends,", 240, 150, 0.2f, 0, TextStyles.cyanPaint,1);
				GlTextRenderer.drawText2("accept user friends permission", 240, 180, 0.2f, 0, TextStyles.cyanPaint,1);
			}
			acceptButton.draw();
			declineButton.draw();
		}
	}
	
	public static void requestFriendsPermission() {
		PermissionDialog.friendsPermissionPending = true;
		PermissionDialog.dialogVisible = true;
		PermissionDialog.panelAnim.reset();
		PermissionDialog.dialogAnim.reset();
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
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
	
	public void handleTouch(float x, float y, int action) {
		// Each button runs its own hit test, so all three receive every down and up event.
		acceptButton.onTouch(x, y, action);
		declineButton.onTouch(x, y, action);
		inviteButton.onTouch(x, y, action);
	}

	@Override
	public void reset() {
		// Reset starts the slide-out as decline does but leaves the pending flags unchanged.
		PermissionDialog.panelAnim.reset();
		PermissionDialog.dialogAnim.reset();
		dialogVisible = false;
	}

}
