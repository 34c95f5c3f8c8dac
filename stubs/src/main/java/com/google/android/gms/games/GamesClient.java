package com.google.android.gms.games;

import android.view.View;

/** Stand-in for Play games' GamesClient: no pop-ups are shown. */
public class GamesClient {
	GamesClient() {}

	public void setViewForPopups(View view) {
	}
}
