package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play games' SnapshotsClient: saved games kept in memory by name. open hands out a
 * copy of the committed snapshot (an empty one when there is none); no conflict is ever reported.
 */
public class SnapshotsClient {
	/** Committed snapshots by unique name; tests may read or seed it. */
	public static final Map<String, Snapshot> saved = new HashMap<>();

	SnapshotsClient() {}

	/**
	 * createIfNotFound and conflictPolicy are ignored, so a missing name still opens empty; the
	 * real client fails when not told to create it.
	 */
	public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
		Snapshot stored = saved.get(name);
		return Tasks.forResult(new DataOrConflict<>(stored == null ? new Snapshot(name, new byte[0], 0)
				: copy(stored, stored.getMetadata().getLastModifiedTimestamp())));
	}

	public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
		// The metadata change is dropped, and the commit time comes from the local clock.
		Snapshot stored = copy(snapshot, System.currentTimeMillis());
		saved.put(stored.getMetadata().getUniqueName(), stored);
		return Tasks.forResult(stored.getMetadata());
	}

	public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
		commitAndClose(snapshot, null);
		return open(snapshot.getMetadata().getUniqueName(), true, 0);
	}

	private static Snapshot copy(Snapshot snapshot, long lastModified) {
		try {
			return new Snapshot(snapshot.getMetadata().getUniqueName(), snapshot.getSnapshotContents().readFully(), lastModified);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static class DataOrConflict<T> {
		private final T data;

		DataOrConflict(T data) {
			this.data = data;
		}

		public T getData() {
			return data;
		}

		public boolean isConflict() {
			return false;
		}

		public SnapshotConflict getConflict() {
			return null;
		}
	}

	/** Never made by this stand-in. */
	public abstract static class SnapshotConflict {
		public abstract String getConflictId();

		public abstract Snapshot getSnapshot();

		public abstract Snapshot getConflictingSnapshot();
	}
}
