// Stand-in for the Facebook SDK's GraphRequest: there is no network. A request is answered, on the
// calling thread, with the raw JSON a test put in replies for its Graph path; a path with no
// entry gets a response whose getError() is set.
package com.facebook;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
	public static final Map<String, String> replies = new HashMap<String, String>();
	private final String graphPath;
	private final Callback callback;

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
		return new GraphRequest(accessToken, graphPath, null, HttpMethod.GET, callback);
	}

	public void executeAsync() {
		executeAndWait();
	}

	public GraphResponse executeAndWait() {
		String reply = replies.get(graphPath);
		GraphResponse response = new GraphResponse(reply, reply == null ? new FacebookRequestError("no reply for " + graphPath) : null);
		if (callback != null) {
			callback.onCompleted(response);
		}
		return response;
	}
}
