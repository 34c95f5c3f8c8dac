/*
 * Shows a sliding panel that lists the friends in FacebookManager's id list, each row with an
 * avatar, a name and a tick that adds or removes the friend from selectedFriends. Send invites the
 * ticked friends and returns to the menu. draw() turns the panel by slideOffset and shows the list
 * and buttons only while that offset is exactly 360. Every close path sets the slide to run from 0
 * to 90, and draw leaves for the menu when the offset reaches 90. Touches drag scrollY directly,
 * toggle rows on release and start Scroller snap-backs or flings, which draw reads back each
 * frame. init must run before draw or touch input.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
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

public class FriendInviteScreen implements Screen {

	public FriendInviteScreen(Context context) {
		this.context = context;
	}

	private Context context;

	/**
	 * Created in init rather than here; gives buttonAlpha its fade from 0 to 1 and is reset on
	 * every close.
	 */
	public Tween fadeAnim;
	Tween slideAnim = new Tween();
	public Tween scrollAnim = new Tween();
	public float buttonAlpha;
	public boolean scrollAnimating;

	/**
	 * Arguments for slideAnim; each close path sets them to 0, 90 and 5, and draw exits once the
	 * offset equals 90.
	 */
	float slideFrom;
	float slideTo;
	float slideSpeed;
	float slideOffset;

	MenuButton sendButton, closeButton, checkAllButton, inviteButton;
	float rowY;

	/**
	 * Starts at -80, left of the 0 to 480 design space, and goes back there when a release ends.
	 */
	float touchX = -80;
	float touchY;

	/**
	 * Friends ticked for sending; selectNewFriends and toggleFriendAt keep it in step with each
	 * RequestInfo.selected flag.
	 */
	public List<RequestInfo> selectedFriends = new ArrayList<RequestInfo>();

	/**
	 * Design-space area from 145 to 335 across and 90 to 265 down; used for touch hit tests, and
	 * its bottom also culls rows.
	 */
	RectF listBounds;
	/**
	 * Vertical step between rows, used by draw, scrolling limits and toggleFriendAt.
	 */
	float rowHeight = GameRenderer.scaleX(42);
	GestureDetector gestureDetector;

	Scroller scroller;
	/**
	 * scrollTop is the snap-back target and fling maximum; scrollBottom is listBounds.bottom minus
	 * the list height, recomputed on each touch.
	 */
	float scrollTop;
	float scrollBottom;
	float scrollY = GameRenderer.scaleX(97);
	/**
	 * Unscaled top edge used to skip rows that sit wholly above the list.
	 */
	float viewTop = 97;
	boolean dragging;
	float dragStartY;
	/**
	 * Makes the offline close run once instead of restarting the slide every frame.
	 */
	boolean offlineShown = false;

	public void init() {

		scroller = new Scroller(context);
		listBounds = new RectF(145, 90, 145 + 190, 265);
		fadeAnim = new Tween();

		SpriteManager.loadResourceTexture(
				R.drawable.alert_vertical_bg, 480f, 320f);

		SpriteManager.loadResourceTexture(
				R.drawable.black_tint,
				480f,
				320f);

		sendButton = new MenuButton("btn_blank_brown.png");
		// Stays disabled until draw sees at least one ticked friend.
		sendButton.setEnabled(false);
		sendButton.storeBounds(
				190,
				265,
				70, GameRenderer.scaleY(70, 30), .5f, .5f);


		// Invites and clears selections only when something is ticked; either way it starts the
		// close slide and returns to the menu.
		sendButton.setClickListener(new ResultCallback() {

			@Override
			public void onResult(MenuButton button) {

				SoundManager.playSound(SoundManager.clickSound);
				if (selectedFriends.size() > 0) {
					FacebookManager.sendFriendsInvite(
							selectedFriends,
							GameRenderer.LIFE_KEY, 
							"Lives for you",1);
					selectedFriends.clear();
					FacebookManager.resetSelections();
					MenuScreen.goToMenu();
				}
				
				slideFrom = 0;
				slideTo = 90;
				slideSpeed = 5f;
				fadeAnim.reset();
				slideAnim.reset();
				// Disabling close keeps a second tap from restarting the slide while it runs.
				closeButton.setEnabled(false);
				fadeAnim.reset();

				MenuScreen.goToMenu();

				
			}
		});

		checkAllButton = new MenuButton("btn_blank_brown.png");
		checkAllButton.setEnabled(true);
		checkAllButton.storeBounds(
				290,
				265,
				70, GameRenderer.scaleY(70, 30), .5f, .5f);

		// An exception while attaching the listener is printed and init continues.
		try {
			checkAllButton.setClickListener(new ResultCallback() {
				@Override
				public void onResult(MenuButton button) {
					SoundManager.playSound(SoundManager.clickSound);
					selectNewFriends();
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		closeButton = new MenuButton("btn_alert_close.png");
		closeButton.setEnabled(true);
		closeButton.storeBounds(
				328,
				56,
				23, 23, .5f, .5f);

		// Closing does not leave at once: it resets the tweens so the panel slides to 90, and draw
		// then calls goToMenu.
		closeButton.setClickListener(new ResultCallback() {

			@Override
			public void onResult(MenuButton button) {

				SoundManager.playSound(SoundManager.clickSound);
				FacebookManager.resetSelections();
				slideFrom = 0;
				slideTo = 90;
				slideSpeed = 5f;
				fadeAnim.reset();
				slideAnim.reset();
				closeButton.setEnabled(false);
				GameRenderer.maybeShowInterstitial();
				SoundManager.playSound(SoundManager.menuSound);

			}
		});

		// Drawn and fed touches only while the friend list is empty.
		inviteButton = new MenuButton("btn_fbinvite.png");
		inviteButton.setEnabled(true);
		inviteButton.storeBounds(
				240,
				160,
				128/(float)2, 64/(float)2, .5f, .5f);

		inviteButton.setClickListener(new ResultCallback() {

			@Override
			public void onResult(MenuButton button) {

				MenuScreen.inviteFriends();

			}
		});

	}

	public void draw() {

		// Losing the connection starts the same close slide as the close button, once.
		if (!Ad_Handler.hasInternetConn(context)
				&& !offlineShown) {
			FacebookManager.resetSelections();
			slideFrom = 0;
			slideTo = 90;
			slideSpeed = 5f;
			fadeAnim.reset();
			slideAnim.reset();
			closeButton.setEnabled(false);
			offlineShown = true;

		}

		// The offset is a rotation angle about the point (240, 480), below the screen, so the
		// panel swings in and out.
		slideOffset = slideAnim.animate(10, slideFrom, slideTo, slideSpeed, 1);

		// Half-alpha tint behind the panel across the whole 480 by 320 screen.
		SpriteManager.drawSprite(
				R.drawable.black_tint,
				new float[] { 0, 0, 480, 320, .5f });

		SpriteManager.pushMatrix();
		SpriteRenderer.rotateAroundPoint(240, 480, 0, slideOffset, 0, 0, 1);

		SpriteManager.drawSprite(
				R.drawable.alert_vertical_bg,
				new float[] { 240, 150, 220, 240, .5f,
						.5f });

		SpriteManager.popMatrix();

		// Content is drawn only when the panel has settled at 360; during any slide just the panel
		// shows.
		if (slideOffset == 360) {
			// When scrollAnimating is set from outside, scrollY animates from -3 to 97 and the
			// flag clears once the tween is done.
			if (scrollAnimating) {
				scrollY = (int) scrollAnim.animate(
						10, -3, 97, 10, 1);
				if (scrollAnim.isDone())
					scrollAnimating = false;
			}

			// render messages list

			buttonAlpha = fadeAnim.animate(10, 0, 1, 10, 4);

			// buttonAlpha comes from fadeAnim just above, so the close button and row buttons fade
			// in together.
			closeButton.drawTextScaled(buttonAlpha);
			TextStyles.titleFont.drawText("Help your Friends", 240,
					48, .4f, -4, -1,
					0);
			

			// display rect that needs to be scissor tested
			SpriteManager.setScissorRect(135, 70, 210, 180);

			

			// While a snap-back or fling runs, the Scroller's position replaces any manual drag
			// value.
			if (scroller.computeScrollOffset()) {
				scrollY = scroller.getCurrY();
			}

			rowY = scrollY;

			// Rows come from FacebookManager's id list, not from selectedFriends.
			float numbRows = FacebookManager.getSelectedFriendIds().size();
			
			// An empty list shows a hint and the invite button instead of rows.
			if(numbRows<=0){

				SpriteManager.pushMatrix();
				TextStyles.outlinedBlueFont.drawText("No New Messages",240,100, .4f, -5, -1, 0);
				TextStyles.outlinedBlueFont.drawText("Invite your friends to",240,200, .4f, -5, -1, 0);
				TextStyles.outlinedBlueFont.drawText("ask free lives",240,210, .4f, -5, -1, 0);
				SpriteManager.popMatrix();
				inviteButton.drawFrameScaled(buttonAlpha);
			}else{
				
				for (int i = 0; i < numbRows; i++) {
					
					// Rows wholly above viewTop or starting below the list bottom are skipped but
					// still advance rowY. With rowY 40 and a row height of 42, 82 is less than 97,
					// so the row is skipped.
					if(rowY+rowHeight<viewTop||
							rowY>listBounds.bottom){
						rowY+=rowHeight;
						continue;
					}
					
					RequestInfo friendInfo = FacebookManager.getFriendById(FacebookManager.getSelectedFriendIds().get(i));

					// An id with no friend record leaves its row slot blank.
					if(friendInfo ==null) {
						rowY+=rowHeight;
						continue;
					}
					// Uses the cached avatar when present, otherwise the default image.
					Bitmap cachedBitmap = FacebookManager.getCachedBitmap(friendInfo.userId);
					if(cachedBitmap!=null){

						SpriteManager.drawBitmap(
								cachedBitmap,
								169+4, rowY,
								32,
								GameRenderer.scaleX(32),
								.5f, .5f);
					}else{
	
						SpriteManager.drawRegion(
								0x981BB23C,
								"default_fb.jpg",
								new float[] { 169+4, rowY,
										32,
										GameRenderer.scaleX(32),
										.5f, .5f });
					}
				
						SpriteManager.drawRegion(0x2CAA48D4,
								"scroll_bar.png", new float[] {
							240, rowY,
							180,
							GameRenderer.scaleY(180, 40),
							.5f, .5f });

					
					
					// draw check
					
					if(friendInfo.selected){
						
						// The same tick sprite is drawn with different trailing arguments for
						// ticked and unticked rows.
						SpriteManager.drawRegion(0x981BB23C,
								"plus_tick.png", new float[] {
							300,
							rowY -6,
							15,
							GameRenderer.scaleX(15),
							.5f,
							0, 1, 1});
						
					}else{
						
						SpriteManager.drawRegion(0x981BB23C,
								"plus_tick.png", new float[] {
							300,
							rowY -6, 
							15,
							GameRenderer.scaleX(15),
							0,
							0, .5f, 1});

					}
						
						// Only the first word is tested for printable ASCII ('!' to '~'), but the
						// full name is drawn. For "José Luis", 'é' is above '~', so the name goes
						// through GlTextRenderer.
						char letters[] = friendInfo.displayName.split(" ")[0]
								.toCharArray();
						// an empty first word is not treated as plain ASCII
						boolean asciiOnly = letters.length > 0;
						for (int j = 0; j < letters.length; j++) {
							if (letters[j] > ' ' && letters[j] <= '~') {
							} else {
								asciiOnly = false;
								break;
							}
						}

						if (asciiOnly) {
							TextStyles.poetsenFont.drawText(friendInfo.displayName,
									169 + 26, rowY - 8, .5f, -4, -1,
									2);
						} else {
							GlTextRenderer.drawText2(friendInfo.displayName,
									169 + 26, rowY - 8, .6f, 2,
									TextStyles.boldPaint, 1);
						}



					rowY += rowHeight;
				}
				
			}

			// The scissor is cleared so the buttons below are not clipped to the list.
			SpriteManager.clearScissor();

			if (FacebookManager.getSelectedFriendIds().size() > 0) {

				sendButton.drawLabel(
						"Send",
						sendButton.x,
						sendButton.y - 3,
						0, buttonAlpha, .5f, 0x749, .5f);

				checkAllButton.drawLabel(
						"Check all",
						checkAllButton.x,
						checkAllButton.y - 3,
						0, buttonAlpha, .5f, 0x749, .5f);

				// Enabled states are recomputed each frame from the current selection.
				if (selectedFriends.size() > 0) {
					sendButton.setEnabled(true);
				}
				else {
					sendButton.setEnabled(false);
				}
				// Check all is disabled when the selected count equals the list size.
				if (selectedFriends.size() == FacebookManager.getSelectedFriendIds().size()) {
					checkAllButton.setEnabled(false);
				}
				else {
					checkAllButton.setEnabled(true);
				}

			}
			
		}

		if (slideOffset == 90)
			MenuScreen.goToMenu();

	}

	/**
	 * Clears every listed friend's flag, then adds each resolvable friend once; the selected test
	 * in the second loop stops a repeated id from being added twice.
	 */
	public void selectNewFriends() {

		selectedFriends.clear();

		for(int i=0;i<FacebookManager.getSelectedFriendIds().size();i++){
			RequestInfo friend = FacebookManager.getFriendById(
					FacebookManager.getSelectedFriendIds().get(i));
			if (friend != null) friend.selected = false;
		}
		
		for (int i = 0; i < FacebookManager.getSelectedFriendIds().size(); i++) {
			RequestInfo friend = FacebookManager.getFriendById(
					FacebookManager.getSelectedFriendIds().get(i));
			if (friend != null && !friend.selected) {
				selectedFriends.add(friend);
				friend.selected = true;
			}
		}

	}

	/**
	 * Checks each row's tick box in device pixels, 290 plus or minus 25 design units across. The
	 * box height uses a local base of 25, while rows still advance by the field rowHeight.
	 */
	public void toggleFriendAt(int x, int y) {

		float rowY = scrollY;
		float entriesCount = FacebookManager.getSelectedFriendIds().size();

		Rect tapBounds = new Rect();

		for (int i = 0; i < entriesCount; i++) {
			float rowHeight = 25;
			float textHalfY = GameRenderer.scaleY(rowHeight, 15);

			float checkBoxWidth = 50;

			tapBounds.left = SpriteManager.devicePixelX(290f - checkBoxWidth
					/ 2f);
			tapBounds.top = SpriteManager.devicePixelY((rowY + 5f)
					- textHalfY);
			tapBounds.right = SpriteManager.devicePixelX(290f + checkBoxWidth
					/ 2f);
			tapBounds.bottom = SpriteManager.devicePixelY((rowY + 5f)
					+ textHalfY);

			// A hit toggles the friend, keeping the list and the flag matched.
			if (tapBounds.contains(x, y)) {
				RequestInfo friend = FacebookManager.getFriendById(
						FacebookManager.getSelectedFriendIds().get(i));

				if(friend != null && friend.selected){
					selectedFriends.remove(friend);
					friend.selected = false;
				}else if(friend != null){
					
					selectedFriends.add(friend);
					friend.selected = true;
				}

			}

			rowY += this.rowHeight;

		}
	}

	/**
	 * The gesture detector is created lazily on the first touch. List tests use unscaled design
	 * coordinates, while buttons get raw event coordinates.
	 */
	@Override
	public void onTouchEvent(MotionEvent event) {

		if(gestureDetector==null){
			createGestureDetector();
		}
		
		gestureDetector.onTouchEvent(event);
		
		touchX = SpriteManager.unscaleX(event.getX());
		touchY = SpriteManager.unscaleY(event.getY());

		float entries = FacebookManager.getSelectedFriendIds().size();
		scrollBottom =(int) listBounds.bottom - entries * rowHeight;

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: {

			dispatchPointer(
					event.getX(),
					event.getY(),
					MotionEvent.ACTION_DOWN);

			// A drag starts only when the press lands inside the list.
			if (listBounds.contains(touchX, touchY)) {
				dragging = true;
				dragStartY = touchY;
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			if (listBounds.contains(touchX, touchY)) {
				// Each move shifts scrollY by the distance since the last move.
				scrollY = (int) (scrollY + touchY - dragStartY);
				dragStartY = touchY;
			}
			break;

		}

		case MotionEvent.ACTION_UP: {
			if (listBounds.contains(touchX, touchY)) {
				toggleFriendAt((int) event.getX(), (int) event.getY());
			}
			dispatchPointer(
					event.getX(),
					event.getY(),
					MotionEvent.ACTION_UP);

			// test for scrolling
			float containerHeightBottom = (listBounds.bottom - entries * rowHeight);
			int scrollBottomUp = (int) containerHeightBottom;

			// Pulled below the top: the list snaps back to scrollTop over 500 ms.
			if (scrollY > listBounds.top) {
				int delta = (int) (scrollTop - scrollY);
				scroller.startScroll(
						0, (int) scrollY,
						0, delta, 500);
			}
			// Past the bottom limit: a list that fits (2 rows of 42 give 265 - 84 = 181, which is
			// greater than 90) snaps to the top and returns early; a longer list snaps to
			// scrollBottom.
			if (scrollY < scrollBottom)
			{
				if (scrollBottomUp > listBounds.top) {
					int delta = (int) (listBounds.top - scrollY);
					scroller.startScroll(
							0, (int) scrollY,
							0, delta, 500);
					return;
				} else {

					int delta = (int) (scrollBottom - scrollY);
					scroller.startScroll(
							0, (int) scrollY,
							0, delta, 500);
				}
			}

			touchX = -80;

			break;
		}

		}

		// scrollTop is listBounds.top + 9, which is 99 design units.
		scrollTop = listBounds.top + 9;

	}

	/**
	 * The invite button gets touches only when the list is empty, matching what draw shows.
	 */
	public void dispatchPointer(float x, float y, int action) {

		checkAllButton.onTouch(x, y, action);
		sendButton.onTouch(x, y, action);
		closeButton.onTouch(x, y, action);
		if(FacebookManager.getSelectedFriendIds().size()<=0)
		inviteButton.onTouch(x, y, action);

	}

	/**
	 * Starts the close slide without disabling closeButton or changing offlineShown.
	 */
	@Override
	public void reset() {
		FacebookManager.resetSelections();
		slideFrom = 0;
		slideTo = 90;
		slideSpeed = 5f;
		fadeAnim.reset();
		slideAnim.reset();

	}

	/**
	 * Only onFling acts, and only after a drag begun in the list and when the list is taller than
	 * its bounds. Any running snap is stopped first, and the fling is clamped between scrollBottom
	 * and scrollTop. Every callback returns false.
	 */
	public void createGestureDetector() {
		
		gestureDetector = new GestureDetector(context,
				new GestureDetector.OnGestureListener() {

					@Override
					public boolean onDown(MotionEvent event) {
						return false;
					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						if (dragging) {
							dragging = false;
							// test for scrolling
							float containerHeightBottom = (listBounds.bottom - FacebookManager
									.getSelectedFriendIds().size() * rowHeight);
							int scrollBottomUp = (int) containerHeightBottom;

							if (scrollBottomUp > listBounds.top) {
								// the list fits inside its bounds, nothing to fling
							} else {
								if(!scroller.isFinished()) scroller.forceFinished(true);
								scroller.fling(
										0, (int) scrollY,
										(int) velocityX,
										(int) velocityY,
										0, 0,
										(int) scrollBottom,
										(int) scrollTop);
							}

						}

						return false;
					}

					@Override
					public void onLongPress(MotionEvent e) {
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						return false;
					}

					@Override
					public void onShowPress(MotionEvent e) {
					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {

						return false;

					}

				});
	}
	
}
