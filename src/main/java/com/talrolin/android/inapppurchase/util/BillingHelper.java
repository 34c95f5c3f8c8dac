/*
 * Talks to the store's billing service through a bound AIDL interface. startSetup binds and asks
 * whether API 3 "inapp" billing is supported; the query, purchase and consume calls then use the
 * held service directly. A purchase spans two calls: launchPurchaseFlow saves the request code and
 * listener, and handleActivityResult, fed from the activity's result, claims and clears them
 * before checking the returned data. Purchase JSON only becomes a Purchase after verify accepts
 * its signature.
 */
package com.talrolin.android.inapppurchase.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * In-app billing API 3 client. Every purchase the store hands back is checked against its signature
 * with the app's public key (base64 X.509, SHA1withRSA); one that fails counts as a failure and is
 * never passed on. Calls run on the caller's thread and answer before returning.
 */
public class BillingHelper {
	public interface SetupFinishedListener {
		void onSetupFinished(BillingResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(BillingResult result, Inventory inventory);
	}

	public interface PurchaseFinishedListener {
		void onPurchaseFinished(BillingResult result, Purchase info);
	}

	/**
	 * The argument order is purchase then result, the reverse of PurchaseFinishedListener.
	 */
	public interface ConsumeFinishedListener {
		void onConsumeFinished(Purchase info, BillingResult result);
	}

	/**
	 * Static, so every instance shares it: any new BillingHelper clears it, and only a service
	 * that answers 0 in onServiceConnected sets it.
	 */
	public static boolean setupDone;
	private Context context;
	private String publicKey;
	private boolean debug;
	/**
	 * Null until onServiceConnected and again after a disconnect; the calls below use it
	 * unchecked, so a call made before setup ends in that method's catch, with -1001 for query and
	 * consume and -1004 for purchase.
	 */
	private IInAppBillingService service;
	/**
	 * requestCode and purchaseListener describe the one purchase flow in progress; a non-null
	 * listener means a result is still awaited.
	 */
	private int requestCode;
	private PurchaseFinishedListener purchaseListener;

	public BillingHelper(final Context context, final String base64PublicKey) {
		this.context = context;
		this.publicKey = base64PublicKey;
		BillingHelper.setupDone = false;
	}

	public void enableDebugLogging(final boolean enable) {
		this.debug = enable;
	}

	/**
	 * Every answer passes through here, so debug logging covers all outcomes.
	 */
	private BillingResult result(final int response, final String message) {
		final BillingResult result = new BillingResult(response, message);
		if (this.debug) {
			Log.d("BillingHelper", result.getMessage());
		}
		return result;
	}

	// RESPONSE_CODE comes as an Integer or a Long; absent means OK.
	private static int responseCode(final Bundle bundle) {
		final Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
		// Casting through Number handles both Integer and Long values.
		return code == null ? 0 : ((Number) code).intValue();
	}

	public void startSetup(final SetupFinishedListener listener) {
		final ServiceConnection connection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(final ComponentName name) {
				BillingHelper.this.service = null;
			}

			@Override
			public void onServiceConnected(final ComponentName name, final IBinder binder) {
				BillingHelper.this.service = IInAppBillingService.Stub.asInterface(binder);
				int response;
				try {
					// Any failure of the remote call, such as a RemoteException, is reported as
					// -1001.
					response = BillingHelper.this.service.isBillingSupported(3, BillingHelper.this.context.getPackageName(), "inapp");
				} catch (Exception e) {
					response = -1001;
				}
				// Only a 0 answer marks setup done; the listener is answered either way.
				BillingHelper.setupDone = response == 0;
				listener.onSetupFinished(BillingHelper.this.result(response, "Billing setup"));
			}
		};
		final Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package makes the intent explicit; Android 5.0 and later refuse to bind an
		// implicit service intent.
		serviceIntent.setPackage("com.android.vending");
		// false means nothing will bind, so onServiceConnected never runs and the listener is
		// answered here with code 3; on true the answer comes later from onServiceConnected.
		if (!this.context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
			listener.onSetupFinished(this.result(3, "Billing service unavailable"));
		}
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inventory = new Inventory();
		// Starts as success and is overwritten by any later failure, so the last failure seen is
		// the one reported.
		BillingResult result = this.result(0, "Inventory query");
		try {
			String token = null;
			// Pages through owned purchases: the first call passes a null token and each reply may
			// carry a token for the next page.
			do {
				final Bundle owned = this.service.getPurchases(3, this.context.getPackageName(), "inapp", token);
				// A nonzero page code stops paging, but purchases from earlier pages stay in the
				// inventory.
				if (responseCode(owned) != 0) {
					result = this.result(responseCode(owned), "Inventory query");
					break;
				}
				final ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				final ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				// The data and signature lists are parallel and read by the same index; a missing
				// list throws and is reported as -1001.
				for (int i = 0; i < data.size(); ++i) {
					final Purchase purchase = this.verify(data.get(i), signatures.get(i));
					if (purchase == null) {
						// A rejected purchase sets -1003, but the loop goes on, so the other
						// verified purchases are still returned.
						result = this.result(-1003, "Purchase signature verification failed");
					} else {
						// A SKU seen twice keeps the later purchase.
						inventory.purchases.put(purchase.getSku(), purchase);
					}
				}
				token = owned.getString("INAPP_CONTINUATION_TOKEN");
			} while (token != null);
		} catch (Exception e) {
			// Any exception, including a null service, becomes -1001, and the partly filled
			// inventory is still handed to the listener.
			result = this.result(-1001, "Inventory query: " + e);
		}
		listener.onQueryInventoryFinished(result, inventory);
	}

	public void launchPurchaseFlow(final Activity activity, final String sku, final int requestCode, final PurchaseFinishedListener listener) {
		BillingResult result;
		try {
			final Bundle buy = this.service.getBuyIntent(3, this.context.getPackageName(), sku, "inapp", "");
			if (responseCode(buy) == 0) {
				// Saved before the intent is sent, so handleActivityResult can match the result
				// when it arrives.
				this.requestCode = requestCode;
				this.purchaseListener = listener;
				final PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
				// The result comes back to the activity's onActivityResult under requestCode,
				// which must pass it on to handleActivityResult.
				activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				// The listener is not called here; it is answered from handleActivityResult.
				return;
			}
			result = this.result(responseCode(buy), "Unable to buy " + sku);
		} catch (Exception e) {
			result = this.result(-1004, "Purchase flow not started: " + e);
		}
		// Clearing the listener means a later result for this request code is ignored rather than
		// answered twice.
		this.purchaseListener = null;
		listener.onPurchaseFinished(result, null);
	}

	public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// false tells the caller the result is not a purchase flow's, so it handles the result
		// itself; that includes any result arriving when no flow is pending.
		if (requestCode != this.requestCode || this.purchaseListener == null) {
			return false;
		}
		final PurchaseFinishedListener listener = this.purchaseListener;
		// Cleared before the listener runs, so each flow is answered exactly once, even if the
		// listener starts another flow.
		this.purchaseListener = null;
		Purchase purchase = null;
		BillingResult result;
		if (data == null) {
			result = this.result(-1002, "No purchase data");
		} else if (resultCode != Activity.RESULT_OK || responseCode(data.getExtras()) != 0) {
			// A cancel always maps to -1005 whatever the extras say; RESULT_OK with an extras code
			// of 7 reports 7.
			result = this.result(resultCode == Activity.RESULT_CANCELED ? -1005 : responseCode(data.getExtras()), "Purchase cancelled or failed");
		} else {
			// Missing data or signature extras make verify fail and give -1003.
			purchase = this.verify(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
			result = purchase == null ? this.result(-1003, "Purchase signature verification failed") : this.result(0, "Purchase");
		}
		listener.onPurchaseFinished(result, purchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
		int response;
		try {
			// A purchase without a token is answered with -1007 and the service is never called.
			response = purchase.token == null || purchase.token.isEmpty() ? -1007 : this.service.consumePurchase(3, this.context.getPackageName(), purchase.token);
		} catch (Exception e) {
			response = -1001;
		}
		listener.onConsumeFinished(purchase, this.result(response, "Consume " + purchase.getSku()));
	}

	// Returns the purchase only if the data is signed by the key's owner; an empty or bad key refuses all.
	private Purchase verify(final String purchaseData, final String signature) {
		try {
			final Signature check = Signature.getInstance("SHA1withRSA");
			// The key is decoded again on every check from base64 X.509 SubjectPublicKeyInfo
			// bytes, so a key that is not valid base64 or X.509 throws and the purchase is
			// refused.
			check.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(this.publicKey, Base64.DEFAULT))));
			// The signature covers the exact UTF-8 bytes of the JSON string, so the data must
			// reach this method unchanged.
			check.update(purchaseData.getBytes("UTF-8"));
			// A valid signature over JSON that Purchase cannot parse also gives null, through the
			// catch.
			return check.verify(Base64.decode(signature, Base64.DEFAULT)) ? new Purchase(purchaseData) : null;
		} catch (Exception e) {
			return null;
		}
	}
}
