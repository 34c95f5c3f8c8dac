/*
 * Fetches the user's Graph API app requests, sorts them by the type carried in each request's data
 * string, and deletes handled requests from the Graph before acting on them. loadAppRequests
 * parses each item and keeps gifts and asks (types 1, 2) in pendingRequests and challenges (type
 * 4) in requestsById, deleting repeats at once through handleRequest. processRequests passes a
 * user-selected batch to handleRequest, whose asynchronous DELETE callbacks count completions
 * against requestTotal. The other methods post JSON to the configured server's challenge endpoint
 * on new threads and update reminders, preferences and listeners held by FacebookManager.
 */
package com.ralrozo.an.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.ralrozo.an.config.ConfigStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeManager {
	
	/**
	 * Type 1 and 2 requests waiting for the user's choice. isDuplicate scans this list so only the
	 * first request per sender and type is kept. It is cleared on each successful load and again
	 * when a processing batch finishes.
	 */
	protected static List<AppRequest> pendingRequests = new ArrayList<AppRequest>();

	/**
	 * Type 4 requests keyed by their full Graph request id; an entry is removed when its DELETE
	 * callback runs.
	 */
	protected static Map<String, AppRequest> requestsById= new HashMap<String, AppRequest>();
	/**
	 * Size of pendingRequests after a load; it is set back to 0 when a batch finishes.
	 */
	protected static int matchCount;
	/**
	 * processedCount counts DELETE callbacks and requestTotal is the batch size set by
	 * processRequests; a batch is complete when the two are equal.
	 */
	protected static int processedCount = 0;
	protected static int requestTotal = 0;
	

	/**
	 * Does nothing without an access token. Otherwise it asks for the from, data and id fields of
	 * the user's app requests; all sorting happens in the asynchronous callback.
	 */
	protected static void loadAppRequests() {

		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		

		if(accessToken == null) {
			return;
		}
		// Cleared as soon as a fetch is started, before its outcome is known.
		FacebookManager.pendingSync = false;

		
		Bundle params = new Bundle();
		params.putString("fields", "from,data,id");

		GraphRequest request = new GraphRequest( accessToken, "/me/apprequests", params, HttpMethod.GET, new GraphRequest.Callback() {

			public void onCompleted(GraphResponse response) {

				// On a Graph error the lists from the previous load stay as they were.
				if (response.getError() != null) {
					return;
				}

				// Both collections are rebuilt from scratch on each successful response, so
				// requests no longer on the server drop out of them.
				if(pendingRequests != null) {
					pendingRequests.clear();
				}
				if(requestsById != null){
					requestsById.clear();
				}

				JSONObject results = response.getJSONObject();

				AppRequest appRequest;


				JSONArray games = null;
				// Reset for every response, so type 4 repeats are only detected within a single
				// batch.
				handledDataKeys.clear();



				try {
					games = results.getJSONArray("data");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// Each item is parsed separately; a JSONException from one entry is printed and
				// the loop continues with the next item.
				for (int i = 0; i < games.length(); i++) {

					try {
						JSONObject jsonObj = (JSONObject) games.get(i);
						appRequest = new AppRequest();
						JSONObject from = jsonObj.getJSONObject("from");
						appRequest.senderId = from.getString("id");
						appRequest.senderName = from.getString("name");
						appRequest.requestId = jsonObj.getString("id");

						System.out.println(" ====================== data from fb "+jsonObj.getString("data") +" "+appRequest.senderName);
						// Fills type, itemName, count and message from the data string. For type
						// 3, parsing also starts the deletion.
						appRequest = parseRequestData(appRequest, jsonObj.getString("data"));


						// A second type 1 or 2 request from the same sender is deleted at once
						// with duplicate=true. It never reaches pendingRequests and triggers no
						// listener call.
						if(isDuplicate(appRequest)== true){

							handleRequest(appRequest, appRequest.type, true);

						}
						else{
							// Types 3 and any other values are not stored here.
							if(appRequest.type == 1 || appRequest.type == 2 ){
								pendingRequests.add(appRequest);
							}
							else if(appRequest.type == 4){
								// A type 4 data string already seen in this response, compared
								// ignoring case, is deleted without claiming a reward. Example:
								// two items both carrying 'c~4~p~q' keep the first in requestsById
								// and delete the second.
								if(containsData(jsonObj.getString("data"))==true){
									handleRequest(appRequest, appRequest.type, true);
								}
								else{
									requestsById.put(appRequest.requestId,appRequest);
								}

								// Recorded after the check, so the first occurrence is never
								// treated as a repeat.
								handledDataKeys.add(jsonObj.getString("data"));

							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				// Counts only unique type 1 and 2 requests; status 469 is sent only when at least
				// one exists.
				matchCount = pendingRequests.size();
				// Status 469 tells the game that friends' gifts or asks are waiting.
				if(matchCount > 0) {
					FacebookManager.statusListener.onStatusChanged(469);
				}
          
				// Message 14 is sent after every successful load, even when nothing is pending.
				FacebookManager.mainHandler.sendEmptyMessage(14);
			}
		});

		// Execute the request asynchronously; the callback runs when it finishes.
		request.executeAsync();
	}


	/**
	 * Raw data strings of type 4 requests seen while handling the current load response.
	 */
	private static List<String> handledDataKeys = new ArrayList<String>();

	/**
	 * Linear case-insensitive search; an empty list gives false.
	 */
	private static boolean containsData(String jsonString) {
		for( int i = 0; i < handledDataKeys.size(); i++){
			if(handledDataKeys.get(i).equalsIgnoreCase(jsonString)){
				return true;
			}
		}

		return false;
	}


	/**
	 * Type 4 is never a duplicate here, because those are matched by data string instead. For
	 * other types, the result is true only when pendingRequests already holds a request from the
	 * same sender (ignoring case) with the same type, and that type is 1 or 2. A type 1 and a type
	 * 2 request from one sender are both kept.
	 */
	private static boolean isDuplicate(AppRequest appRequest) {

		if(appRequest.type == 4){
			return false;
		}
		
		for(int i = 0; i<pendingRequests.size(); ++i) {
			AppRequest existingRequest = pendingRequests.get(i);
			if(existingRequest.senderId.equalsIgnoreCase(appRequest.senderId)) {
				if(appRequest.type == 2 && existingRequest.type == 2) {
					return true;
				}
				if(appRequest.type == 1 && existingRequest.type == 1) {
					return true;
				}
			}
		}
		
		return false;
	}

	
	/**
	 * Sends message 1 to the main handler, then starts one asynchronous delete for each selected
	 * request. The counters are reset first so the handleRequest callbacks can tell when the last
	 * delete has completed. A null list leaves the counters untouched, and an empty list sets
	 * requestTotal to 0 and starts nothing.
	 */
	protected static void processRequests(List<AppRequest> selectedRequests) {
		
		FacebookManager.mainHandler.sendEmptyMessage(1);
		
		if(selectedRequests != null) {
			
			requestTotal = selectedRequests.size();
			processedCount = 0;
			
			System.out.println("Type total request = " + requestTotal);
			
			for(int i = 0; i<selectedRequests.size(); ++i) {
				System.out.println("Type = " + selectedRequests.get(i).type);
				handleRequest(selectedRequests.get(i), selectedRequests.get(i).type,false);
			}
		}
	}
	
	/**
	 * Deletes a request from the Graph, then acts on its type in the callback. The Graph node is
	 * the id up to the first '_', so '123_456' deletes node '123'. duplicate=true marks deletions
	 * of repeated requests; these skip the listener call for type 1 and the reward claim for type
	 * 4.
	 */
	protected static void handleRequest(final AppRequest request, final int type,final boolean duplicate) {


		String[] parts = request.requestId.split("_");
		AccessToken accessToken = AccessToken.getCurrentAccessToken();

		if(accessToken == null || parts.length <= 0) {
			return;
		}

		final String requestId = parts[0];
		GraphRequest graphRequest = new GraphRequest(accessToken, requestId, null, HttpMethod.DELETE, new GraphRequest.Callback() {
			public void onCompleted(GraphResponse response) {

				if(duplicate) {
					System.out.println("Type Duplicate deleted");
				}
				// Incremented before the raw-response check, so a response with no body still
				// advances the count but returns before the batch-completion check below.
				processedCount++;
				if(response.getRawResponse() == null) {
					return;
				}


				// Type 1 notifies requestListener when the request is not a duplicate. Type 3
				// reports the accepted invite to the server. Type 4 drops the entry from
				// requestsById and, when not a duplicate, claims the reward using the full request
				// id.
				if(1 == type) {

					if(duplicate == false) {
						if(FacebookManager.requestListener != null) {
							FacebookManager.requestListener.onRequestsChanged();
						}
					}

					System.out.println("Type onSuccess Donate ");
				} else if(2 == type) {
					// type 2 needs no further handling
				} else if(3 == type) {
					System.out.println("Type onSuccess Invited");
					submitRequestDone(request);
				}else if(4 == type) {
					requestsById.remove(request.requestId);
					if(duplicate == false) {
						claimChallengeReward(request.requestId);
					}
				}


				// On the last callback of a batch, message 2 is sent, both counters return to 0,
				// and pendingRequests is emptied, which sets matchCount to 0.
				if(processedCount == requestTotal) {
					FacebookManager.mainHandler.sendEmptyMessage(2);
					processedCount = 0;
					requestTotal = 0;

					System.out.println("Type Success ");

					if(pendingRequests != null) {
						pendingRequests.clear();
						matchCount = pendingRequests.size();
					}
				}
			}
		});
		graphRequest.executeAsync();


	}
	
	/**
	 * Reports a type 3 request to the configured server on a new thread, sending the id up to the
	 * first '_' and the current user id as query parameters. Non-blank response lines are joined
	 * together.
	 */
	private static void submitRequestDone(final AppRequest request) {

		if(request == null) {
			return;
		}

		String[] sp = request.requestId.split("_");
		final String requestId = sp[0];
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{

					String url =ConfigStore.server+"requests.example/fb/android/fbrequest/request_submit.php?requestid="+requestId+"&userid="+FacebookManager.getCurrentUserId();


					URL submitUrl = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) submitUrl.openConnection();
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.setDoOutput(true);
					int len = conn.getContentLength();
					BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String line;
					String result = "";
					while ((line = reader.readLine()) != null){
						if(line.trim().length() == 0)
							continue;

						result+=line+"\n";
					}
					int responseCode=0;

					if(result != null)
					{
						// Only the first character is parsed, as a one-digit code. A body that is
						// empty or does not start with a digit throws, and the exception is
						// printed by the catch below.
						char c = result.charAt(0);
						String code = ""+c;
						responseCode = Integer.parseInt(code);

					}
				}catch (Exception e){
					e.printStackTrace();
				}


			}
		}).start();


	}

	/**
	 * Splits the data at '~': field 0 is the item name, field 1 the type, and the remaining fields
	 * depend on the type. Example: 'apple~1~3' gives type 1, count 3 and 'sent you 3 apple', while
	 * a count of 1 gives 'sent you a apple'. Type 4 replaces itemName with fields 2 and 3 joined
	 * by '~'. A missing field or a non-numeric type or count throws a runtime exception.
	 */
	private static AppRequest parseRequestData(AppRequest appRequest, String string) {
		String data[] = string.split("~");
		
		appRequest.itemName = data[0];
		appRequest.type = Integer.parseInt(data[1]);
		
		if(appRequest.type == 1) {
			appRequest.count = Integer.parseInt(data[2]);
			if(appRequest.count <= 1){
				appRequest.message = "sent you a " + appRequest.itemName;
			}else {
				appRequest.message = "sent you " + appRequest.count + " " + appRequest.itemName;
			}
		} else if(appRequest.type == 2) {
			appRequest.count = Integer.parseInt(data[2]);
			if(appRequest.count <= 1){
				appRequest.message = "asked you a " + appRequest.itemName;
			}else {
				appRequest.message = "asked you " + appRequest.count + " " + appRequest.itemName;
			}
		} else if(appRequest.type == 3) {
			// Type 3 needs no choice by the user, so its delete starts during parsing.
			handleRequest(appRequest, appRequest.type,false);
		}else if(appRequest.type == 4) {
			appRequest.itemName = data[2] + "~" + data[3];
		}

		return appRequest;
	}



	/**
	 * On a new thread, posts a JSON body with method 2, the post id, the recipients, the sender's
	 * user id and the challenge name. Connect and read each time out after 15 seconds. The
	 * 'success' field is parsed but changes no state; errors are printed, and the connection is
	 * disconnected in finally.
	 */
	protected static void sendChallengeInvite(final String postId, final List<String> recipients, final String challangeName){

		new Thread(new Runnable() {
			@Override
			public void run() {

				HttpURLConnection conn = null;
				try{


					String recipientsStr = "";

					// Joins ids with '~' and no trailing separator: ['a','b','c'] gives 'a~b~c',
					// and an empty list gives ''.
					for (int i = 0; i < recipients.size(); ++i) {
						recipientsStr += recipients.get(i);
						if(i != recipients.size() -1) {
							recipientsStr += "~";
						}
					}



					String serverURL = ConfigStore.server+"requests.example/fb/android/challenges/challengeinfo.php";
					// param for the web service
					JSONObject parentObj = new JSONObject();
					parentObj.put("method", 2);
					parentObj.put("postid", postId);
					parentObj.put("recipients", recipientsStr);
					parentObj.put("from", FacebookManager.getCurrentUserId());
					parentObj.put("challenge_detail",challangeName);
					URL url = new URL(serverURL);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("POST");
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// Send request
					OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
					wr.write(parentObj.toString());
					wr.flush();

					// Get the server response

					BufferedReader reader = null;
					// Read Server Response
					reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					// Reading the request result
					StringBuilder sb = new StringBuilder();
					String line = "";
					while ((line = reader.readLine()) != null) {
						// Appending all response lines to String Builder
						sb.append(line);
					}
					// Storing the request result string object
					String result = sb.toString();
					JSONObject jObject = new JSONObject(result);

					Boolean  successVal = Boolean.parseBoolean(jObject.getString("success"));


				} catch(Exception e) {
					e.printStackTrace();
				}
				finally {
					if(conn != null) {
						conn.disconnect();
					}
				}

			}
		}).start();

	}

	/**
	 * Posts method 4 with the post id up to the first '_' and the current user id. It then either
	 * starts the reminder timer for the post or requests the action again, depending on the
	 * server's 'success' value.
	 */
	protected static void refreshChallengeStatus(final String postId ){

		new Thread(new Runnable() {
			@Override
			public void run() {

				HttpURLConnection conn = null;
				try{

					String[] parts = postId.split("_");

					String serverURL = ConfigStore.server+"requests.example/fb/android/challenges/challengeinfo.php";
					// param for the web service

					JSONObject parentObj = new JSONObject();
					parentObj.put("method", 4);
					parentObj.put("postid", parts[0]);
					parentObj.put("userid", FacebookManager.getCurrentUserId());

					URL url = new URL(serverURL);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("POST");
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// Send request
					OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
					wr.write(parentObj.toString());
					wr.flush();

					// Get the server response

					BufferedReader reader = null;
					// Read Server Response
					reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					// Reading the request result
					StringBuilder sb = new StringBuilder();
					String line = "";
					while ((line = reader.readLine()) != null) {
						// Appending all response lines to String Builder
						sb.append(line);
					}
					// Storing the request result string object
					String result = sb.toString();



					JSONObject jObject = new JSONObject(result);

					System.out.println("Result Bug 1"+jObject.getString("success"));

					// The server sends 'success' as a string, so only a value equal to 'true',
					// ignoring case, selects this branch.
					if(Boolean.parseBoolean(jObject.getString("success"))){

						JSONObject jData = jObject.getJSONObject("data");


							// Looked up with the full postId, not the trimmed one sent to the
							// server. A missing entry throws, is caught below, and also skips
							// message 100.
							final ReminderSettings reminders = FacebookManager.actionsByPostId.get(postId);
							reminders.lastShownTime = Long.parseLong(jData.getString("statusupdate_time"));
							reminders.dayCount = FacebookManager.winCredits;
							FacebookManager.startTimer(postId);

					}
					else{

						// The same status, 140, is reported whether the repeated action succeeds
						// or fails.
						FacebookManager.requestAction(FacebookManager.actionsByPostId.get(postId).title, true, new FacebookManager.ActionListener() {
							
							@Override
							public void onActionSuccess(int reward) {
								FacebookManager.statusListener.onStatusChanged(140);
							}
							
							@Override
							public void onActionError(int errorCode) {
								FacebookManager.statusListener.onStatusChanged(140);
							}
						});

					}
					// Sent after either branch, but only if nothing above has thrown.
					FacebookManager.mainHandler.sendEmptyMessage(100);

				} catch(Exception e) {
					e.printStackTrace();
				}
				finally {
					if(conn != null) {
						conn.disconnect();
					}
				}

			}
		}).start();
		
		
	}
	/**
	 * Posts method 3 to claim a challenge reward. On success, the reminder stored under
	 * actionUserId decides the payout. The entry is then removed from actionsByPostId whether or
	 * not it existed.
	 */
	protected static void claimChallengeReward(final String postId) {

		new Thread(new Runnable() {
			@Override
			public void run() {

				HttpURLConnection conn = null;
				try{

					String[] parts = postId.split("_");

					String serverURL = ConfigStore.server+"requests.example/fb/android/challenges/challengeinfo.php";
					// param for the web service

					JSONObject parentObj = new JSONObject();
					parentObj.put("method", 3);
					parentObj.put("postid", parts[0]);
					parentObj.put("userid", FacebookManager.getCurrentUserId());

					URL url = new URL(serverURL);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("POST");
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// Send request
					OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
					wr.write(parentObj.toString());
					wr.flush();

					// Get the server response

					BufferedReader reader = null;
					// Read Server Response
					reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					// Reading the request result
					StringBuilder sb = new StringBuilder();
					String line = "";
					while ((line = reader.readLine()) != null) {
						// Appending all response lines to String Builder
						sb.append(line);
					}
					// Storing the request result string object
					String result = sb.toString();
					JSONObject jObject = new JSONObject(result);

					Boolean  successVal = Boolean.parseBoolean(jObject.getString("success"));
					// Stored counters are read before the success check so they can be written
					// back in place; each defaults to 0.
					int winWithinTimeCredits = FacebookManager.prefs.getInt("challengeWinWithinTimeCredits", 0);
					int winCredits = FacebookManager.prefs.getInt("challengeWinCredits", 0);
					int coinWonByChallenges = FacebookManager.prefs.getInt("coinCountsWonByChallenges", 0);

					if(successVal){

						// Keyed by actionUserId, not by the postId argument.
						ReminderSettings reminders = FacebookManager.actionsByPostId.get(FacebookManager.actionUserId);


						if(reminders != null){
							if(FacebookManager.hasAction){

								// One day is 86,400,000 ms. Example: lastShownTime 1,000,000 and
								// lastCheckTime 50,000,000 give expireTime 87,400,000 and diff
								// 37,400,000 > 0, so the full winCredits are paid. A diff of 0 or
								// less pays halfWinCredits.
								long expireTime = reminders.lastShownTime + 24*60*60*1000;
								long diff = expireTime - reminders.lastCheckTime;

								if(diff > 0){
									winWithinTimeCredits = winWithinTimeCredits + 0;
									FacebookManager.prefsEditor.putInt("challengeWinWithinTimeCredits", winWithinTimeCredits);
									coinWonByChallenges = coinWonByChallenges + FacebookManager.winCredits;
									FacebookManager.prefsEditor.putInt("coinCountsWonByChallenges",coinWonByChallenges);
									FacebookManager.actionListener.onActionSuccess(FacebookManager.winCredits);
								}
								else{
									winCredits = winCredits + 0;
									FacebookManager.prefsEditor.putInt("challengeWinCredits", winCredits);
									coinWonByChallenges = coinWonByChallenges + FacebookManager.halfWinCredits;
									FacebookManager.prefsEditor.putInt("coinCountsWonByChallenges",coinWonByChallenges);
									FacebookManager.actionListener.onActionSuccess(FacebookManager.halfWinCredits);
								}

								int challengeCount = FacebookManager.prefs.getInt("totalChallengeCount", 0);
								challengeCount = challengeCount + 1;
								FacebookManager.prefsEditor.putInt("totalChallengeCount", challengeCount);

								// Commits all of the preference puts above in one step, including
								// the incremented totalChallengeCount.
								FacebookManager.prefsEditor.commit();

							}
							else{
								FacebookManager.actionListener.onActionError(0);
							}


						}

						// Runs whenever the server reports success, even when no reminder was
						// found.
						FacebookManager.actionsByPostId.remove(FacebookManager.actionUserId);

					}


				} catch(Exception e) {
					e.printStackTrace();
				}
				finally {
					if(conn != null) {
						conn.disconnect();
					}
				}

			}
		}).start();

	}


}
