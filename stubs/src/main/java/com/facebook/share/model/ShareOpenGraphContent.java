// Stand-in for the Facebook SDK's ShareOpenGraphContent: an Open Graph action for a ShareDialog.
package com.facebook.share.model;

public class ShareOpenGraphContent extends ShareContent {
	private String previewPropertyName;
	private ShareOpenGraphAction action;

	public static class Builder {
		private final ShareOpenGraphContent content = new ShareOpenGraphContent();

		public Builder setPreviewPropertyName(String previewPropertyName) {
			content.previewPropertyName = previewPropertyName;
			return this;
		}

		public Builder setAction(ShareOpenGraphAction action) {
			content.action = action;
			return this;
		}

		public ShareOpenGraphContent build() {
			return content;
		}
	}
}
