// Stand-in for the game's own server (ad settings, version check, app request details, challenge
// info, Facebook scores, friends' scores) and for Graph's picture addresses: the JDK's HTTP server
// on 127.0.0.1 at a free port. ConfigStore.server = GameServer.start() points the game at it; the
// host the game names is the first path segment, the file name picks the answer. It answers from
// what it was sent and what a test put in (adInfo, latestVersion, picture); anything else gets 404.
package com.ralrozo.gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameServer {
	/** The ad settings line, "startUp intervalMin videoMin info1 info2 info3"; null: none. */
	public static String adInfo;
	/** The latest version code; null: none. */
	public static Integer latestVersion;
	/** The picture Graph's /<id>/picture gives for every user; null: none. */
	public static byte[] picture;
	/** Facebook id -> "<score> <completed levels>", as fbdb_submit.php was sent them. */
	static final Map<String, String> scores = new LinkedHashMap<String, String>();
	/** Request id -> ids of the users who reported it done (request_submit.php), joined by ",". */
	static final Map<String, String> requestsDone = new LinkedHashMap<String, String>();
	/** Post id -> per recipient of the challenge sent (method 2): its time and status. */
	static final Map<String, JSONObject> challenges = new LinkedHashMap<String, JSONObject>();
	private static HttpServer server;

	/** Starts the server once; returns the address start for ConfigStore.server. */
	public static synchronized String start() {
		try {
			if (server == null) {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				server.createContext("/", GameServer::answer);
				server.start();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&"))
			query.put(pair.split("=", 2)[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		String file = path.substring(path.lastIndexOf('/') + 1);
		byte[] bytes = null;
		try {
			synchronized (GameServer.class) {
				if (file.equals("picture")) {
					bytes = picture;
					// a type the JVM has no content handler for: URL.getContent() gives the stream, as on Android
					exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
				} else {
					String reply = reply(file, query, body);
					bytes = reply == null ? null : reply.getBytes("UTF-8");
				}
			}
		} catch (Exception e) {
			// a request it cannot read gets 404
		}
		exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null || bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		if (bytes != null)
			out.write(bytes);
		out.close();
	}

	static String reply(String file, Map<String, String> query, String body) throws Exception {
		long now = System.currentTimeMillis();
		switch (file) {
		case "intadinfo_an_brainshapes.php":
			return adInfo;
		case "an_gamever.php":
			return latestVersion == null ? null : latestVersion.toString();
		case "fbdb_submit.php":
			scores.put(query.get("uid"), query.get("score") + " " + query.get("complevels"));
			return "0";
		case "fbdb_get.php":
			return rows(query.get("uid"), scores);
		case "gamescore.php": {
			// {"update":2,"scr_fbid","scr_friendids":"a,b"}: the completed levels of those ids.
			JSONObject sent = new JSONObject(body);
			JSONArray data = new JSONArray();
			for (String id : (sent.getString("scr_fbid") + "," + sent.getString("scr_friendids")).split(","))
				if (scores.containsKey(id))
					data.put(new JSONObject().put("scr_fbid", id).put("scr_level", scores.get(id).split(" ")[1]));
			return new JSONObject().put("success", "true").put("data", data).toString();
		}
		case "request_submit.php": {
			String done = requestsDone.get(query.get("requestid"));
			requestsDone.put(query.get("requestid"), (done == null ? "" : done + ",") + query.get("userid"));
			return "0";
		}
		case "fbrequest_get.php":
			return rows(query.get("requestid"), requestsDone);
		case "challengeinfo.php":
			return challenge(new JSONObject(body), now);
		}
		return null;
	}

	/** A status line, then "<id> <what is known of it>" for each of the ids known. */
	static String rows(String ids, Map<String, String> known) {
		StringBuilder rows = new StringBuilder("0\n");
		for (String id : ids.split(","))
			if (known.containsKey(id))
				rows.append(id + " " + known.get(id) + "\n");
		return rows.toString();
	}

	/**
	 * Method 2 keeps a sent challenge; 1 lists the unclaimed challenges sent to a user (status 1 once
	 * accepted, times in seconds); 4 accepts one (its time in milliseconds, as the game reads it);
	 * 3 claims it once.
	 */
	static String challenge(JSONObject sent, long now) throws Exception {
		JSONObject reply = new JSONObject().put("success", "false");
		int method = sent.getInt("method");
		if (method == 2) {
			JSONObject users = new JSONObject();
			for (String id : sent.getString("recipients").split("~"))
				users.put(id, new JSONObject().put("time", now).put("status", 0));
			challenges.put(sent.getString("postid"), users);
			return reply.put("success", "true").toString();
		}
		if (method == 1) {
			JSONArray data = new JSONArray();
			for (String postId : challenges.keySet()) {
				JSONObject user = challenges.get(postId).optJSONObject(sent.getString("userid"));
				if (user != null && user.getInt("status") < 2)
					data.put(new JSONObject().put("postid", postId).put("status", "" + user.getInt("status"))
							.put("status_updatetime", "" + user.getLong("time") / 1000));
			}
			return reply.put("success", "true").put("currtime", "" + now / 1000).put("data", data).toString();
		}
		JSONObject challenge = challenges.get(sent.getString("postid"));
		JSONObject user = challenge == null ? null : challenge.optJSONObject(sent.getString("userid"));
		if (user == null || user.getInt("status") == 2 || method != 3 && method != 4)
			return reply.toString();
		if (method == 4)
			reply.put("data", new JSONObject().put("statusupdate_time", "" + now));
		user.put("time", now).put("status", method == 4 ? 1 : 2);
		return reply.put("success", "true").toString();
	}
}
