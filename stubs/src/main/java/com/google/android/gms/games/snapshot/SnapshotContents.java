package com.google.android.gms.games.snapshot;

import java.io.IOException;

/** Stand-in for Play games' SnapshotContents: the bytes of an open snapshot. */
public class SnapshotContents {
	private byte[] data;

	SnapshotContents(byte[] data) {
		this.data = data;
	}

	public byte[] readFully() throws IOException {
		return data;
	}

	public boolean writeBytes(byte[] content) {
		data = content;
		return true;
	}
}
