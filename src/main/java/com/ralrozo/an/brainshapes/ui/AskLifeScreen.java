/*
 * Shows a panel that lists the player's friends from FacebookManager and lets the player tick some
 * of them and send them a life request through FacebookManager.sendFriendsGift; when the list is
 * empty it shows an invite prompt instead. init() must run before draw() or any touch handling,
 * because it builds the Scroller, the list bounds, the buttons and the alpha tween. draw() turns
 * the panel by angleAnimator, fills it only when the angle is exactly 0 and closes out the screen
 * when it reaches 270. Touches go from onTouchEvent to the buttons, the row toggles and the
 * Scroller, and draw() reads the Scroller's position back. The selectedFriends list and each
 * RequestInfo.selected flag are always changed together.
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

import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.game.GameOverScreen;
import com.ralrozo.an.brainshapes.game.MenuController;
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

public class AskLifeScreen 
implements Screen 
{
	
	private GestureDetector gestureDetector;
	public MenuButton closeButton;
	private MenuButton sendButton;
	private MenuButton checkAllButton;
	public List<RequestInfo> selectedFriends;
	private Tween scrollAnimator;
	public Tween angleAnimator;
	private Tween alphaAnimator;
	/**
	 * Vertical spacing between rows; draw, the hit test and the scroll limits all step by this
	 * same value.
	 */
	private float rowHeight = GameRenderer.scaleX(42f);
	/**
	 * Y of the first row, in unscaled units; each later row sits rowHeight below the one before
	 * it.
	 */
	private float scrollY = GameRenderer.scaleX(97f);
	private Scroller scroller;
	private boolean listTouched;
	public float spinSpeed;
	public float panelAngle;
	public float startAngle;	
	public float endAngle;
	/**
	 * True while the list still has to drop in from -3 to 97 after the panel has opened.
	 */
	private boolean scrollPending = true;
	private float lastTouchY;
	private RectF listBounds;
	private float scrollTopLimit;
	private float scrollBottomLimit;
	/**
	 * Integer copy of slideOffset, used by the row hit test in toggleFriendAt.
	 */
	private int slideOffsetX = 0;
	/**
	 * When set, the next draw recomputes slideOffset and the horizontal list bounds.
	 */
	private boolean needsLayout = true;
	private float slideOffset;
	public float buttonAlpha;
	private MenuButton inviteButton;
	/**
	 * Set to true once the panel has turned to its closing angle of 270.
	 */
	public static boolean shown;

	/**
	 * Builds only the list and two tweens; init() must still be called before the screen is drawn
	 * or touched.
	 */
	public AskLifeScreen(Context context) {
		this.context = context;
		selectedFriends = new ArrayList<RequestInfo>();
		scrollAnimator = new Tween();
		angleAnimator = new Tween();
	}
	/**
	 * Used by init for the Scroller and by initGestureDetector.
	 */
	private Context context;
	public void init() {
		scroller = new Scroller(context);
		// Unscaled screen coordinates, compared with unscaled touch points; draw overwrites left
		// and right on each layout pass.
		listBounds = new RectF(75f,88f,285f,260f);
		alphaAnimator = new Tween();
		closeButton = new MenuButton("btn_alert_close.png");
		closeButton.setEnabled(true);
		closeButton.storeBounds(278f,54f,23f,23f,0.5f,0.5f);
		closeButton.setClickListener(new ResultCallback(){

			@Override
			public void onResult(MenuButton source) {		
				
				SoundManager.playSound(SoundManager.clickSound);
				// Starts the spin toward 270; draw finishes the close when the panel gets there.
				resetAnimation();
				SoundManager.playSound(SoundManager.menuSound);
			}
			
		});
		
		checkAllButton = new MenuButton("btn_blank_brown.png");
		checkAllButton.setEnabled(true);
		checkAllButton.storeBounds((278f-53f),265f,70f,GameRenderer.scaleY(70f,30f),0.5f,0.5f);
		try{
		checkAllButton.setClickListener(new ResultCallback(){
			@Override
			public void onResult(MenuButton source) {
				SoundManager.playSound(SoundManager.clickSound);
				selectAllFriends();	
			}			
		});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		sendButton = new MenuButton("btn_blank_brown.png");
		// Starts disabled; draw enables it once at least one friend is ticked.
		sendButton.setEnabled(false);
		sendButton.storeBounds((278f-143f),265f,70f,GameRenderer.scaleY(70f,30f),0.5f,0.5f);
		sendButton.setClickListener(new ResultCallback(){
			@Override
			public void onResult(MenuButton source) {
				SoundManager.playSound(SoundManager.clickSound);
				// The request is sent only when someone is ticked, but the panel closes and all
				// ticks are cleared either way.
				if(selectedFriends.size()>0)
				{
					FacebookManager.sendFriendsGift(selectedFriends, GameRenderer.LIFE_KEY, "Ask Life ", 1);
				}
				FacebookManager.resetSelections();				
				selectedFriends.clear();
				alphaAnimator.reset();
				closeButton.setEnabled(false);
				scrollPending = true;
				scrollAnimator.reset();
				
				// Same closing spin as resetAnimation (360 to 270 at speed 5), without the
				// interstitial and without the new layout pass.
				startAngle = 360f;
    			endAngle = 270f;
    			spinSpeed = 5f;
    			angleAnimator.reset();
    			
				// This is the same branch draw runs at 270; clearing lifeRefillActive here means
				// that later pass takes the else branch.
				if(PurchaseScreen.lifeRefillActive)
    				PurchaseScreen.lifeRefillActive = false;
    			else
    			{
    				GameOverScreen.screenState = 117;
    			}
				
			}				
		});
		
		inviteButton = new MenuButton("btn_fbinvite.png");
		inviteButton.setEnabled(true);
		inviteButton.storeBounds(240f,160f,64f,32f,0.5f,0.5f);
		inviteButton.setClickListener(new ResultCallback(){
			@Override
			public void onResult(MenuButton source) {
				// Receives touches only while there are no friends, because handleButtonTouch
				// gates it.
				MenuScreen.inviteFriends();						
			}				
		});

	}
	
	
	/**
	 * Starts the close: resets selections and the scroll and alpha tweens so that reopening
	 * replays them, disables closing during the spin, turns from 360 to 270 and marks the layout
	 * for recomputing.
	 */
	public void resetAnimation()
	{
		FacebookManager.resetSelections();
		alphaAnimator.reset();
		closeButton.setEnabled(false);
		scrollPending = true;
		scrollAnimator.reset();
		
		GameRenderer.maybeShowInterstitial();

		
		startAngle = 360f;
		endAngle = 270f;
		spinSpeed  = 5f;
		angleAnimator.reset();
		
		needsLayout = true;

	}

	@Override
	public void draw() {
		
		// Lay out the panel once, offset by 60 while a life refill is active outside the root menu
		if(PurchaseScreen.lifeRefillActive&&MenuController.getMenuState()!=1&&needsLayout)
		{
			// A shift of 60 moves the panel, the list bounds and the hit test together; top and
			// bottom keep the values set in init.
			slideOffset = 60f;	
			listBounds.left=77f+60f;
			listBounds.right=285f+60f;
			slideOffsetX=60;
			needsLayout = false;
		}
		else
			if(needsLayout)
			{
				slideOffset = 0f;
				listBounds.left=77f;
				listBounds.right=285f;
				slideOffsetX=0;
				needsLayout = false;
			}
		
		//Draw tint
		panelAngle =  angleAnimator.animate(10f, startAngle, endAngle, spinSpeed, 1);		
		// The tint covers the full 480 by 320 layout at half opacity behind the panel.
		SpriteManager.drawSprite(R.drawable.black_tint,new float[]{0f,	0f,	480f, 320f,	0.5f});
		SpriteManager.pushMatrix();
		// panelAngle comes from angleAnimator each frame; the pivot sits at y 480, below the
		// 320-high layout, so the panel swings in on an arc.
		SpriteRenderer.rotateAroundPoint(180f+slideOffset,480f,	0.0f,	panelAngle, 0.0f, 0.0f, 1.0f);
		SpriteManager.drawSprite(R.drawable.alert_vertical_bg,new float[]{180f+slideOffset,	150f, 220f, 240f,	0.5f, 0.5f});
		SpriteManager.popMatrix();
		// Contents are drawn only when the tween lands on exactly 0, so an angle that stops near 0
		// shows an empty panel.
		if(panelAngle==0f)
		{
			if(scrollPending)
			{
				// Runs once per opening; after scrollPending clears, the Scroller and finger drags
				// move scrollY.
				scrollY = (int)(scrollAnimator.animate(10f,-3f,97f,10f,1));
				if(scrollAnimator.isDone())
					scrollPending = false;
			}						
			
			//animate button scaling
			buttonAlpha = alphaAnimator.animate(10f,0, 1f,10f,4);
			
			//Render button
			closeButton.storeBounds(23f+250f+slideOffset,56f,23f,23f,0.5f,0.5f);
			// buttonAlpha fades from 0 to 1 and also drives the labels and the invite button.
			closeButton.drawTextScaled(buttonAlpha);
			
			//Render text
			TextStyles.titleFont.drawText("Ask Your Friends",180f+slideOffset,45f,0.4f, -4.0f, -1,0);   		
			//Render list box
			SpriteManager.setScissorRect(85f+slideOffset,70f,210f,180f);
			
			// While a fling or spring-back is running, its position overrides scrollY on every
			// frame.
			if(scroller.computeScrollOffset())
				scrollY = scroller.getCurrY();
			boolean showList = true;
			float y = scrollY;
			float limit = FacebookManager.getSelectedFriendIds().size();
			// With no friend ids the list is skipped, the message is drawn outside the clip and
			// the invite button is shown.
			if(limit<=0)
			{
				showList= false;
				SpriteManager.clearScissor();
				float offset = 0f;
				String line1 = "You have no friends";
				TextStyles.outlinedBlueFont.drawText(line1,180f+offset+slideOffset,100f,0.4f,-5f, -1, 0);
				String line2 = "Invite your friends to";
				TextStyles.outlinedBlueFont.drawText(line2,180f+offset+slideOffset,200f,0.4f,-5f, -1, 0);
				String line3 = "Ask free lives";
				TextStyles.outlinedBlueFont.drawText(line3,180f+offset+slideOffset,210f,0.4f,-5f, -1, 0);
				SpriteManager.resumeClip();
				inviteButton.storeBounds(180f+slideOffset,160f,64f,32f,0.5f,0.5f);
				inviteButton.drawFrameScaled(buttonAlpha);
			}
			
			if(showList)
			{
				int picSize1 = 32;
				int index = 0;
				try
				{
					while(index<limit)
					{	
						// only rows inside the visible list area are drawn
						if((y+rowHeight < 97f)||(y>listBounds.bottom))
						{
							// Skipped rows still advance y, so positions stay aligned with the hit
							// test; with rowHeight 42, a row at y 50 ends at 92, which is less
							// than 97, so it is not drawn.
							index++;
							y+= rowHeight;
							continue;
						}
						RequestInfo request = FacebookManager.getFriendById(FacebookManager.getSelectedFriendIds().get(index));
						if(request==null)
						{
							// An id without a cached friend record still takes up a row, which
							// leaves a gap in the list.
							index++;
							y+= rowHeight;
							continue;
						}
						Bitmap bitmap = FacebookManager.getCachedBitmap(request.userId);
						
						if(bitmap!=null)
						{
							// The cached profile picture is used when there is one; otherwise the
							// default picture is drawn.
							SpriteManager.drawBitmap(bitmap,113f+slideOffset,y,picSize1,GameRenderer.scaleX(picSize1),0.5f, 0.5f);
						}
						else
						{
							SpriteManager.drawRegion(-1743015364, "default_fb.jpg",new float[]{	13f+100f+slideOffset,	y, picSize1, GameRenderer.scaleX(picSize1),	0.5f, 0.5f});
						}
						
						SpriteManager.drawRegion(749357268,"scroll_bar.png",new float[]{	180f+slideOffset,	y, 180f, GameRenderer.scaleY(180f,40f),	0.5f, 0.5f});
						
						//Render checked or unchecked box
						if(request.selected == true)
						{
							// Differs from the unchecked call only in its last four values.
							SpriteManager.drawRegion(-1743015364,"plus_tick.png", new float[]{	235f+slideOffset,y-6f, 15f ,GameRenderer.scaleX(15f), 0.5f, 0.0f, 1.0f, 1.0f});
						}
						else
						{
							SpriteManager.drawRegion(-1743015364,"plus_tick.png", new float[]{	235f+slideOffset,y-6f, 15f ,GameRenderer.scaleX(15f), 0.0f, 0.0f, 0.5f, 1.0f});
						}
						//Render text								
						float pad = 135f;

						// names whose first word is printable ASCII use the bitmap font
						char[] query = request.displayName.split(" ")[0].toCharArray();
						// Only the first word is checked, and codes 33 to 126 pass: "Ann Zoë" goes
						// to the bitmap font, "Zoë Ann" falls back to GlTextRenderer, and an empty
						// name or a leading space gives an empty token and also falls back.
						boolean valid = query.length > 0;
						for (int i = 0; i < query.length; i++)
						{
							if((query[i] > 32)&&(query[i] < 127))
							{
								continue;
							}
							else
							{
								valid = false;
								break;
							}
						}
						int colorText = 0xFFFFFFFF;
						if(valid)
						{
							
							// A null displayName throws here or in the split above; the catch then
							// drops the remaining rows for this frame, but the buttons below are
							// still drawn.
							TextStyles.poetsenFont.drawText(request.displayName,pad+slideOffset,y-8f,0.5f, -4.0f, colorText,2);	
						}
						else
						{
							GlTextRenderer.drawText2(request.displayName,pad+slideOffset,y-8.0f, 0.6f, 2, TextStyles.boldPaint, 1);																	
						}

						index++;
						y+= rowHeight;
					}
				}
				catch(Exception e)
				{
					Log.e("APP_AskLifeScreen", e.toString());
				}
			}
			//render bottom links
			
			SpriteManager.clearScissor();
			
			// Bounds are stored again each frame so the buttons follow slideOffset.
			checkAllButton.storeBounds(218f+7f+slideOffset,265f,70f,GameRenderer.scaleY(70f,30f),0.5f,0.5f);
			sendButton.storeBounds(140f-5f+slideOffset,265f,70f,GameRenderer.scaleY(70f,30f),0.5f,0.5f);
			if(FacebookManager.getSelectedFriendIds().size()>0)
			{
				checkAllButton.drawLabel("Check all", checkAllButton.x, checkAllButton.y-3.f,0, buttonAlpha,0.5f,1865,0.5f);
				sendButton.drawLabel("Send", sendButton.x,sendButton.y-3.f,0, buttonAlpha,0.5f,1865,0.5f);
		
				// Send is enabled only while at least one friend is ticked.
				if(selectedFriends.size()>0)
				{
					sendButton.setEnabled(true);
				}					
				else
				{
					sendButton.setEnabled(false);
				}
				
				// If some ids have no record, selectAllFriends cannot reach the full count, so
				// Check all stays enabled.
				if(selectedFriends.size()==FacebookManager.getSelectedFriendIds().size())
				{
					checkAllButton.setEnabled(false);
				}
				else
				{
					checkAllButton.setEnabled(true);
				}	
			}
			
		}
		
		// This runs on every frame while the angle stays at 270, not only once.
		if(panelAngle==270f)
		{			
			if(PurchaseScreen.lifeRefillActive)
				PurchaseScreen.lifeRefillActive = false;
			else
				GameOverScreen.screenState = 117;
			
			if((GameRenderer.hud.getBlankCount()>0)&&(MenuScreen.lifeNotice.pending))
			{
				MenuScreen.lifeNotice.pending = false;
			}
			// Clearing dismissed lets the next reset() call run again.
			dismissed = false;
			closeButton.setEnabled(true);
			shown = true;
		}
		
	}
	/**
	 * Checks every friend; ids with no cached friend record are skipped.
	 */
	public void selectAllFriends() {
		if(selectedFriends!=null)
		{
			// Clearing first keeps repeated Check all taps from adding duplicates.
			selectedFriends.clear();
			int limit = FacebookManager.getSelectedFriendIds().size();
			int count = 0;
			while(count<limit)
			{
				RequestInfo request = FacebookManager.getFriendById(FacebookManager.getSelectedFriendIds().get(count));
				if(request!=null)
				{
					selectedFriends.add(request);
					// The flag is set together with the list entry, as in toggleFriendAt.
					request.selected = true;
				}
				count++;
			}
		}
		
	}
	/**
	 * Guards reset(): set by reset and cleared when the panel reaches 270.
	 */
	boolean dismissed = false;
	/**
	 * Takes raw device pixels, so the unscaled hit box is converted through devicePixelX and
	 * devicePixelY; rows are walked from scrollY with the same rowHeight that draw uses, and a hit
	 * flips both the list entry and the flag.
	 */
	public void toggleFriendAt(int x, int y)
	{
		Rect bounds = new Rect();
    	
		float rowY = scrollY;
		for(int count = 0;count< FacebookManager.getSelectedFriendIds().size();count++)
		{
			// hit area of the checked or unchecked box
			float centerX = 240f+slideOffsetX;
			float centerY = 5f+rowY;
			// The box is 50 units wide and twice this value tall, centred on centerX and centerY.
			float half = GameRenderer.scaleY(25f,15f);			
			
			bounds.left = SpriteManager.devicePixelX(centerX-25f);
			bounds.top = SpriteManager.devicePixelY(centerY-half);
			bounds.right = SpriteManager.devicePixelX(centerX+25f);
			bounds.bottom = SpriteManager.devicePixelY(centerY+half);
			
			
			
			if(bounds.contains(x, y))
			{				
				RequestInfo request = FacebookManager.getFriendById(FacebookManager.getSelectedFriendIds().get(count));
				// selected is the checked flag; the list and the flag are kept in step.
				if(request!=null&&request.selected)
				{
					// A ticked friend is removed and unticked; an unticked one is added and
					// ticked.
					selectedFriends.remove(request);
					request.selected = false;
				}
				else if(request!=null)
				{	
					selectedFriends.add(request);
					request.selected = true;
				}
			}
			// Every row is tested, including rows scrolled out of view.
			rowY+= rowHeight;
		}
	}

	@Override
	public void onTouchEvent(MotionEvent e) {
		
		// The detector is created on the first touch, not in init.
		if (gestureDetector == null)
	    		initGestureDetector();
	    	
	    	
	    	// The detector sees ACTION_UP before the switch below, so a fling starts first and a
	    	// spring-back there can replace it.
	    	gestureDetector.onTouchEvent(e);
	    	
	    	// Unscaled coordinates are compared with listBounds; the buttons and toggleFriendAt
	    	// get the raw ones.
	    	float x = SpriteManager.unscaleX(e.getX());
	    	float y = SpriteManager.unscaleY(e.getY());
	    	
	    	
	    	// The lowest scrollY at which the last row still ends at the list bottom; with bottom
	    	// 260, 10 friends and rowHeight 42, it is 260 - 420 = -160.
	    	scrollBottomLimit = (int) listBounds.bottom - (FacebookManager.getSelectedFriendIds().size() * rowHeight);
	        float lastBottomPosition;    
	    	switch(e.getAction())
    		{
    	    	case MotionEvent.ACTION_DOWN:
    	    	
    	    		handleButtonTouch(e.getX(), e.getY(), MotionEvent.ACTION_DOWN);
    	    		
    	    		if(listBounds.contains(x, y))
	    	    	{	
	    	    		// Marks that a fling may scroll the list; onFling consumes the mark.
	    	    		listTouched = true;
 	    	    		lastTouchY = y;
	    	    	}
    	    		
    	    		break;
    	    	case MotionEvent.ACTION_UP:
    	    		
    	    		if(listBounds.contains(x, y))
	    	    	{
    	    			toggleFriendAt((int)e.getX(), (int)e.getY());
	    	    	}
    	    		handleButtonTouch(e.getX(), e.getY(), MotionEvent.ACTION_UP);
    	    		
    	    		// When this is above the list top, every row fits in the box.
    	    		lastBottomPosition = (int) (listBounds.bottom - (FacebookManager.getSelectedFriendIds().size() * rowHeight));	
    	    		
    	    		// spring back when scrolled past either end of the list
    	    		if (scrollY > listBounds.top)
    	    		{
    	    			// Past the top, the list springs back to scrollTopLimit (top + 9, so 97
    	    			// with the init top of 88) over 500 ms.
    	    			int diffY = (int)(scrollTopLimit - scrollY);
    	    			scroller.startScroll(0, (int)scrollY, 0, diffY, 500);
    	    		}
    	    		if(scrollY < scrollBottomLimit)
    	    		{
    	    			if(lastBottomPosition>listBounds.top)
    	    			{
    	    				// A short list snaps to the list top; with 3 friends, 260 - 126 = 134
    	    				// is greater than 88, so this branch is taken.
    	    				int diffY = (int)(listBounds.top - scrollY);
    	    				scroller.startScroll(0, (int)scrollY, 0, diffY, 500);
    	    				// Returning here skips the scrollTopLimit update at the end for this
    	    				// event.
    	    				return;
    	    			}
    	    			else
    	    			{
    	    				int diffY = (int)(scrollBottomLimit - scrollY);
    	    				scroller.startScroll(0, (int)scrollY, 0, diffY, 500);
    	    			}
    	    		}
    	    		break;
    	    	case MotionEvent.ACTION_MOVE:
    	    		
    	    		if (listBounds.contains(x, y))
    	    		{  
    	    			// Drags move the list by the finger's change in unscaled units, without
    	    			// limits; the spring-back on release restores the bounds.
    	    			scrollY = (int) (scrollY + y - lastTouchY);
    	    			lastTouchY = y;
    	    		}
    	    		break;    	    	 
    	    	default:
    	    		break;
    	}
	    	
	    	// Stays 0 until the first touch event, and onFling uses it as its upper bound.
	    	scrollTopLimit  = (float) listBounds.top+9f;
	}
	
	public void handleButtonTouch(float x, float y, int motionType)
	{
		// Raw coordinates go to the buttons; the invite button listens only while there are no
		// friends.
		checkAllButton.onTouch(x, y, motionType);
		sendButton.onTouch(x, y, motionType);
		closeButton.onTouch(x, y, motionType);
		if(FacebookManager.getSelectedFriendIds().size()<=0)
		{
			inviteButton.onTouch(x, y, motionType);
		}
	}
	
	@Override
	public void reset() {
		// Repeated calls do nothing until the panel reaches 270; unlike resetAnimation this leaves
		// closeButton, the layout and the interstitial alone.
		if(dismissed)
			return;
		
		
		FacebookManager.resetSelections();
		alphaAnimator.reset();
		scrollPending = true;
		scrollAnimator.reset();
		
		startAngle = 360f;
		endAngle = 270f;
		spinSpeed  = 5f;
		angleAnimator.reset();
		
		dismissed =  true;
		
		
	}
	
	public void initGestureDetector() {
		gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {				
				return false;
			}
			
			@Override
			public void onLongPress(MotionEvent e) {

			}
			
			@Override
			public boolean onFling(MotionEvent ev1, MotionEvent ev2, float velocityX, 
					float velocityY) {
				
				// Only a gesture that began inside the list scrolls it, and only once per
				// touch-down.
				if(listTouched)
				{
					listTouched = false;
					
					int lastBottomPosition = (int) (listBounds.bottom - (FacebookManager.getSelectedFriendIds().size() * rowHeight));			
					// A list that fits in the box does not fling.
					if (lastBottomPosition > listBounds.top)
						return false;
					
					if (!scroller.isFinished())
						scroller.forceFinished(true);
					
					// The fling is vertical only, bounded between scrollBottomLimit and
					// scrollTopLimit, and draw picks it up through computeScrollOffset.
					scroller.fling(0, (int)scrollY, (int)velocityX, (int)velocityY, 0, 0, (int)scrollBottomLimit, (int)scrollTopLimit);
				}
				
				return false;
			}
			
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
					float distanceY) {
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

	public void release() {
		
	}
}
