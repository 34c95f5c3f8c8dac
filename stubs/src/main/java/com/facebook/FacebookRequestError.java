// Stand-in for the Facebook SDK's FacebookRequestError: why a GraphRequest got no answer.
package com.facebook;

public class FacebookRequestError {
	private final String message;

	FacebookRequestError(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
