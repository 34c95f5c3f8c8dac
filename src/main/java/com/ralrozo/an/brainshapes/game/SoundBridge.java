/*
 * Receives sound callbacks from the physics library and plays them through
 * SoundManager.playSoundAt, ignoring the operation.
 */
package com.ralrozo.an.brainshapes.game;

import com.ralrozo.an.libigtworld2d.IGT2D_SOUND_OP;
import com.ralrozo.an.libigtworld2d.SoundCallback;

public class SoundBridge extends SoundCallback {

	@Override
	public void play(IGT2D_SOUND_OP aOp, int aSoundId, float aVolume) {
		SoundManager.playSoundAt(aSoundId, aVolume);
	}

	
	
}
