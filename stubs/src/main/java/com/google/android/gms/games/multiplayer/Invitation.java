package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

/** Stand-in for Play games' Invitation. */
public interface Invitation extends Parcelable {
	String getInvitationId();
}
