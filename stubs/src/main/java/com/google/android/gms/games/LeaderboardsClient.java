package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Play games' LeaderboardsClient: records the last score submitted per leaderboard. */
public class LeaderboardsClient {
	/** Last submitted score by leaderboard id, over all clients. */
	public static final Map<String, Long> scores = new HashMap<>();

	LeaderboardsClient() {}

	public void submitScore(String leaderboardId, long score) {
		// A lower score overwrites a higher one; the real leaderboard keeps the best.
		scores.put(leaderboardId, score);
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
	}
}
