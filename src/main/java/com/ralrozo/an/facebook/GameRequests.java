/*
 * Opens the SDK game request dialog to send items to friends or ask friends for items, using
 * FacebookManager.context, which must be an Activity. Each method builds recipient ids from the
 * given list and encodes the data as item name, a marker and the caller's type, joined by '~'. The
 * marker, '1' for send and '2' for ask, is the field ChallengeManager.parseRequestData reads as
 * the request type. Callbacks are registered on FacebookManager.callbackManager, and a successful
 * send reports status 464.
 */
package com.ralrozo.an.facebook;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;

import java.util.ArrayList;
import java.util.List;

public class GameRequests {

	

	/**
	 * The selection is copied before its ids are collected. Cancel and error do nothing, so no
	 * status is reported in those cases.
	 */
	protected static void sendGiftRequest(List<RequestInfo> selectedRequest, final String itemName, String giftMessage, int type) {
		List<RequestInfo> processingReqs = new ArrayList<RequestInfo>();
		processingReqs.addAll(selectedRequest);
		List ids = null;
		
		ids = collectRecipientIds(processingReqs);
		
		// Example: itemName 'life' and type 5 give 'life~1~5'.
		final String data = itemName + "~" + "1" + "~"+type;
		final String message = giftMessage;
		final String title = "Send "+itemName+" to your friends";
		 
		GameRequestDialog requestDialog = new GameRequestDialog((Activity)FacebookManager.context);
		GameRequestContent.Builder builder = new GameRequestContent.Builder()
		.setData(data)
		.setMessage(message)
		.setTitle(title)
		.setRecipients(ids);

		GameRequestContent requestContent = builder.build();

		requestDialog.registerCallback(FacebookManager.callbackManager,
		new FacebookCallback<GameRequestDialog.Result>() {
		public void onSuccess(GameRequestDialog.Result result) {
		String id = result.getRequestId();
		List recipients = result.getRequestRecipients();
	
		FacebookManager.statusListener.onStatusChanged(464);
		
		}
		
		public void onCancel() {
		
		}
		
		public void onError(FacebookException error) {
		
		}
		
		});

		requestDialog.show(requestContent);
		
	}


	
	/**
	 * Sends items back to the senders of received requests. Only after a successful send does
	 * processRequests delete those requests. The copy in processingReqs fixes the batch even if
	 * the caller's list changes before the callback runs.
	 */
	protected static void sendGiftRequestAndRemove(List<AppRequest> selectedRequest, final String itemName, String giftMessage, int type) {
		final List<AppRequest> processingReqs = new ArrayList<AppRequest>();
		processingReqs.addAll(selectedRequest);
		List userIds = null;
		
		userIds = collectUserIds(selectedRequest);
		
		final String data = itemName + "~" +"1"+"~"+ type;
		final String message = giftMessage;
		final String title = "Send "+itemName+" to your friends";
		 
		GameRequestDialog requestDialog = new GameRequestDialog((Activity)FacebookManager.context);
		GameRequestContent.Builder builder = new GameRequestContent.Builder()
		.setData(data)
		.setMessage(message)
		.setTitle(title)
		.setRecipients(userIds);

		GameRequestContent requestContent = builder.build(); 

		requestDialog.registerCallback(FacebookManager.callbackManager,
		new FacebookCallback<GameRequestDialog.Result>() {
		public void onSuccess(GameRequestDialog.Result result) {
		String id = result.getRequestId();
		List recipients = result.getRequestRecipients();
		ChallengeManager.processRequests(processingReqs);
		FacebookManager.statusListener.onStatusChanged(464);
		
		}
		
		public void onCancel() {
		
		}
		
		public void onError(FacebookException error) {
		
		}
		
		});

		requestDialog.show(requestContent);
		
	}

	/**
	 * Same flow with marker '2', so receivers parse these as type 2 asks. Besides reporting 464 on
	 * success, the callbacks only print diagnostics.
	 */
	protected static void askForRequest(List<RequestInfo> selectedRequest, final String itemName, String giftMessage, int type) {

		List ids = null;
		
		ids = collectRecipientIds(selectedRequest);
		final String data = itemName + "~" + "2" + "~"+type;

		final String message = giftMessage;
		final String title = "Ask "+itemName+" from your friends";
		
		GameRequestDialog requestDialog = new GameRequestDialog((Activity)FacebookManager.context);
		GameRequestContent.Builder builder = new GameRequestContent.Builder()
		.setData(data)
		.setMessage(message)
		.setTitle(title)
		.setRecipients(ids);

		GameRequestContent requestContent = builder.build();

		requestDialog.registerCallback(FacebookManager.callbackManager,
		new FacebookCallback<GameRequestDialog.Result>() {

		public void onSuccess(GameRequestDialog.Result result) {
		String id = result.getRequestId();
		List recipients = result.getRequestRecipients();
		
		
		System.out.println(" =============== onsuccess  "+recipients.size());
		
		
		
		FacebookManager.statusListener.onStatusChanged(464);
					
		
		
		}
		
		public void onCancel() {
		System.out.println(" =============== on cancel  ");
		}
		
		public void onError(FacebookException error) {
		System.out.println(" =============== on error  "+error);
		}
		
		});

		requestDialog.show(requestContent);
	}
	
	
	
	/**
	 * Returns senderIds in list order; a null list gives an empty list.
	 */
	private static List collectUserIds(List<AppRequest> selectedRequest) {
		List ids = new ArrayList();
		
		if(selectedRequest == null)
			return ids;
		
		for (int i = 0; i<selectedRequest.size(); ++i) {
			ids.add(selectedRequest.get(i).senderId);
		}
		return ids;
	}
	
	/**
	 * Same as collectUserIds but reads RequestInfo.userId.
	 */
	private static List collectRecipientIds(List<RequestInfo> selectedRequest) {
		List ids = new ArrayList();
		
		if(selectedRequest == null)
			return ids;
		
		for (int i = 0; i<selectedRequest.size(); ++i) {
			ids.add(selectedRequest.get(i).userId);
		}
		
		return ids;
	}
}
