// Stand-in for the Facebook SDK's GraphRequest: there is no network. A request is answered, on the
// calling thread, with the raw JSON a test put in replies for its Graph path; a path with no
// entry gets a response whose getError() is set. A DELETE of an app request's id (the part of the
// request's id before "_") takes that request out of the stored /me/apprequests reply.
package com.facebook;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	public static final Map<String, String> replies = new HashMap<String, String>();
	private final String graphPath;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	/**
	 * The token and parameters are dropped, and replies are keyed by graphPath alone, so one path
	 * always gets the same reply.
	 */
	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.graphPath = graphPath;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
		return new GraphRequest(accessToken, graphPath, null, HttpMethod.GET, callback);
	}

	public void executeAsync() {
		executeAndWait();
	}

	public GraphResponse executeAndWait() {
		String reply = httpMethod == HttpMethod.DELETE ? delete() : replies.get(graphPath);
		GraphResponse response = new GraphResponse(reply, reply == null ? new FacebookRequestError("no reply for " + graphPath) : null);
		if (callback != null) {
			callback.onCompleted(response);
		}
		return response;
	}

	/** Deletes the app request graphPath names; null when there is none. */
	private String delete() {
		String stored = replies.get("/me/apprequests");
		if (stored == null) {
			return null;
		}
		try {
			JSONObject requests = new JSONObject(stored);
			JSONArray data = requests.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				if (data.getJSONObject(i).getString("id").split("_")[0].equals(graphPath)) {
					data.remove(i);
					replies.put("/me/apprequests", requests.toString());
					return "{\"success\":true}";
				}
			}
			return null;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
