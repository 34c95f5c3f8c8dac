/*
 * Wraps Facebook SDK dialogs and Graph API calls for game invites, link shares, score and feed
 * posts, Open Graph achievements and friend challenges, all reading shared settings from
 * FacebookManager. Methods that find no token start a login but carry on without waiting for it.
 * Dialog results come back through FacebookManager.callbackManager, where successes update the
 * saved request ids, share-reward slot 1, the challenge cache or listener callbacks. The
 * autoPublish flag selects a silent Graph API post over a dialog and is cleared after one use.
 */
package com.ralrozo.an.facebook;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralrozo.share.ShareHelper;

public class FacebookShare {
	protected static void inviteFriends(final FacebookManager.ReadyListener resultListener) {
		// Login is only started here; the request dialog below is built and shown whether or not
		// login has finished.
		if (AccessToken.getCurrentAccessToken() == null) {
			LoginManager.getInstance().logInWithReadPermissions(
					(Activity) FacebookManager.context,
					FacebookManager.readPermissions);
		}
		final GameRequestDialog requestDialog = new GameRequestDialog(
				(Activity) FacebookManager.context);

		// Set the message
		final String requestData = "1~3~1";
		// Only friends who do not yet use the app are offered as recipients.
		final GameRequestContent content = new GameRequestContent.Builder()
				.setData(requestData)
				.setFilters(GameRequestContent.Filters.APP_NON_USERS)
				.setMessage(FacebookManager.appName)
				.setTitle("Invite your friends").build();
		// Attach callback
		requestDialog.registerCallback(FacebookManager.callbackManager,
				new FacebookCallback<GameRequestDialog.Result>() {

					public void onSuccess(GameRequestDialog.Result result) {
						final String requestId = result.getRequestId();
						List<String> recipients = result.getRequestRecipients();
						// A null id ends handling without saving or rewarding.
						if (requestId == null) {
							return;
						}
						// Ids are kept in one string, each followed by '~'; the contains check is
						// a substring test, so an id already present is not appended again.
						String savedRequests = FacebookManager.prefs
								.getString("requestIdDetailsPrefKey", "");
						if (!savedRequests.contains(requestId)) {
							FacebookManager.prefsEditor.putString(
									"requestIdDetailsPrefKey", savedRequests
											+ requestId + "~");
							FacebookManager.prefsEditor.commit();
						}

						// The listener fires at most once every 12 hours: 1000 × 60 × 60 × 12 =
						// 43,200,000 ms must pass since lastInviteTime, which is then moved to
						// now.
						if (resultListener != null
								&& (System.currentTimeMillis() - FacebookManager.lastInviteTime > (1000L * 60L * 60L * 12L))) {
							FacebookManager.lastInviteTime = System
									.currentTimeMillis();
							resultListener.onReady();
						}
						// Stores lastInviteTime whether or not the listener fired.
						FacebookManager.prefsEditor.putLong(
								"igt_key_time_last_invite_updated",
								FacebookManager.lastInviteTime);
					}

					public void onCancel() {
					}

					public void onError(FacebookException error) {
					}
				});

		// Open the dialog
		requestDialog.show(content);

	}

	protected static void shareLink(final String url,
			final String hashTagString) {
		if (AccessToken.getCurrentAccessToken() == null)
			LoginManager.getInstance().logInWithReadPermissions(
					(Activity) FacebookManager.context,
					FacebookManager.readPermissions);
		
		// Slot 1 is marked shared before the dialog opens; the callbacks below claim the reward on
		// success, or put a status of 2 back to 1 on cancel or error.
		if (ShareHelper.shareTrackingEnabled)
			ShareHelper.shareTracker.markShared(FacebookManager.context,
					(byte) 1);

		ShareDialog shareDialog = new ShareDialog(
				(Activity) FacebookManager.context);
		// When ShareDialog.canShow reports that link content cannot be shown, nothing is shown and
		// no callback is registered.
		if (ShareDialog.canShow(ShareLinkContent.class)) {
			ShareLinkContent linkContent = null;
			// An empty hashtag string builds the content without a hashtag.
			if (!hashTagString.isEmpty()) {
				linkContent = new ShareLinkContent.Builder()
						.setContentUrl(Uri.parse(url))
						.setShareHashtag(
								new ShareHashtag.Builder().setHashtag(
										hashTagString).build()).build();
			} else {
				linkContent = new ShareLinkContent.Builder()
						.setContentUrl(Uri.parse(url)).build();
			}
			shareDialog.show(linkContent);

			shareDialog.registerCallback(FacebookManager.callbackManager,
					new FacebookCallback<Sharer.Result>() {

						public void onSuccess(Sharer.Result result) {
							Toast.makeText(FacebookManager.context,
									"Post successfully ", Toast.LENGTH_SHORT)
									.show();
							if (ShareHelper.shareTrackingEnabled)
								ShareHelper.shareTracker.claimReward(
										FacebookManager.context, (byte) 1);
						}

						public void onCancel() {
							Toast.makeText(FacebookManager.context,
									"Publish cancelled", Toast.LENGTH_SHORT)
									.show();
							if (ShareHelper.shareTrackingEnabled
									&& ShareHelper.shareTracker.slots[1].status == 2) {
								// The reverted status is both saved and written into the in-memory
								// slot, so the two stay in step.
								ShareHelper.shareTracker.saveStatus(
										FacebookManager.context, (byte) 1,
										(byte) 1);
								ShareHelper.shareTracker.slots[1].status = 1;
							}
						}

						public void onError(FacebookException error) {
							Toast.makeText(FacebookManager.context,
									"Error posting story", Toast.LENGTH_SHORT)
									.show();
							if (ShareHelper.shareTrackingEnabled
									&& ShareHelper.shareTracker.slots[1].status == 2) {
								ShareHelper.shareTracker.saveStatus(
										FacebookManager.context, (byte) 1,
										(byte) 1);
								ShareHelper.shareTracker.slots[1].status = 1;
							}
						}
					});
		}
	}

	protected static void postScore() {
		// The score is sent as its decimal string, e.g. 1500 becomes "1500"; the asynchronous
		// response is ignored.
		Bundle params = new Bundle();
		params.putString("score",
				FacebookManager.getCurrentUser().score + "");

		/* make the API call */
		new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/scores",
				params, HttpMethod.POST, new GraphRequest.Callback() {
					public void onCompleted(GraphResponse response) {

					}
				}).executeAsync();
	}

	protected static void postFeed() {
		// autoPublish posts straight to /me/feed with no dialog and is then cleared, so it covers
		// one post. Without it, a dialog opens only if canPublishToday allows; otherwise nothing
		// happens.
		if (FacebookManager.autoPublish) {
			// ... share the post without confirming with user
			Bundle feedParams = new Bundle();
			// The link value is shareTitle followed directly by shareMessage, with no separator.
			feedParams.putString("link", FacebookManager.shareTitle
					+ FacebookManager.shareMessage);

			System.out.println(" link = " + FacebookManager.shareTitle
					+ FacebookManager.shareMessage);
			/* make the API call */
			new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/feed",
					feedParams, HttpMethod.POST, new GraphRequest.Callback() {
						public void onCompleted(GraphResponse response) {
							System.out
									.println("result ===================== Posted successfully "
											+ response.getError()
											+ " "
											+ response.getJSONObject());
						}
					}).executeAsync();
			FacebookManager.autoPublish = false;
		} else if (FacebookManager.canPublishToday()) {
			ShareDialog shareDialog = new ShareDialog(
					(Activity) FacebookManager.context);
			ShareLinkContent linkContent = new ShareLinkContent.Builder()
					.setContentUrl(
							Uri.parse(FacebookManager.shareTitle
									+ FacebookManager.shareMessage)).build();
			shareDialog.show(linkContent);

			shareDialog.registerCallback(FacebookManager.callbackManager,
					new FacebookCallback<Sharer.Result>() {

						public void onSuccess(Sharer.Result result) {
							Toast.makeText(FacebookManager.context,
									"Posted Successfully", Toast.LENGTH_SHORT)
									.show();
						}

						public void onCancel() {
							Toast.makeText(FacebookManager.context,
									"Publish cancelled", Toast.LENGTH_SHORT)
									.show();

						}

						public void onError(FacebookException error) {
							Toast.makeText(FacebookManager.context,
									"Error posting story", Toast.LENGTH_SHORT)
									.show();

						}
					});
		}

	}

	protected static void postOpenGraphAchievement() {
		final String appVoice = FacebookManager.nameSpace;
		// The label becomes the object type suffix, the action's object key, the preview property
		// and the bundle key, so it is normalised first: "Level Master" becomes "level_master".
		FacebookManager.pendingLabel = FacebookManager.pendingLabel
				.toLowerCase().replace(" ", "_");
		// Only lowercased, not underscored; it forms the action type and the Graph path.
		FacebookManager.shareDescription = FacebookManager.shareDescription
				.toLowerCase();
		// As written, og:image takes shareLink and og:url takes shareCaption, here and in the JSON
		// copy below.
		final ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
				.putString("og:type", appVoice + ":"
						+ FacebookManager.pendingLabel)
				.putString("og:title", FacebookManager.appName)
				.putString("og:description", "Reached new achievement")
				.putString("og:image", FacebookManager.shareLink)
				.putString("og:url", FacebookManager.shareCaption).build();

		final ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
				.setActionType(appVoice + ":"
						+ FacebookManager.shareDescription)
				.putObject(FacebookManager.pendingLabel, object).build();
		final ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
				.setPreviewPropertyName(FacebookManager.pendingLabel)
				.setAction(action).build();

		// E.g. nameSpace "game" and description "earn" give "me/game:earn".
		final String graphPath = "me/" + FacebookManager.nameSpace + ":"
				+ FacebookManager.shareDescription;
		final JSONObject data = new JSONObject();

		// A JSONException is only printed; the bundle then carries whatever fields were put before
		// it.
		try {
			data.put("og:type", appVoice + ":" + FacebookManager.pendingLabel);
			data.put("og:url", FacebookManager.shareCaption);
			data.put("og:title", FacebookManager.appName);
			data.put("og:image", FacebookManager.shareLink);
			data.put("og:description", "Reached new achievement");
			data.put("fb:app_id", FacebookManager.appId);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		final Bundle achievementBundle = new Bundle();
		achievementBundle.putString(FacebookManager.pendingLabel,
				data.toString());
		if (FacebookManager.autoPublish) {
			// executeAndWait blocks until the response arrives, so the request runs on its own
			// thread; autoPublish is cleared without waiting for it.
			Thread shareThread = new Thread(new Runnable() {

				@Override
				public void run() {
					// post open graph using graph api
					new GraphRequest(AccessToken.getCurrentAccessToken(),
							graphPath, achievementBundle, HttpMethod.POST,
							new GraphRequest.Callback() {
								public void onCompleted(GraphResponse response) {
								}

							}).executeAndWait();
				}
			});
			shareThread.start();
			FacebookManager.autoPublish = false;
		} else {
			// user facebook dialog
			ShareDialog.show((Activity) FacebookManager.context, content);
		}

	}

	protected static void challengeFriends(final List<String> friends,
			int levelCompleted, int currentChallengedlevelValue) {
		// A copy: the caller clears its list after the request. An empty friends list produces no recipients.
		List<String> filters = new ArrayList<String>(friends);
		// E.g. level 5 with a challenged value of 3 gives "Challenge~4~5~3".
		String requestData = "Challenge~4~" + levelCompleted + "~"
				+ currentChallengedlevelValue;
		GameRequestDialog requestDialog = new GameRequestDialog(
				(Activity) FacebookManager.context);

		String dialogMessage = FacebookManager.appName;
		final GameRequestContent content = new GameRequestContent.Builder()
				.setData(requestData)
				.setMessage(dialogMessage).setTitle("Challenge your friends")
				.setRecipients(filters).build();
		// Attach callback
		requestDialog.registerCallback(FacebookManager.callbackManager,
				new FacebookCallback<GameRequestDialog.Result>() {

					public void onSuccess(GameRequestDialog.Result result) {
						String requestId = result.getRequestId();
						List<String> recipients = result.getRequestRecipients();

						// The request data sent to ChallengeManager is the same string attached to
						// the dialog content.
						ChallengeManager.sendChallengeInvite(requestId,
								recipients, requestData);

						// Recipients are cached, and expired entries pruned, after every
						// successful send.
						FacebookCache.saveChallenges(recipients);
						FacebookCache.pruneExpiredChallenges();

						// The credits reported are sendCredits times the number of friends passed
						// in (the copy), not the number of recipients returned.
						if (FacebookManager.resultListener != null)
							FacebookManager.resultListener
									.onResult(FacebookManager.sendCredits
											* filters.size());

					}

					public void onCancel() {
					}

					public void onError(FacebookException error) {
						// Errors are only logged, and cancel does nothing.
						System.out.println("FB Error " + error.toString());
					}
				});

		// Open the dialog
		requestDialog.show(content);
	}
}
