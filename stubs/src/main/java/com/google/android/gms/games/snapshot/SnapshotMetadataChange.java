package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

/** Stand-in for Play games' SnapshotMetadataChange: the stand-in client keeps none of it. */
public class SnapshotMetadataChange {
	private SnapshotMetadataChange() {}

	public static final class Builder {
		public Builder setCoverImage(Bitmap coverImage) {
			return this;
		}

		public Builder setDescription(String description) {
			return this;
		}

		public Builder setProgressValue(long progressValue) {
			return this;
		}

		public SnapshotMetadataChange build() {
			return new SnapshotMetadataChange();
		}
	}
}
