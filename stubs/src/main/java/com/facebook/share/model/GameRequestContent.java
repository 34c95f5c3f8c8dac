// Stand-in for the Facebook SDK's GameRequestContent: what a GameRequestDialog asks friends for.
package com.facebook.share.model;

import java.util.List;

public class GameRequestContent {
	private String data;
	private String message;
	private String title;
	private List<String> recipients;
	private Filters filters;

	public enum Filters {
		APP_NON_USERS
	}

	public String getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public String getTitle() {
		return title;
	}

	public List<String> getRecipients() {
		return recipients;
	}

	public Filters getFilters() {
		return filters;
	}

	public static class Builder {
		private final GameRequestContent content = new GameRequestContent();

		public Builder setData(String data) {
			content.data = data;
			return this;
		}

		public Builder setMessage(String message) {
			content.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			content.title = title;
			return this;
		}

		public Builder setRecipients(List<String> recipients) {
			content.recipients = recipients;
			return this;
		}

		public Builder setFilters(Filters filters) {
			content.filters = filters;
			return this;
		}

		public GameRequestContent build() {
			// build hands back the object the setters fill, so a later setter changes content
			// already built, unlike the SDK, which copies the fields.
			return content;
		}
	}
}
