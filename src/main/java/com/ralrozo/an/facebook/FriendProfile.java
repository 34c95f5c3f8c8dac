/*
 * Friend entry whose equality and hash code both ignore the case of key, so profiles whose keys
 * differ only in case fall into the same hash bucket and compare equal.
 */
package com.ralrozo.an.facebook;

import android.graphics.Bitmap;

public class FriendProfile {
	
	public String key;
	public String label;
	public Bitmap picture;
	
	public boolean equals(Object obj) {
		FriendProfile friend = (FriendProfile)obj;
		
		if(this.key.equalsIgnoreCase(friend.key)) {
			return true;
		}
		
		return super.equals(obj);
		
	}
	
	public int hashCode() {
		if(key == null) {
			return 0;
		}
		int h = 0;
		for(int i = 0; i < key.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(key.charAt(i)));
		}
		return h;
	}
	
	
}
