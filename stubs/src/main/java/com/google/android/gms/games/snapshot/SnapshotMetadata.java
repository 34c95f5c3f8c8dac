package com.google.android.gms.games.snapshot;

/** Stand-in for Play games' SnapshotMetadata: name and last commit time. */
public class SnapshotMetadata {
	private final String uniqueName;
	private final long lastModifiedTimestamp;

	SnapshotMetadata(String uniqueName, long lastModifiedTimestamp) {
		this.uniqueName = uniqueName;
		this.lastModifiedTimestamp = lastModifiedTimestamp;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public long getLastModifiedTimestamp() {
		return lastModifiedTimestamp;
	}
}
