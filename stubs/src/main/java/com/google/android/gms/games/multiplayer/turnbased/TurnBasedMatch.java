package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcelable;

/** Stand-in for Play games' TurnBasedMatch (type only). */
public interface TurnBasedMatch extends Parcelable {
}
