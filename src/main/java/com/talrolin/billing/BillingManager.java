/*
 * Connects the app to the Play in-app billing service and turns confirmed purchases into credit
 * counts kept in PowerPrefs. connect() binds the service to load prices, and it starts the helper,
 * whose setup triggers an inventory query. The query sets the static ready flag, which purchase()
 * requires. Owned or newly bought SKUs are either consumed asynchronously or granted at once,
 * depending on their consumable flag. Successful consumes add credits, append a record file and
 * show a dialog. SharedPreferences strings keep a list of the purchased and consumed SKU ids.
 */
package com.talrolin.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.talrolin.android.inapppurchase.util.BillingHelper;
import com.talrolin.android.inapppurchase.util.BillingResult;
import com.talrolin.android.inapppurchase.util.Inventory;
import com.talrolin.android.inapppurchase.util.Purchase;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class BillingManager {
	/**
	 * Callbacks to the host. Every call site except onPriceLoaded checks the listener for null
	 * first.
	 */
	public interface PurchaseListener {

		void onPurchaseStarted(String productId);
		void onPurchaseResult(String message, boolean nullResult);
		void onPriceLoaded(String maxPrice);
		void onConsumeResult(String sku, boolean consumed);
	}

	/**
	 * Holds the SKU passed to the last purchase() call, and "" before any. The consume callback
	 * writes it to the record file, even when the consume came from the inventory query.
	 */
	String currentSku;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private PowerPrefs powerPrefs;
	/**
	 * Static, so it is shared by every instance. It is set false by connect() and true only after
	 * a successful inventory query; purchase() does nothing until then.
	 */
	public static boolean ready;
	private BillingHelper billingHelper;
	private IInAppBillingService billingService;
	Activity activity;
	/**
	 * Static context used for preferences, the service binding and dialogs. connect() sets it, and
	 * it must be set before any dialog is shown.
	 */
	public static Context appContext;
	private ArrayList<String> skuList;
	/**
	 * purchaseValues, consumeValues and consumableFlags are parallel to skuList by index. Their
	 * fixed size of 50 limits addItem to 50 calls between resets.
	 */
	private int[] purchaseValues;
	private int[] consumeValues;
	private boolean[] consumableFlags;
	private String[] skuIds;
	private String[] skuPrices;
	private int skuCount;
	/**
	 * Slot in PowerPrefs that updateTrialCount and isPremium read and write.
	 */
	private int prefsSlot;
	public PurchaseListener listener;
	private ServiceConnection serviceConnection;
	BillingHelper.QueryInventoryFinishedListener queryListener;
	BillingHelper.PurchaseFinishedListener purchaseListener;
	BillingHelper.ConsumeFinishedListener consumeListener;

	public BillingManager() {
		this.currentSku = "";
		this.skuList = new ArrayList<String>();
		this.purchaseValues = new int[50];
		this.consumeValues = new int[50];
		this.consumableFlags = new boolean[50];
		this.skuIds = new String[50];
		this.skuPrices = new String[50];
		this.skuCount = 0;
		this.prefsSlot = 0;
		this.listener = null;
		this.queryListener = new BillingHelper.QueryInventoryFinishedListener() {

			@Override
			public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
				// A null result or inventory returns without setting ready, so purchases stay
				// blocked.
				if (result == null || inventory == null) {
					return;
				}
				if (result.isFailure()) {
					BillingManager.this.notifyFailure("Query Failed");

					System.err.println("ERROR : Query Messagse " + result.getMessage());
					System.err.println("ERROR : Query Response " + result.getResponse());
					return;
				}
				// Index i is used both in skuList and in the parallel arrays, which works because
				// addItem fills them in the same order.
				for (int i = 0; i < BillingManager.this.skuList.size(); ++i) {
					if (inventory.hasPurchase(BillingManager.this.skuList.get(i))) {
						if (BillingManager.this.consumableFlags[i]) {
							BillingManager.this.billingHelper.consumeAsync(inventory.getPurchase(BillingManager.this.skuList.get(i)), BillingManager.this.consumeListener);
						} else {
							BillingManager.this.grantItem(BillingManager.this.skuList.get(i), false);
						}
						// The check is a substring test on one concatenated string. An id that is
						// already a substring of the stored text is not appended again. The new id
						// is prepended with no separator, e.g. "b" then "a" gives "ab".
						if (!BillingManager.this.prefs.getString("Purchased Data ", "").contains(BillingManager.this.skuList.get(i))) {
							BillingManager.this.editor.putString("Purchased Data ", String.valueOf(BillingManager.this.skuList.get(i)) + BillingManager.this.prefs.getString("Purchased Data ", ""));
							BillingManager.this.editor.commit();
						}
					}
				}
				// Set only on success. A failed query leaves ready false until the next connect().
				BillingManager.ready = true;
			}
		};
		this.purchaseListener = new BillingHelper.PurchaseFinishedListener() {
			@Override
			public void onPurchaseFinished(BillingResult result, Purchase info) {
				// The second argument of onPurchaseResult is true only on this null path. The
				// failure path below passes false.
				if (result == null || info == null) {
					if (BillingManager.this.listener != null) {
						BillingManager.this.listener.onPurchaseResult("Result or Purchase NULL", true);
					}
					return;
				}
				if (result.isFailure()) {
					BillingManager.this.notifyFailure("Purchase Failed");
					if (BillingManager.this.listener != null) {
						BillingManager.this.listener.onPurchaseResult(result.getMessage(), false);
					}
					System.err.println("ERROR : Purchase Messagse " + result.getMessage());
					System.err.println("ERROR : Purchase Response " + result.getResponse());
					return;
				}
				// Runs before the SKU match, so any successful purchase sets the purchased flag
				// and may add the 199 trial credits, even for an unregistered SKU.
				BillingManager.this.updateTrialCount();
				for (int i = 0; i < BillingManager.this.skuList.size(); ++i) {
					if (info.getSku().equals(BillingManager.this.skuList.get(i))) {
						// Consumable items get their credits only when the consume callback
						// succeeds. Non-consumables are granted here with a dialog.
						if (BillingManager.this.consumableFlags[i]) {
							BillingManager.this.billingHelper.consumeAsync(info, BillingManager.this.consumeListener);
						} else {
							BillingManager.this.grantItem(BillingManager.this.skuList.get(i), true);
						}
						if (!BillingManager.this.prefs.getString("Purchased Data ", "").contains(BillingManager.this.skuList.get(i))) {
							BillingManager.this.editor.putString("Purchased Data ", String.valueOf(BillingManager.this.skuList.get(i)) + BillingManager.this.prefs.getString("Purchased Data ", ""));
							BillingManager.this.editor.commit();
						}
					}
				}
			}
		};
		this.consumeListener = new BillingHelper.ConsumeFinishedListener() {

			@Override
			public void onConsumeFinished(Purchase info, BillingResult result) {
				if (result == null || info == null) {
					return;
				}
				// On failure only the "Provisioning Failed" dialog appears: no credits are added
				// and no listener is called.
				if (result.isSuccess()) {
					for (int i = 0; i < BillingManager.this.skuList.size(); ++i) {
						if (info.getSku().equals(BillingManager.this.skuList.get(i))) {
							if (!BillingManager.this.prefs.getString("Consumed Data ", "").contains(BillingManager.this.skuList.get(i))) {
								BillingManager.this.editor.putString("Consumed Data ", String.valueOf(info.getSku()) + BillingManager.this.prefs.getString("Consumed Data ", ""));
								BillingManager.this.editor.commit();
							}
							// Argument order matches addRemaining(slot, value): consumeValues[i]
							// selects the slot and purchaseValues[i] is the amount added.
							BillingManager.this.powerPrefs.addRemaining(BillingManager.this.consumeValues[i], BillingManager.this.purchaseValues[i]);
							if (BillingManager.this.listener != null) {
								BillingManager.this.listener.onConsumeResult(BillingManager.this.skuList.get(i), true);
							}
							// Records the purchase in the next free pr<n>.igt file of the app's data directory.
							try {
								final String date = new Date().toString();
								// Each char is cast to a byte, keeping only the low 8 bits, so
								// non-Latin-1 characters lose information.
								final byte[] sku = new byte[BillingManager.this.currentSku.length()];
								final byte[] dte = new byte[date.length()];
								for (int m = 0; m < BillingManager.this.currentSku.length(); ++m) {
									sku[m] = (byte) BillingManager.this.currentSku.charAt(m);
								}
								for (int m = 0; m < date.length(); ++m) {
									dte[m] = (byte) date.charAt(m);
								}
								int j = 0;
								// Probes pr0.igt, pr1.igt and so on, stopping at the first name
								// that does not exist. Existing records are never overwritten.
								while (new File("/data/data/" + BillingManager.this.powerPrefs.packageName + "/pr" + j + ".igt").exists()) {
									++j;
								}
								final FileOutputStream fos = new FileOutputStream(new File("/data/data/" + BillingManager.this.powerPrefs.packageName + "/pr" + j + ".igt"));
								final DataOutputStream ds = new DataOutputStream(fos);
								// Record layout: the SKU bytes, then two big-endian ints (consume
								// value, purchase value), then the date bytes. No lengths are
								// stored, so the two text fields have no delimiters.
								ds.write(sku);
								ds.writeInt(BillingManager.this.consumeValues[i]);
								ds.writeInt(BillingManager.this.purchaseValues[i]);
								ds.write(dte);
								ds.close();
								fos.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
							BillingManager.this.showDialog("Your Purchase is Successfull!");
						}
					}
					return;
				}
				BillingManager.this.notifyFailure("Provisioning Failed");

				System.err.println("ERROR : Provisioning Messagse " + result.getMessage());
				System.err.println("ERROR : Provisioning Response " + result.getResponse());
			}
		};
		this.skuList.clear();
		this.skuCount = 0;
	}

	/**
	 * Clears only the list and the counter. The arrays keep their old values until addItem
	 * overwrites them from index 0.
	 */
	public void reset() {
		this.skuList.clear();
		this.skuCount = 0;
	}

	/**
	 * Must be called before connect(), because the service connection sends skuList for price
	 * lookup and the query callback iterates it.
	 */
	public void addItem(final String sku, final int purchase, final int consume, final boolean consumable) {
		this.skuList.add(sku);
		this.purchaseValues[this.skuCount] = purchase;
		this.consumeValues[this.skuCount] = consume;
		this.consumableFlags[this.skuCount] = consumable;
		++this.skuCount;
	}

	public void setListener(final PurchaseListener listener) {
		this.listener = listener;
	}

	private void createServiceConnection() {
		this.serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(final ComponentName name) {
				BillingManager.this.billingService = null;
			}

			@Override
			public void onServiceConnected(final ComponentName name, final IBinder service) {
				// Requests details for every registered SKU, using billing API version 3 and the
				// "inapp" type. A response code of 0 means success.
				BillingManager.this.billingService = IInAppBillingService.Stub.asInterface(service);
				Bundle skuDetails = new Bundle();
				skuDetails.putStringArrayList("ITEM_ID_LIST", BillingManager.this.skuList);
				try {
					final Bundle skuDetailBundle = BillingManager.this.billingService.getSkuDetails(3, BillingManager.appContext.getPackageName(), "inapp", skuDetails);
					final int response = skuDetailBundle.getInt("RESPONSE_CODE");
					System.out.println("response=" + response);
					if (response == 0) {
						final ArrayList<String> responseList = skuDetailBundle.getStringArrayList("DETAILS_LIST");
						String maxPrice = null;
						System.out.println("response list=" + responseList.size());
						int i = 0;
						// skuIds and skuPrices are filled in response order, which need not match
						// skuList order. Each price is also saved through saveProductPrice.
						for (final String responseSku : responseList) {
							final JSONObject object = new JSONObject(responseSku);
							final String sku = object.getString("productId");
							// After the loop, maxPrice holds the price of the last entry in the
							// response, not a computed maximum.
							maxPrice = object.getString("price");
							BillingManager.this.saveProductPrice(sku, maxPrice);
							BillingManager.this.skuIds[i] = sku;
							BillingManager.this.skuPrices[i] = maxPrice;
							++i;
						}
						// The listener is called without a null check, so setListener must come
						// before the service connects. Otherwise the exception goes to the catch
						// below.
						BillingManager.this.listener.onPriceLoaded(maxPrice);

					}
				} catch (Exception e) {
					System.err.println("ERROR : in get_skuDetails");
					e.printStackTrace();
				}
			}
		
		};
	}

	/**
	 * The order matters: prefs and the editor must exist before setupHelper, because its callbacks
	 * write purchase data. Any exception during setup or binding leaves ready false.
	 */
	public void connect(final Context context, final Activity activity , String key) {
		BillingManager.ready = false;
		BillingManager.appContext = context;
		this.activity = activity;
		this.prefs = BillingManager.appContext.getSharedPreferences("IAPP_PREF", 0);
		this.editor = this.prefs.edit();
		try {
			this.setupHelper(key);
			this.createServiceConnection();
			final Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			// Flag 1 is Context.BIND_AUTO_CREATE. The explicit package restricts the bind to the
			// Play Store app.
			BillingManager.appContext.bindService(serviceIntent, this.serviceConnection, 1);
		} catch (Exception e) {
			System.err.println("Initialization Error");
			BillingManager.ready = false;
		}
	}

	/**
	 * Must be called before any purchase or inventory callback arrives, because they all use
	 * powerPrefs and prefsSlot.
	 */
	public void configure(final Context context, final PowerPrefs prefs, final int prefsSlot) {
		this.prefsSlot = prefsSlot;
		this.powerPrefs = prefs;
	}

	private void setupHelper(final String base64EncodedPublicKey) {
		this.billingHelper = new BillingHelper(BillingManager.appContext, base64EncodedPublicKey);
		this.billingHelper.enableDebugLogging(true);  // Enable Debug
		this.billingHelper.startSetup(new BillingHelper.SetupFinishedListener() {
			@Override
			public void onSetupFinished(final BillingResult result) {
				if (result == null) {
					return;
				}
				if (!result.isSuccess()) {
					BillingManager.this.notifyFailure("Problem in In-App Setting");

					System.err.println("ERROR : In-App Setting Messagse " + result.getMessage());
					System.err.println("ERROR : In-App Setting Response " + result.getResponse());
					return;
				}
				// Even after a successful result, the inventory query runs only if the helper's
				// static setupDone flag is set.
				if (!BillingHelper.setupDone) {
					return;
				}
				BillingManager.this.billingHelper.queryInventoryAsync(BillingManager.this.queryListener);
			}
		});
	}

	/**
	 * Loops over every entry rather than stopping at the first match, so a SKU added twice is
	 * granted twice.
	 */
	private void grantItem(final String sku, final boolean showMessage) {
		for (int i = 0; i < this.skuList.size(); ++i) {
			if (this.skuList.get(i).equals(sku)) {
				// Uses the same (slot, amount) argument order as the consume callback.
				// updateTrialCount then acts on prefsSlot.
				this.powerPrefs.addRemaining(this.consumeValues[i], this.purchaseValues[i]);
				this.updateTrialCount();
				if (this.listener != null) {
					this.listener.onConsumeResult(this.skuList.get(i), false);
				}
				if (showMessage) {
					this.showDialog("Your Purchase is Successfull!");
				}
			}
		}
	}

	/**
	 * Price strings are kept under "productprice" + sku and committed at once. getProductPrice
	 * returns the fail value until the service has loaded that SKU.
	 */
	public void saveProductPrice(final String sku, final String price) {
		this.editor.putString("productprice" + sku, price).commit();
	}

	public String getProductPrice(final String id, final String fail) {
		return this.prefs.getString("productprice" + id, fail);
	}

	/**
	 * Silently ignored until ready is true. The given PowerPrefs replaces the one from configure
	 * for all later callbacks.
	 */
	public void purchase(final String sku, final PowerPrefs prefs) {
		if (!BillingManager.ready) {
			return;
		}
		this.currentSku = sku;
		this.powerPrefs = prefs;
		try {
			// Request code 42135 must match the one checked in handleActivityResult.
			this.billingHelper.launchPurchaseFlow(this.activity, sku, 42135, this.purchaseListener);
			if (BillingManager.this.listener != null) {
				BillingManager.this.listener.onPurchaseStarted(sku);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Both conditions must hold. For example, purchased 1 with remaining 120 gives false, and
	 * remaining 121 gives true.
	 */
	public boolean isPremium() {
		return this.powerPrefs.getPurchased(this.prefsSlot) == 1 && this.powerPrefs.getRemaining(this.prefsSlot) >= 121;
	}

	public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Returns true without forwarding for any other request code. For 42135 it returns the
		// helper's answer.
		return requestCode != 42135 || this.billingHelper.handleActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A missing remaining value reads as -1, so the first call stores 198. A value of 120 becomes
	 * 319. A value of 121 or more is left unchanged.
	 */
	private void updateTrialCount() {
		this.powerPrefs.setPurchased(this.prefsSlot, 1);
		if (this.powerPrefs.getRemaining(this.prefsSlot) <= 120) {
			this.powerPrefs.addRemaining(this.prefsSlot, 199);
		}
	}

	private void notifyFailure(final String message) {
		this.showDialog("" + message);
	}

	private void showDialog(final String message) {
		final TextView message_text_view = new TextView(BillingManager.appContext);
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(BillingManager.appContext);
		message_text_view.setPadding(20, 10, 20, 10);
		message_text_view.setText(message);
		message_text_view.setTextSize(20.0f);
		message_text_view.setSelected(false);
		// Gravity 17 is Gravity.CENTER.
		message_text_view.setGravity(17);
		alertDialog.setNeutralButton("OK", null);
		alertDialog.setView(message_text_view);
		alertDialog.create().show();
	}
}
