/*
 * Builds the offline leaderboard list in a static field, so every call to loadUsers, from any
 * instance, fills the same shared list.
 */
package com.ralrozo.an.brainshapes.game;

import java.util.ArrayList;

/**
 * A player of the offline leaderboard that GameOverScreen shows when Facebook has no scores:
 * loadUsers fills users with a few made-up players and "Me", whose score GameOverScreen sets to
 * the completed levels. The images are regions of atlas -1795149994.
 */
public class VirtualUser {

	public static ArrayList<VirtualUser> users = new ArrayList<VirtualUser>();
	public String name;
	public String imageFile;
	public int score;

	public void loadUsers() {
		String[] names = { "Ava", "Leo", "Mia", "Max", "Zoe" };
		String[] images = { "user_0.png", "user_1.png", "user_2.png", "user_3.png", "user_4.png" };
		// Cleared first, so a second call rebuilds the same six entries instead of appending
		// duplicates.
		users.clear();
		for (int i = 0; i < names.length; i++) {
			VirtualUser user = new VirtualUser();
			user.name = names[i];
			user.imageFile = images[i];
			// Scores fall by 8 per player: 40, 32, 24, 16, 8.
			user.score = 40 - 8 * i;
			users.add(user);
		}
		VirtualUser me = new VirtualUser();
		me.name = "Me";
		me.imageFile = "default_fb.jpg";
		// Me goes in last with score left at 0 until something sets it.
		users.add(me);
	}
}
