// Stand-in for the Facebook SDK's GraphResponse: the answer GraphRequest gives, either the raw
// JSON a test put in or an error.
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphResponse {
	private final String rawResponse;
	private final FacebookRequestError error;

	GraphResponse(String rawResponse, FacebookRequestError error) {
		this.rawResponse = rawResponse;
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}

	public JSONObject getJSONObject() {
		try {
			return rawResponse == null ? null : new JSONObject(rawResponse);
		} catch (JSONException e) {
			return null;
		}
	}

	public String getRawResponse() {
		return rawResponse;
	}
}
