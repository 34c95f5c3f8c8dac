package com.google.android.gms.games.snapshot;

/** Stand-in for Play games' Snapshot: a saved game's metadata and contents. */
public class Snapshot {
	private final SnapshotMetadata metadata;
	private final SnapshotContents contents;

	public Snapshot(String uniqueName, byte[] data, long lastModifiedTimestamp) {
		metadata = new SnapshotMetadata(uniqueName, lastModifiedTimestamp);
		contents = new SnapshotContents(data);
	}

	public SnapshotMetadata getMetadata() {
		return metadata;
	}

	public SnapshotContents getSnapshotContents() {
		return contents;
	}
}
