// Stand-in for the Facebook SDK's ShareLinkContent: a link (and hashtag) for a ShareDialog.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
	private Uri contentUrl;
	private ShareHashtag shareHashtag;

	public Uri getContentUrl() {
		return contentUrl;
	}

	public ShareHashtag getShareHashtag() {
		return shareHashtag;
	}

	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentUrl(Uri contentUrl) {
			content.contentUrl = contentUrl;
			return this;
		}

		public Builder setShareHashtag(ShareHashtag shareHashtag) {
			content.shareHashtag = shareHashtag;
			return this;
		}

		public ShareLinkContent build() {
			// Same object as the setters fill, unlike the SDK's copying build.
			return content;
		}
	}
}
