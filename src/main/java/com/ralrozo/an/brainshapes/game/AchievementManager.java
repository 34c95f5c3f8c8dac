/*
 * Evaluates twenty numbered achievements against saved progress, purchase totals, level data and
 * social state, and handles each one that is newly met. checkAchievements is the entry point. Each
 * check refreshes the matching AchievementScreen item's target and progress. completeAchievement
 * then stores the flag in preferences, pays the coin reward, reorders the screen list and appends
 * to pendingAchievements. renderPopup advances one step per call and works through that queue one
 * entry at a time, using static tween and timer state. Achievement numbers serve as indices into
 * AchievementScreen.achievements and as suffixes of the preference keys.
 */
package com.ralrozo.an.brainshapes.game;

import android.graphics.Color;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.ui.AchievementScreen;
import com.ralrozo.an.brainshapes.ui.ItemInfo;
import com.ralrozo.an.brainshapes.ui.MenuScreen;
import com.ralrozo.an.brainshapes.ui.PurchaseScreen;
import com.ralrozo.an.brainshapes.ui.ShareLifeScreen;
import com.ralrozo.an.brainshapes.ui.Tween;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.facebook.RequestInfo;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

import java.util.ArrayList;

public class AchievementManager {

	/**
	 * True while renderPopup has an entry at currentIndex to draw; set back to false when the
	 * batch finishes.
	 */
	public static boolean showingPopup;

	/**
	 * Reset at the start of each checkAchievements run, set by branches that complete an
	 * achievement, and returned at the end.
	 */
	boolean changed = false;

	/**
	 * Shared queue: completeAchievement appends to it, renderPopup reads it from currentIndex and
	 * clears it after the last entry has slid out.
	 */
	public static ArrayList<AchievementEntry> pendingAchievements = new ArrayList<AchievementManager.AchievementEntry>();

	/**
	 * Popup snapshot of a completed achievement: its title, the reward shown as "+ N Coins", and
	 * the achievement number later passed to shareAchievement.
	 */
	public class AchievementEntry {
		public String title;
		public int coins,index;

	}

	/**
	 * These tweens animate one popup at a time and are all reset together when an entry finishes
	 * sliding out, so the next entry animates from the start.
	 */
	static Tween slideInTween = new Tween();
	static Tween slideOutTween = new Tween();
	static Tween coinYTween = new Tween();
	static Tween coinAlphaTween = new Tween();

	/**
	 * Position in pendingAchievements of the entry currently on screen.
	 */
	static int currentIndex;
	/**
	 * True during the slide-in and hold phases; it turns false 1500 ms after the slide-in
	 * finished, which starts the slide-out tween.
	 */
	static boolean slideIn = true;
	/**
	 * Wall-clock time captured once, when the slide-in tween completes; the hold timeout is
	 * measured from it.
	 */
	static long displayStartTime;
	/**
	 * True until the slide-in finishes; while it is true, the coin text is hidden and the 1500 ms
	 * timeout is ignored.
	 */
	static boolean timerReset = true;

	private static AchievementManager instance;

	/**
	 * Lazily creates the shared instance on the first call.
	 */
	public static AchievementManager getInstance() {
		if (instance == null)
			instance = new AchievementManager();
		return instance;
	}

	/**
	 * Each condition calls the check before isCompleted. Because of that order, the screen's
	 * progress values are refreshed even for achievements already done; swapping the operands
	 * would leave those bars stale. Completion, queueing and the report through
	 * GameActivity.adHelper happen once per achievement, because isCompleted reads the persisted
	 * flag that completeAchievement writes.
	 */
	public boolean checkAchievements() {

		changed = false;

		// 0 - Collect 5 fishes
		if (check5Fishes() && !isCompleted(0)) {
			changed = true;
			completeAchievement(0);
			onUnlocked(0);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_collect_5_fishes), false, 100);

		}

		// 1 - Collect first 25 fishes
		if (check25Fishes() && !isCompleted(1)) {
			changed = true;
			completeAchievement(1);
			onUnlocked(1);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_collect_25_fishes), false, 100);

		}

		// 2- Collect first 50 fishes
		if (check50Fishes() && !isCompleted(2)) {
			changed = true;
			completeAchievement(2);
			onUnlocked(2);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_collect_50_fishes), false, 100);

		}

		// 3 - unlock all packs
		if (checkAllPacksUnlocked() && !isCompleted(3)) {
			changed = true;
			completeAchievement(3);
			onUnlocked(3);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_unlock_all_packs), false, 100);

		}

		// 4 - complete 10 levels in a day
		if (check10LevelsInDay() && !isCompleted(4)) {
			changed = true;
			completeAchievement(4);
			onUnlocked(4);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_10_levels_in_a_day), false, 100);

		}

		// 5 - 250 coins purchase
		if (checkCoins250() && !isCompleted(5)) {
			completeAchievement(5);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_purchase_250_coins), false, 100);

		}

		// 6 - 20 lives purchase
		if (check20Lives() && !isCompleted(6)) {
			changed = true;
			completeAchievement(6);
			onUnlocked(6);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_purchase_20_lives), false, 100);

		}

		// 7 - complete 10 challenges
		if (check10Challenges() && !isCompleted(7)) {
			changed = true;
			completeAchievement(7);
			onUnlocked(7);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_complete_10_challenges), false, 100);

		}

		// 8 - 200 coins earned from challenges
		if (check200Coins() && !isCompleted(8)) {
			changed = true;
			completeAchievement(8);
			onUnlocked(8);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_earn_200_coins), false, 100);

		}

		// 9 - 500 coins earned from challenges
		if (check500Coins() && !isCompleted(9)) {
			changed = true;
			completeAchievement(9);
			onUnlocked(9);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_earn_500_coins), false, 100);

		}

		// 10 - Play 25 levels without hint
		if (check25LevelsWithoutHint() && !isCompleted(10)) {
			changed = true;
			completeAchievement(10);
			onUnlocked(10);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_25_levels_without_hint), false,
					100);
		}

		// 11 - 5 levels in single attempt
		if (check5LevelsSingleAttempt() && !isCompleted(11)) {
			changed = true;
			completeAchievement(11);
			onUnlocked(11);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_5_levels_in_single_attempt),
					false, 100);

		}

		// 12 - 10 levels in single attempt
		if (check10LevelsSingleAttempt() && !isCompleted(12)) {
			changed = true;
			completeAchievement(12);
			onUnlocked(12);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_10_levels_in_single_attempt),
					false, 100);

		}

		// 13 - Reach first rank among facebook friends
		if (checkFirstRank() && !isCompleted(13)) {
			changed = true;
			completeAchievement(13);
			onUnlocked(13);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_first_rank), false, 100);

		}

		// 14 - Use 20 squares
		if (check20Squares() && !isCompleted(14)) {
			changed = true;
			completeAchievement(14);
			onUnlocked(14);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_use_20_squares), false, 100);

		}

		// 15 - Get 50 lives
		if (check50Lives() && !isCompleted(15)) {
			changed = true;
			completeAchievement(15);
			onUnlocked(15);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_get_50_lives), false, 100);

		}

		// 16 - Invite 10 friends
		if (check10Invites() && !isCompleted(16)) {
			changed = true;
			completeAchievement(16);
			onUnlocked(16);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_invite_10_friends), false, 100);

		}

		// 17 - Play with 3 friends
		if (check3Friends() && !isCompleted(17)) {
			changed = true;
			completeAchievement(17);
			onUnlocked(17);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_play_with_3_friends), false, 100);

		}

		// 18 - Play with 5 friends
		if (check5Friends() && !isCompleted(18)) {
			changed = true;
			completeAchievement(18);
			onUnlocked(18);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_play_with_5_friends), false, 100);

		}

		// 19 - Play with 10 friends
		if (check10Friends() && !isCompleted(19)) {
			changed = true;
			completeAchievement(19);
			onUnlocked(19);
			GameActivity.adHelper.reportAchievement(SpriteManager.context.getString(R.string.achievement_play_with_10_friends), false, 100);

		}

		// The leaderboard score is resubmitted only when the completed-level total has grown past
		// the last submitted value. For example, 42 completed against 40 submitted triggers one
		// submit, which records 42.
		if (GameSettings.getPrefs().getInt("SUBMITTED_LEVELS", 0, false) < GameSettings.getPrefs()
				.getInt("TOTAL_COMPLETED_LEVELS", 0, false)) {
			submitLevelsCompleted();
		}

		return changed;
	}

	/**
	 * Counts collected fish across every level of the unlocked packs whose level array is set;
	 * locked packs add nothing, even if their levels hold collected fish.
	 */
	private boolean check5Fishes() {
		int count = 0;
		for (int i = 0; i < MenuController.packs.length; i++) {
			if (!MenuController.packs[i].locked && MenuController.packs[i].levels != null) {
				for (int j = 0; j < MenuController.packs[i].levels.length; j++) {
					if (MenuController.packs[i].levels[j].fishCollected) {
						count++;
					}
				}
			}
		}
		
		ItemInfo item = AchievementScreen.achievements.get(0);
		// target holds the goal and progress the count clamped to it, e.g. 7 fish against goal 5
		// shows 5 of 5.
		item.target = 5;
		item.progress = count;
		if (item.progress > item.target)
			item.progress = item.target;
		
		return count >= 5;
	}

	/**
	 * Same count as check5Fishes, compared against 25. Each fish check recounts independently on
	 * every run.
	 */
	private boolean check25Fishes() {
		int count = 0;
		for (int i = 0; i < MenuController.packs.length; i++) {
			if (!MenuController.packs[i].locked && MenuController.packs[i].levels != null) {
				for (int j = 0; j < MenuController.packs[i].levels.length; j++) {
					if (MenuController.packs[i].levels[j].fishCollected) {
						count++;
					}
				}
			}
		}
		
		ItemInfo item = AchievementScreen.achievements.get(1);
		item.target = 25;
		item.progress = count;
		if (item.progress > item.target)
			item.progress = item.target;
		
		return count >= 25;
	}

	private boolean check50Fishes() {
		int count = 0;
		for (int i = 0; i < MenuController.packs.length; i++) {
			if (!MenuController.packs[i].locked && MenuController.packs[i].levels != null) {
				for (int j = 0; j < MenuController.packs[i].levels.length; j++) {
					if (MenuController.packs[i].levels[j].fishCollected) {
						count++;
					}
				}
			}
		}
		
		ItemInfo item = AchievementScreen.achievements.get(2);
		item.target = 50;
		item.progress = count;
		if (item.progress > item.target)
			item.progress = item.target;
		
		return count >= 50;
	}

	/**
	 * The last pack is left out of both the count and the goal. For example, with 6 packs only
	 * packs 0 to 4 are inspected, and the goal is 5, so the lock state of the last pack never
	 * matters.
	 */
	private boolean checkAllPacksUnlocked() {
		int count = 0;
		for (int i = 0; i < MenuController.packs.length - 1; i++) {
			if (!MenuController.packs[i].locked) {
				count++;
			}
		}
		
		ItemInfo item = AchievementScreen.achievements.get(3);
		item.target = MenuController.packs.length - 1;
		item.progress = count;
		if (item.progress >= item.target)
			item.progress = item.target;

		return count == MenuController.packs.length - 1;
	}

	/**
	 * Progress mirrors LevelScreen.countDayFails(), which is called twice: once for the bar and
	 * once for the test against 10.
	 */
	private boolean check10LevelsInDay() {

		ItemInfo item = AchievementScreen.achievements.get(4);
		item.target = 10;
		item.progress = LevelScreen.countDayFails();
		if (item.progress > item.target)
			item.progress = item.target;

		return LevelScreen.countDayFails() >= 10;
	}

	/**
	 * Goal of 250 against PurchaseScreen's coin purchase total. The lives and squares checks
	 * follow the same clamp-then-compare pattern with a goal of 20.
	 */
	private boolean checkCoins250() {
		
		ItemInfo item = AchievementScreen.achievements.get(5);
		item.target = 250;
		item.progress = PurchaseScreen.getTotalPurchaseCoins();
		if (item.progress > item.target)
			item.progress = item.target;

		return PurchaseScreen.getTotalPurchaseCoins() >= 250;
	}

	private boolean check20Lives() {
		
		ItemInfo item = AchievementScreen.achievements.get(6);
		item.target = 20;
		item.progress = PurchaseScreen.getTotalPurchaseLives();
		if (item.progress > item.target)
			item.progress = item.target;

		return PurchaseScreen.getTotalPurchaseLives() >= 20;
	}

	private boolean check10Challenges() {
		ItemInfo item = AchievementScreen.achievements.get(7);
		// When logged out the goal is set but progress keeps its prior value, and the check fails.
		item.target = 10;
		if (!FacebookManager.isLoggedIn())
			return false;

		item.progress = LevelScreen.getChallengeCount();
		if (item.progress > item.target)
			item.progress = item.target;

		return LevelScreen.getChallengeCount() >= 10;
	}

	/**
	 * check200Coins and check500Coins read the same challenge coin total, so reaching 500
	 * completes both in one run if neither was done yet.
	 */
	private boolean check200Coins() {
		ItemInfo item = AchievementScreen.achievements.get(8);
		item.target = 200;
		if (!FacebookManager.isLoggedIn())
			return false;
		item.progress = LevelScreen.getChallengeCoinCount();
		if (item.progress > item.target)
			item.progress = item.target;

		return LevelScreen.getChallengeCoinCount() >= 200;
	}

	private boolean check500Coins() {
		ItemInfo item = AchievementScreen.achievements.get(9);
		item.target = 500;
		if (!FacebookManager.isLoggedIn())
			return false;
		item.progress = LevelScreen.getChallengeCoinCount();
		if (item.progress > item.target)
			item.progress = item.target;
		return LevelScreen.getChallengeCoinCount() >= 500;
	}

	private boolean check25LevelsWithoutHint() {
		ItemInfo item = AchievementScreen.achievements.get(10);
		item.target = 25;
		// Progress is the PLAY_WITHOUT_HINT preference counter, which defaults to 0 when unset.
		item.progress = GameSettings.getPrefs().getInt("PLAY_WITHOUT_HINT", 0, true);
		if (item.progress > item.target)
			item.progress = item.target;

		return GameSettings.getPrefs().getInt("PLAY_WITHOUT_HINT", 0, true) >= 25;
	}

	private boolean check5LevelsSingleAttempt() {
		// Progress is the number of "~"-separated pieces in LevelScreen.getSuccessCount(). For
		// example, "a~b~c" gives 3 pieces and progress 3 of 5; check10LevelsSingleAttempt reads
		// the same string against 10.
		String[] success = LevelScreen.getSuccessCount().split("~");
		ItemInfo item = AchievementScreen.achievements.get(11);
		item.target = 5;
		item.progress = success.length;
		if (item.progress >= item.target)
			item.progress = item.target;

		return success.length >= 5;
	}

	private boolean check10LevelsSingleAttempt() {
		String[] success = LevelScreen.getSuccessCount().split("~");
		ItemInfo item = AchievementScreen.achievements.get(12);
		item.target = 10;
		item.progress = success.length;
		if (item.progress > item.target)
			item.progress = item.target;
		return success.length >= 10;
	}

	private boolean checkFirstRank() {
		ItemInfo item = AchievementScreen.achievements.get(13);
		item.target = 1;

		// Compares the first entry of FacebookManager's sorted friends with the current user id,
		// ignoring case. Logged-out, empty-list, null-entry and empty-id cases all return false.
		if (!FacebookManager.isLoggedIn() || FacebookManager.getSortedFriends().size() <= 0) {
			return false;
		}
		
		RequestInfo info = (RequestInfo) FacebookManager.getSortedFriends().get(0);
		if(info == null || info.userId.isEmpty()){
			return false;
		}
		else if(info.userId.equalsIgnoreCase(FacebookManager.getCurrentUserId())){
			// progress is set only on success, so the bar shows 0 or 1 of 1.
			item.progress = 1;
			return true;
		}
		else{
			return false;
		}

		
	}

	private boolean check20Squares() {
		ItemInfo item = AchievementScreen.achievements.get(14);
		item.target = 20;
		item.progress = PurchaseScreen.getTotalPurchaseSquares();
		if (item.progress > item.target)
			item.progress = item.target;
		return PurchaseScreen.getTotalPurchaseSquares() >= 20;
	}

	private boolean check50Lives() {
		ItemInfo item = AchievementScreen.achievements.get(15);
		item.target = 50;
		// Progress is ShareLifeScreen's life count, with a goal of 50.
		item.progress = ShareLifeScreen.getLifeCount();
		if (item.progress > item.target)
			item.progress = item.target;

		return ShareLifeScreen.getLifeCount() >= 50;
	}

	private boolean check10Invites() {
		ItemInfo item = AchievementScreen.achievements.get(16);
		item.target = 10;
		// Invite progress comes from the preference stored under MenuScreen.INVITED_FRIENDS_KEY,
		// defaulting to 0.
		item.progress = GameSettings.getPrefs().getInt(MenuScreen.INVITED_FRIENDS_KEY, 0, true);
		if (item.progress > item.target)
			item.progress = item.target;

		return GameSettings.getPrefs().getInt(MenuScreen.INVITED_FRIENDS_KEY, 0, true) >= 10;
	}

	/**
	 * The three friend checks compare the size of FacebookManager's selected friend ids against 3,
	 * 5 and 10. Selecting 10 friends therefore completes all three in one run.
	 */
	private boolean check3Friends() {
		ItemInfo item = AchievementScreen.achievements.get(17);
		item.target = 3;
		if (!FacebookManager.isLoggedIn())
			return false;

		item.progress = FacebookManager.getSelectedFriendIds().size();
		if (item.progress > item.target)
			item.progress = item.target;
		return FacebookManager.getSelectedFriendIds().size() >= 3;
	}

	private boolean check5Friends() {
		ItemInfo item = AchievementScreen.achievements.get(18);
		item.target = 5;
		if (!FacebookManager.isLoggedIn())
			return false;

		item.progress = FacebookManager.getSelectedFriendIds().size();
		if (item.progress > item.target)
			item.progress = item.target;
		return FacebookManager.getSelectedFriendIds().size() >= 5;
	}

	private boolean check10Friends() {
		ItemInfo item = AchievementScreen.achievements.get(19);
		item.target = 10;
		if (!FacebookManager.isLoggedIn())
			return false;

		item.progress = FacebookManager.getSelectedFriendIds().size();
		if (item.progress > item.target)
			item.progress = item.target;
		return FacebookManager.getSelectedFriendIds().size() >= 10;
	}

	/**
	 * Records the current completed-level total as submitted, then sends it as the leaderboard
	 * score. The next checkAchievements run therefore skips resubmitting the same value.
	 */
	public void submitLevelsCompleted() {
		GameSettings.getPrefs().putInt("SUBMITTED_LEVELS",
				GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, false), true);
		GameActivity.adHelper.submitScore(SpriteManager.context.getString(R.string.leaderboard_levels_completed),
				GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, false));
	}

	private boolean isCompleted(int i) {
		// Completion is read from the key "achievement_completed" followed by the number, for
		// example "achievement_completed7", and defaults to not completed.
		return GameSettings.getPrefs().getBoolean("achievement_completed" + i, false, false);
	}

	/**
	 * Should follow the matching check, so that info.target and info.progress hold current values
	 * when they are stored in the details key.
	 */
	private void completeAchievement(int i) {
		ItemInfo info = AchievementScreen.achievements.get(i);
		
		info.completed = true;
		
		GameSettings.getPrefs().putBoolean("achievement_completed" + i, info.completed, false);
		// This one key is overwritten by each completion, so it holds only the latest goal and
		// progress as "target~progress".
		GameSettings.getPrefs().putString("achievement_details", info.target + "~" + info.progress, false);

		// Credits this item's reward through playerData, then saves the preferences, so the flag
		// and details written above are stored along with the coin change.
		GameRenderer.playerData.setCoinsAndSync(info.reward);
		GameSettings.getPrefs().save();

		AchievementEntry ach = new AchievementEntry();
		ach.title = info.title;
		ach.coins = info.reward;
		ach.index = i;
		// Entries stay queued here until renderPopup has shown all of them.
		pendingAchievements.add(ach);

		// rebuild the display list: incomplete achievements first, completed ones after
		AchievementScreen.unlocked.clear();
		// The two passes keep index order within each group. For example, with 3 and 5 completed
		// the list runs 0, 1, 2, 4, 6 and onward, then 3, 5.
		for (int k = 0; k < AchievementScreen.achievements.size(); k++) {
			if (!GameSettings.getPrefs().getBoolean("achievement_completed" + k, false, false)) {
				ItemInfo ac = AchievementScreen.achievements.get(k);
				AchievementScreen.unlocked.add(ac);
			}
		}
		for (int k = 0; k < AchievementScreen.achievements.size(); k++) {
			if (GameSettings.getPrefs().getBoolean("achievement_completed" + k, false, false)) {
				ItemInfo ac = AchievementScreen.achievements.get(k);
				AchievementScreen.unlocked.add(ac);
			}
		}

	}
	
	public static void onUnlocked(int i){

	}

	/**
	 * Draws the popup for the entry at currentIndex in three phases: slide in, hold while the coin
	 * text rises and fades, then slide out 1500 ms later. Returns without drawing when the queue
	 * is empty or currentIndex has passed its end.
	 */
	public static void renderPopup() {
		if(pendingAchievements.size() <= 0)
			return;
		
		AchievementEntry ach = null;
		if (currentIndex < pendingAchievements.size()) {
			showingPopup = true;
			ach = pendingAchievements.get(currentIndex);
		} else {
			showingPopup = false;
		}
		if (ach == null)
			return;

		// slide in / slide out animation
		float y1 = 10;
		// y1 comes from the tween for the current phase, and the panel is drawn at y = 30 * y1 in
		// sprite coordinates.
		if (slideIn) {
			y1 = slideInTween.animate(10, 0, 1, 10, 4);
		} else {
			y1 = slideOutTween.animate(10, 1, -5, 10, 4);
		}

		SpriteManager.drawSprite(R.drawable.black_tint, new float[] { 0, 0, 480, 320, 0.5f });
		// trect is the panel rectangle converted by toScaledSpriteArgs. Both text lines below are
		// centred on its width and placed at fixed fractions of its height.
		float[] trect = SpriteManager.toScaledSpriteArgs(new float[] { 180, 30 * y1, 165, 104, 0.5f, 0.5f });

		SpriteManager.drawRegion(749357268, "chain_bar.png", new float[] { 180, 30 * y1, 165, 104, 0.5f, 0.5f });

		float x1 = trect[0] + trect[2] * 0.5f;
		float y2 = (trect[1] + (trect[3] * 0.73f));
		TextStyles.lemonFont.drawText("" + ach.title, x1, y2, 0.5f, -4, 0xffffffff, 0);

		x1 = trect[0] + trect[2] * 0.5f;
		y2 = (trect[1] + (trect[3] * 0.635f));
		TextStyles.lemonFont.drawText("Achievement Completed", x1, y2, 0.5f, -4, 0xffffffff, 0);

		// The hold timer starts on the first call after the slide-in tween finishes; timerReset
		// keeps later calls from moving the start time.
		if (slideInTween.isDone()) {
			if (timerReset) {
				displayStartTime = System.currentTimeMillis();
				timerReset = false;
			}
		}

		// The coin text appears only once the hold has started, and the alpha tween's value
		// becomes the argb alpha channel.
		if (!timerReset) {
			float y2c = coinYTween.animate(10, 280, 200, 10, 30);
			float alq = coinAlphaTween.animate(10, 255, 0, 10, 30);

			TextStyles.titanFont.drawText("+ " + ach.coins + " Coins", 180, y2c, 0.8f, -4, Color.argb((int) alq, 255, 255, 255), 0);
		}

		// When the slide-out finishes, the index moves to the next entry, and all tweens and flags
		// return to their slide-in state.
		if (slideOutTween.isDone()) {
			if (!slideIn) {
				if (currentIndex < pendingAchievements.size()) {
					currentIndex++;

				} else {
					pendingAchievements.clear();
				}
				// After the last entry only the first queued achievement is shared; then the
				// queue, the index and showingPopup are cleared together. For example, with 2
				// queued entries currentIndex goes 0, 1, 2, matches the size, and entry 0 is
				// shared.
				if (currentIndex == pendingAchievements.size()) {
					shareAchievement(pendingAchievements.get(0).index);
					pendingAchievements.clear();
					currentIndex = 0;
					showingPopup = false;
				}

				slideInTween.reset();
				slideOutTween.reset();
				coinYTween.reset();
				coinAlphaTween.reset();
				slideIn = true;
				timerReset = true;
			}
		}

		// The timerReset guard is needed because displayStartTime still holds the previous popup's
		// start until the new slide-in finishes. Without it, the slide-out would begin at once.
		if (System.currentTimeMillis() - displayStartTime > 1500) {
			if (!timerReset) {
				slideIn = false;
			}
		}
	}
	
	
	/**
	 * Only when a user is logged in, asks FacebookManager to publish a story for achievement
	 * number i, passed as a string.
	 */
	public static void shareAchievement(int i) {
		if (FacebookManager.isLoggedIn()) {
			FacebookManager.requestPublish("https://games.example/fb/games/comm/brainshapes/feedstory/achievement.php?string=", ""+i,
					false);
		}
	}

}
