// Stand-in for the Facebook SDK's ShareHashtag: the hashtag put on a shared link.
package com.facebook.share.model;

public class ShareHashtag {
	private String hashtag;

	public String getHashtag() {
		return hashtag;
	}

	public static class Builder {
		private final ShareHashtag hashtag = new ShareHashtag();

		public Builder setHashtag(String hashtag) {
			this.hashtag.hashtag = hashtag;
			return this;
		}

		public ShareHashtag build() {
			return hashtag;
		}
	}
}
