/*
 * Holds the static menu state and a cached Pack and Level view of progress rebuilt from
 * GameSettings' prefs. Progress uses several key families: pack<p>packUnlocked and
 * pack<p>level<l>lvlComplete decide what is locked, the pack_unlocked_status keys mark completion,
 * and pack<p>level<l>fish marks a collected fish. loadProgress must fill packs before
 * completeLevel runs, since completeLevel reads packs[p + 1]. completeLevel writes its keys, opens
 * the next level or pack through playerData, then re-reads the affected packs so the cache matches
 * the prefs.
 */
package com.ralrozo.an.brainshapes.game;

import com.ralrozo.an.brainshapes.GameRenderer;

/**
 * Menu state and the progress of the packs and their levels, kept in GameSettings' prefs.
 * Menu states: 0 loading (the splash, or a level being loaded), 1 playing a level, 2 in the menu,
 * 3 back in the menu after a level (level select).
 */
public class MenuController {

	public static final int PACK_COUNT = 4, LEVEL_COUNT = 15;

	/**
	 * unlockedStatus mirrors the "pack_unlocked_status" prefs, where true means still locked.
	 */
	public static class Pack {
		public boolean locked, unlockedStatus, buttonsLoaded;
		public Level[] levels;
	}

	/**
	 * unlockedStatus mirrors the "level_unlocked_status" prefs, where false means completed;
	 * locked means not yet playable.
	 */
	public static class Level {
		public boolean locked, completed, fishCollected, unlockedStatus;
	}

	public static Pack[] packs = new Pack[PACK_COUNT];
	private static int menuState;

	public static int getMenuState() {
		return menuState;
	}

	public static void setMenuState(int state) {
		menuState = state;
	}

	public static void loadProgress() {
		for (int i = 0; i < PACK_COUNT; i++) {
			packs[i] = new Pack();
			loadPackButtons(i);
		}
	}

	/**
	 * Reads pack p and its levels back from the prefs. Pack 0 and its level 0 are always open
	 * (GameSettings presets them).
	 */
	public static void loadPackButtons(int p) {
		Pack pack = packs[p];
		pack.locked = !GameSettings.getPrefs().getBoolean("pack" + p + "packUnlocked", false, true);
		pack.unlockedStatus = pack.locked;
		pack.levels = new Level[LEVEL_COUNT];
		for (int l = 0; l < LEVEL_COUNT; l++) {
			Level level = new Level();
			// A level is locked when its pack is, or when its lvlComplete key is not set;
			// completeLevel opens the next level through playerData.setLevelComplete.
			level.locked = pack.locked || !GameSettings.getPrefs().getBoolean("pack" + p + "level" + l + "lvlComplete", false, true);
			// Default true, so a level without the key counts as not completed.
			level.unlockedStatus = GameSettings.getPrefs().getBoolean("pack_unlocked_status_" + p + "_level_unlocked_status" + l, true, true);
			level.completed = !level.unlockedStatus;
			level.fishCollected = GameSettings.getPrefs().getBoolean("pack" + p + "level" + l + "fish", false, true);
			pack.levels[l] = level;
		}
	}

	/**
	 * Saves level l of pack p as completed (and its fish) and opens the next level, or the next
	 * pack after a pack's last level. Returns true when a pack was newly unlocked.
	 */
	public static boolean completeLevel(int p, int l, boolean fish) {
		boolean newPack = false;
		// Counts toward TOTAL_COMPLETED_LEVELS only the first time; a replay finds the key already
		// false.
		if (GameSettings.getPrefs().getBoolean("pack_unlocked_status_" + p + "_level_unlocked_status" + l, true, true)) {
			GameSettings.getPrefs().putInt("TOTAL_COMPLETED_LEVELS", GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, true) + 1, true);
		}
		GameSettings.getPrefs().putBoolean("pack_unlocked_status_" + p + "_level_unlocked_status" + l, false, true);
		GameSettings.getPrefs().putBoolean("pack_unlocked_status" + p, false, true);
		if (fish)
			GameSettings.getPrefs().putBoolean("pack" + p + "level" + l + "fish", true, true);
		// Example: finishing level 14 of pack 0 while pack 1 is locked opens pack 1 and its level
		// 0 and reloads its cache; pack 3's last level opens nothing.
		if (l + 1 < LEVEL_COUNT) {
			GameRenderer.playerData.setLevelComplete(p, l + 1, true, true);
		} else if (p + 1 < PACK_COUNT && packs[p + 1].locked) {
			GameRenderer.playerData.setPackUnlocked(p + 1, true, true);
			GameRenderer.playerData.setLevelComplete(p + 1, 0, true, true);
			GameSettings.getPrefs().putBoolean("pack_unlocked_status" + (p + 1), false, true);
			loadPackButtons(p + 1);
			newPack = true;
		}
		GameSettings.getPrefs().save();
		// Pack p is reloaded last so its cache shows the completion just saved.
		loadPackButtons(p);
		return newPack;
	}
}
