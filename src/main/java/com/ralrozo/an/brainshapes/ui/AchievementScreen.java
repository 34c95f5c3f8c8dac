/*
 * Shows a modal achievements panel that slides in and out, listing entries loaded from the
 * "~"-delimited asset quest.txt. Each entry's completion is read from preferences by its index.
 * Pending entries with progress bars are drawn before completed ones with a tick, in a clipped
 * list that can be dragged, flung through a Scroller and snapped back on release. Tapping a row
 * opens a timed hint with its description. init() must run before draw() or touch handling,
 * because it creates the scroller, slide tween, list bounds, display list and close button. When
 * the slide-out finishes, draw() sets GameOverScreen.screenState to leave the screen.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.game.GameOverScreen;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AchievementScreen implements Screen {
	/**
	 * Guards reset() against repeated calls until the slide-out in draw() finishes and clears it.
	 */
	private boolean closing = false;
	/**
	 * Static, shared with reset2(): true plays the slide-in tween, false plays the slide-out
	 * tween.
	 */
	private static boolean expanded;
	private static Tween slideAnim;

	private MenuButton closeButton;

	/**
	 * Y position of the first list row; draw() lays each following row itemHeight lower.
	 */
	private int scrollOffset;
	private int minScrollOffset;
	private int maxScrollOffset;

	private float itemHeight;
	private float touchStartY;

	private GestureDetector gestureDetector;

	private RectF listBounds;
	private Scroller scroller;

	public static Tween scrollBounce;

	private int selectedIndex;
	private long selectedTime;
	private float hintScale;
	private float hintAlpha = 255;
	private boolean hintActive;
	public Tween hintAnimator;
	public Tween alphaAnimator;
	public static boolean resetScroll;
	/**
	 * Definitions in file order; their index i is the suffix of the "achievement_completed"
	 * preference key.
	 */
	public static List<ItemInfo> achievements;
	/**
	 * Rows in display order (pending, then completed), rebuilt every frame; a tapped row index
	 * looks up its item here.
	 */
	public static List<ItemInfo> unlocked;

	private String[] imageNames = { "achieve_0_collect_5_fishes.png",
			"achieve_1_collect_25_fishes.png",
			"achieve_2_collect_50_fishes.png", "achieve_3_unlock_all_packs.png",
			"achieve_4_10_levels_in_a_day.png",
			"achieve_5_purchase_250_coins.png",
			"achieve_6_purchase_20_lives.png",
			"achieve_7_complete_10_challenges.png",
			"achieve_8_earn_200_coins.png", "achieve_9_earn_500_coins.png",
			"achieve_10_25_levels_without_hint.png",
			"achieve_11_5_levels_in_single_attempt.png",
			"achieve_12_10_levels_in_single_attempt.png",
			"achieve_13_first_rank.png", "achieve_14_use_20_squares.png",
			"achieve_15_get_50_lives.png", "achieve_16_invite_10_friends.png",
			"achieve_17_play_with_3_friends.png",
			"achieve_18_play_with_5_friends.png",
			"achieve_19_play_with_10_friends.png" };

	private Context context;

	public AchievementScreen(Context context) {
		this.context = context;
		// Starts expanded so the first frames play the slide-in.
		expanded = true;
		hintScale = 0;
		hintActive = false;
		scrollBounce = new Tween();
		hintAnimator = new Tween();
		alphaAnimator = new Tween();
	}

	public void createCloseButton() {
		closeButton = new MenuButton(R.drawable.btn_alert_close);
		closeButton.setEnabled(true);

		closeButton.storeBounds(290, 68, 25, 25, 0.5F, 0.5F);
		closeButton.setClickListener(new ResultCallback() {

			@Override
			public void onResult(MenuButton button) {
				SoundManager.playSound(SoundManager.clickSound);
				// Disabled so repeated taps during the slide-out have no effect; draw() enables it
				// again once the slide-out is done.
				closeButton.setEnabled(false);
				slideAnim.reset();
				expanded = false;
				hintScale = 0;
				hintActive = false;
			}
		});

	}

	public void init() {

		loadAchievements();
		scroller = new Scroller(context);
		slideAnim = new Tween();

		// List hit area in unscaled coordinates; its bottom edge sets the lowest scroll offset in
		// the touch handlers.
		listBounds = new RectF(100, 81, 275, 274);
		maxScrollOffset = 90;
		itemHeight = GameRenderer.scaleX(38);

		// The list starts scrolled to its top position.
		scrollOffset = maxScrollOffset;

		createCloseButton();

		unlocked = new ArrayList<ItemInfo>();

	}

	@Override
	public void draw() {

		SpriteManager.drawSprite(R.drawable.black_tint, 0, 0, 480, 320, 0.5f);

		float s;
		boolean showContent = false;
		// While a fling or snap-back started in onTouchEvent is running, the Scroller supplies the
		// offset for this frame.
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrY();

		}

		if (expanded) {
			s = slideAnim.animate(10, 4, 1, 6, 1);
			if (slideAnim.isDone())
				showContent = true;
		} else {
			// When the slide-out settles, the close button is re-enabled and closing is cleared,
			// so reset() works again. Setting GameOverScreen.screenState then leaves this screen.
			s = slideAnim.animate(10, 1, -3, 6, 0);
			if (slideAnim.isDone()) {
				closing = false;
				closeButton.setEnabled(true);
				GameOverScreen.screenState = 117;
			}
		}

		// The panel's x position follows the slide tween value, scaled by 188.
		SpriteManager.drawSprite(R.drawable.alert_rect_title, s * 188, 170, 240, 240,
				0.5f, 0.5f);

		// The list, title and close button appear only once the slide-in tween has finished.
		if (showContent) {
			if (resetScroll) {
				// Bounce from maxScrollOffset - 100 (that is -10) back to 90, armed by reset() and
				// reset2().
				scrollOffset = (int) scrollBounce.animate(10, (maxScrollOffset)
						- 100, (maxScrollOffset), 10, 1);

				if (scrollBounce.isDone())
					resetScroll = false;
			}
			SpriteManager.pushMatrix();

			TextStyles.titleFont.drawText("Achievements", 180, 60, 0.4f, -4,
					Color.WHITE, 0);
			SpriteManager.popMatrix();

			float ypos = scrollOffset;

			// Clips the rows to the list area, so rows that are only partly visible are cut at its
			// edges.
			SpriteManager.setScissorRect(75, 85, 230, 105 + 90);

			// Rebuilt every frame in display order: pending first, then completed
			unlocked.clear();

			// Pending achievements with their progress bars
			for (int i = 0; i < achievements.size(); i++) {
				boolean passed = GameSettings.getPrefs().getBoolean(
						"achievement_completed" + i, false, false);
				if (passed == false) {
					ItemInfo ii = achievements.get(i);
					unlocked.add(ii);
					// Rows that end above the visible area, or start below y 280, are not drawn
					// but still advance ypos, so later rows keep their positions.
					if (ypos + itemHeight < maxScrollOffset - 20) {
						ypos += itemHeight;
						continue;
					} else if (ypos > 280) {
						ypos += itemHeight;
						continue;
					}
					SpriteManager.drawRegion(749357268, "scroll_bar_1.png", 76, ypos, 225,
							GameRenderer.scaleY(225, 35));
					SpriteManager.drawRegion(-1795149994,
							imageNames[ii.id],
							82 - 2, 5 + ypos, 25, GameRenderer.scaleX(25));
					SpriteManager.drawRegion(-1743015364, "coin_150.png", 266, 13 + ypos, 15,
							GameRenderer.scaleX(15), 0.5f, 0.5f);

					SpriteManager.pushMatrix();
					TextStyles.poetsenSmallFont.drawText("" + ii.reward, 276, ypos + 7, 0.5f,
							-4, Color.WHITE, 2);
					TextStyles.poetsenSmallFont.drawText(
							(int) ii.progress + "/" + (int) ii.target, 220, ypos + 6,
							0.45f, -4, Color.WHITE, 2);
					TextStyles.poetsenSmallFont.drawText(ii.title, 111, ypos + 5,
							0.5f, -3.5f, Color.rgb(189, 246, 47), 2);
					SpriteManager.popMatrix();

					float tf[] = SpriteManager.toScaledSpriteArgs(76, ypos, 225,
							GameRenderer.scaleY(225, 35));

					// Moves the bar origin 15% into the row's width and 65% down its height, below
					// the title text.
					tf[0] += tf[2] * 0.15f;
					tf[1] += tf[3] * 0.65f;
					// Background bar at the full 180-unit width.
					SpriteManager.drawRegion(
							-1795149994,
							"achievement_pbar.png",

							tf[0], tf[1], 180 , 8, 0, 0f, 1 * 1, 0.5f);

					// Fill fraction; progress 10 of target 25 gives 0.4, so the fill is 72 units
					// wide.
					float s1 = (ii.progress / ii.target) * 1;

					float v = 180 * s1;

					if (v >= 0) {
						SpriteManager.drawRegion(
								-1795149994,
								"achievement_pbar.png",
								tf[0],
								tf[1],
								v
								 , 8,
								0,
								0.5f,
								(ii.progress / ii.target) * 1, 1);

					}

					ypos += itemHeight;
				}

			}

			// Completed achievements with a tick mark
			for (int i = 0; i < achievements.size(); i++) {
				boolean passed = GameSettings.getPrefs().getBoolean(
						"achievement_completed" + i, false, false);
				if (passed) {
					ItemInfo ii = achievements.get(i);
					unlocked.add(ii);
					if (ypos + itemHeight < maxScrollOffset - 20) {
						ypos += itemHeight;
						continue;
					} else if (ypos > 280) {
						ypos += itemHeight;
						continue;
					}
					SpriteManager.drawRegion(749357268, "scroll_bar_1.png", 76, ypos, 225,
							GameRenderer.scaleY(225, 35));
					SpriteManager.drawRegion(-1795149994,
							imageNames[ii.id],
							82 - 2, 5 + ypos, 25, GameRenderer.scaleX(25));

					// The tick takes the place of the coin and progress text shown on pending
					// rows.
					SpriteManager.drawSprite(R.drawable.tick_mark, 237 + 29, ypos - 42 + 55,
							20, 20);
					SpriteManager.pushMatrix();
					TextStyles.poetsenSmallFont.drawText(ii.title, 111, ypos + 10,
							0.5f, -3.5f, Color.rgb(189, 246, 47), 2);
					SpriteManager.popMatrix();
					ypos += itemHeight;
				}

			}
			SpriteManager.clearScissor();

			closeButton.draw();
			if (hintActive)
				drawHint();
		}

	}

	private void drawHint() {

		// selectedIndex comes from onSingleTapUp and indexes the display-order list, not
		// achievements.
		ItemInfo n = unlocked.get(selectedIndex);

		boolean dismiss = false;
		// The hint stays fully shown for 2000 ms after the tap, then scales and fades out.
		if (System.currentTimeMillis() - selectedTime >= 2000) {
			dismiss = true;
		}

		if (dismiss) {
			hintScale = hintAnimator.animate(10, 1, 0, 10, 30);
			hintAlpha = alphaAnimator.animate(10, 255, 0, 5, 30);
			// Once the shrink is done the hint is hidden and both tweens are reset for the next
			// tap.
			if (hintAnimator.isDone()) {
				hintActive = false;
				alphaAnimator.reset();
				hintAnimator.reset();
			}
		}

		// The description width is summed from per-character widths; half of it plus 25 sizes the
		// backing bar.
		float listOfCharWidth[] = new float[n.description.toCharArray().length];
		TextStyles.whitePaint.getTextWidths(n.description.toCharArray(), 0, n.description.toCharArray().length,
				listOfCharWidth);
		float w = 0;
		for (int i = 0; i < listOfCharWidth.length; i++) {
			w += listOfCharWidth[i];
		}

		SpriteManager.drawSprite(R.drawable.black_tint, 180, 160, 380, 100,
				hintScale / 2, 0.5f, 0.5f);
		

		SpriteManager.drawRegion(749357268, "scroll_bar_1.png", 188, 160, (w / 2) + 25,
				40, hintScale, 0.5f, 0.5f);
		
		
		// Places the icon at the horizontal centre of a 300x40 box around (188,160), shifted up by
		// 40% of its height.
		float pos[]=SpriteManager.toScaledSpriteArgs(188, 160, 300, 40, 0.5f, 0.5f);
		float x_ = pos[0] + pos[2] * 0.5f;
		float y_ = pos[1] + pos[3] * -0.4f;
	
		SpriteManager.drawRegion(-1795149994,
				imageNames[n.id],
				x_, y_, 55, GameRenderer.scaleX(55), hintScale, 0.5f, 0.5f);

		TextStyles.poetsenFont.drawText(n.description, 188, 152, 0.5f, -4, Color.argb(
				(int) hintAlpha, 255, 255, 255), 0);

	}

	public void createGestureDetector() {
		gestureDetector = new GestureDetector(context,
				new GestureDetector.OnGestureListener() {
					@Override
					public boolean onDown(MotionEvent arg0) {
						return false;
					}

					@Override
					public boolean onFling(MotionEvent start, MotionEvent finish,
							float velocityX, float velocityY) {
						// Touch points are converted to unscaled coordinates before testing them
						// against listBounds.
						float id_x = SpriteManager.unscaleX(start.getX());
						float id_y = SpriteManager.unscaleY(start.getY());

						if (listBounds.contains(id_x, id_y)) {
							// A fling is accepted only when it starts inside the list, and the
							// Scroller clamps it between minScrollOffset and maxScrollOffset.
							scroller.fling(0, scrollOffset, (int) velocityX,
									(int) velocityY, 0, 0, minScrollOffset,
									maxScrollOffset);
						}
						return false;

					}

					@Override
					public void onLongPress(MotionEvent arg0) {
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
					public boolean onSingleTapUp(MotionEvent arg0) {
						float id_x = SpriteManager.unscaleX(arg0.getX());
						float id_y = SpriteManager.unscaleY(arg0.getY());
						// Lowest offset at which the last row's bottom still reaches
						// listBounds.bottom; with 20 rows of height 38 that is 274 - 760 = -486.
						minScrollOffset = (int) (((int) listBounds.bottom)
								- (achievements.size() * itemHeight));
						if (listBounds.contains(id_x, id_y)) {
							// Row under the tap, counted from the first row; with offset 90 and
							// row height 38, y 170 gives (80 / 38) = row 2.
							selectedIndex = (int) ((id_y - scrollOffset) / itemHeight);
							if (selectedIndex >= 0
									&& selectedIndex < achievements.size()) {
								hintScale = 1;
								selectedTime = System.currentTimeMillis();
								hintActive = true;
								hintAlpha = 255;
							}
						}

						return false;
					}

				});
	}

	@Override
	public void onTouchEvent(MotionEvent me) {

		// While a hint is shown, all touches are ignored, including presses on the close button.
		if (hintActive)
			return;

		if (gestureDetector == null)
			createGestureDetector();

		// The gesture detector sees every event first for flings and taps; the drag and snap-back
		// logic below also runs on the same event.
		gestureDetector.onTouchEvent(me);

		float id_x = SpriteManager.unscaleX(me.getX());
		float id_y = SpriteManager.unscaleY(me.getY());

		minScrollOffset = (int) (((int) listBounds.bottom)
				- (achievements.size() * itemHeight));

		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			forwardTouch(me.getX(), me.getY(), 0);
			if (listBounds.contains(id_x, id_y)) {
				touchStartY = id_y;

			}

			break;

		case MotionEvent.ACTION_UP:
			forwardTouch(me.getX(), me.getY(), 1);

			// Uses 280 rather than listBounds.bottom; when this is above maxScrollOffset, every
			// row fits in the view.
			int realMinOffset =

			(int) (280 - (achievements.size() * itemHeight));

			// Dragged past the top: scroll back to maxScrollOffset over 500 ms.
			if (scrollOffset > maxScrollOffset) {
				int distance = maxScrollOffset - scrollOffset;
				scroller.startScroll(0, scrollOffset, 0, distance, 500);

			}
			if (scrollOffset < minScrollOffset) {

				// A list that fits in the view snaps to its top instead of its bottom.
				if (realMinOffset > maxScrollOffset) {
					int distance = maxScrollOffset - scrollOffset;
					scroller.startScroll(0, scrollOffset, 0, distance, 500);
					break;
				}

				// Return to valid bounds
				int distance = minScrollOffset - scrollOffset;
				scroller.startScroll(0, scrollOffset, 0, distance, 500);
			}

			break;
		case MotionEvent.ACTION_MOVE:
			if (listBounds.contains(id_x, id_y)) {
				// Drags the list by the vertical movement since the last event, only while the
				// finger stays inside the list.
				this.scrollOffset = (int) (this.scrollOffset + id_y - touchStartY);
				touchStartY = id_y;
			}
			break;
		}
	}

	/**
	 * Type 0 passes a press and type 1 a release to the close button, using raw screen
	 * coordinates.
	 */
	public void forwardTouch(float x, float y, int type) {
		closeButton.onTouch(x, y, type);
	}

	@Override
	public void reset() {
		if (closing)
			return;
		closing = true;

		// Hides any hint, starts the slide-out and arms the scroll bounce for the next time the
		// panel is shown.
		hintScale = 0;
		hintActive = false;
		slideAnim.reset();
		expanded = false;
		scrollBounce.reset();
		resetScroll = true;
	}

	/**
	 * Static re-show: slides the panel back in and bounces the list; slideAnim must already exist,
	 * which init() ensures.
	 */
	public static void reset2() {
		slideAnim.reset();
		expanded = true;
		scrollBounce.reset();
		resetScroll = true;
	}

	public void loadAchievements() {
		try {
			InputStreamReader is = new InputStreamReader(context.getAssets()
					.open("quest.txt"));
			BufferedReader br = new BufferedReader(is);
			String strLine;
			String delims = "~";
			achievements = new ArrayList<ItemInfo>();
			try {
				// Skips blank lines and lines starting with "//"; the first remaining line gives
				// the entry count in its first field.
				do {
					strLine = br.readLine();
				} while (strLine != null
						&& (strLine.trim().length() == 0 || strLine
								.startsWith("//")));

				String[] items = strLine.split(delims);
				int count = Integer.parseInt(items[0]);

				for (int i = 0; i < count; i++) {
					do {
						strLine = br.readLine();
					} while (strLine != null
							&& (strLine.trim().length() == 0 || strLine
									.startsWith("//")));

					// Each record reads id~title~description~reward; id also selects the icon in
					// imageNames.
					items = strLine.split(delims);

					ItemInfo n = new ItemInfo();
					n.id = Integer.parseInt(items[0]);// id
					n.title = items[1];// title
					n.description = items[2];// description
					n.reward = Integer.parseInt(items[3]);

					n.completed = GameSettings.getPrefs().getBoolean("achievement_completed",
							false, false);
					achievements.add(n);

				}
			} catch (IOException e) {
			}

		} catch (IOException e) {
			// If the asset cannot be opened, achievements is not assigned here.
			e.printStackTrace();
		}
	}

}
