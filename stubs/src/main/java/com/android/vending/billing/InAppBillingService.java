package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the Play store's in-app billing service (API 3), in-process: a test registers it for
 * the BIND intent. It prices every SKU asked at {@code price}, owns nothing, accepts every consume, and
 * its purchase screen ends cancelled unless a test has called setPurchase; the test hands
 * resultCode()/resultData() on as the screen's activity result.
 */
public class InAppBillingService extends IInAppBillingService.Stub {
	public String price = "$0.99";
	private final Context context;
	private String purchaseData;
	private String signature;

	public InAppBillingService(Context context) {
		this.context = context;
	}

	/** Stand-in only: the purchase screen ends with this signed purchase (null: cancelled). */
	public void setPurchase(String purchaseData, String signature) {
		this.purchaseData = purchaseData;
		this.signature = signature;
	}

	public int resultCode() {
		return purchaseData == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
	}

	public Intent resultData() {
		if (purchaseData == null) return new Intent().putExtra("RESPONSE_CODE", 1);
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchaseData).putExtra("INAPP_DATA_SIGNATURE", signature);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion == 3 ? 0 : 3;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		// Every listed SKU gets a details entry, even one the Play store would not know, and the
		// type argument is ignored.
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST"))
			details.add("{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"price\":\"" + price + "\"}");
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", 0);
		result.putStringArrayList("DETAILS_LIST", details);
		return result;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", 0);
		result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), PendingIntent.FLAG_IMMUTABLE));
		return result;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", 0);
		result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
		return result;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return 0;
	}
}
