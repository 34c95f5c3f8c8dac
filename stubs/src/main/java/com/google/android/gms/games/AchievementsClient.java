package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for Play games' AchievementsClient: records unlocks and increments for tests to read. */
public class AchievementsClient {
	/** Unlocked achievement ids, and the steps added to each incremental one, over all clients. */
	public static final Set<String> unlocked = new LinkedHashSet<>();
	public static final Map<String, Integer> steps = new HashMap<>();

	AchievementsClient() {}

	public void unlock(String id) {
		unlocked.add(id);
	}

	public void increment(String id, int numSteps) {
		// Steps add up with no cap and never unlock, unlike the real service.
		steps.merge(id, numSteps, Integer::sum);
	}

	public Task<Intent> getAchievementsIntent() {
		return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
	}
}
