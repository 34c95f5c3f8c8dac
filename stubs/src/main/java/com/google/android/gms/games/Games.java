package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

/** Stand-in for Play games' Games: hands out the clients, which ignore the account. */
public final class Games {
	private Games() {}

	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
		return new AchievementsClient();
	}

	public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
		return new LeaderboardsClient();
	}

	public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
		return new GamesClient();
	}

	public static SnapshotsClient getSnapshotsClient(Context context, GoogleSignInAccount account) {
		return new SnapshotsClient();
	}

	/** Only the type (AdHelper keeps an always-null field of it). */
	public static final class GamesOptions {
	}
}
