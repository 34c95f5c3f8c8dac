package com.talrolin.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.InAppBillingService;
import com.ralrozo.an.brainshapes.game.RsaKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
	private static final String DATA = "{\"productId\":\"igt.bs.1000coins\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";
	private Activity activity;
	private InAppBillingService service;
	private PowerPrefs products;
	private String priceLoaded;

	/** The game's setup (GameActivity.initBilling) against the stand-in store, with the given key. */
	private BillingManager connect(String key) {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		service = new InAppBillingService(activity);
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "InAppBillingService"), service);
		BillingManager billing = new BillingManager();
		billing.setListener(new BillingManager.PurchaseListener() {
			public void onPurchaseStarted(String productId) {}
			public void onPurchaseResult(String message, boolean nullResult) {}
			public void onPriceLoaded(String maxPrice) { priceLoaded = maxPrice; }
			public void onConsumeResult(String sku, boolean consumed) {}
		});
		products = new PowerPrefs(activity);
		products.initRemaining(105, 0);
		// Both coin packs name 101 as their third addItem argument, so this count of 50 is the one
		// the purchase tests expect to stay unchanged.
		products.initRemaining(101, 50);
		products.initRemaining(100, 0);
		products.flush();
		billing.configure(activity, products, 100);
		billing.addItem("igt.bs.removeads", 1, 105, false);
		billing.addItem("igt.bs.1000coins", 500, 101, true);
		billing.addItem("igt.bs.5000coins", 2500, 101, true);
		billing.connect(activity, activity, key);
		// Runs the main looper's queued work, so the connection and the price result have reached
		// the listener before connect returns.
		shadowOf(Looper.getMainLooper()).idle();
		return billing;
	}

	/** Buys the 1000 coins pack; the store's screen ends as the stand-in says. */
	private void buy(BillingManager billing) {
		billing.purchase("igt.bs.1000coins", products);
		assertTrue(billing.handleActivityResult(42135, service.resultCode(), service.resultData()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pricesReachTheListenerFromTheStore() {
		BillingManager billing = connect(RsaKeys.publicKey);
		assertEquals("$0.99", priceLoaded);
		assertEquals("$0.99", billing.getProductPrice("igt.bs.5000coins", "none"));
		assertTrue(BillingManager.ready);
	}

	@Test
	public void aPurchaseTheStoreCancelsGrantsNothing() {
		BillingManager billing = connect(RsaKeys.publicKey);
		buy(billing);
		assertEquals(50, products.getRemaining(101));
		assertFalse(billing.isPremium());
	}

	@Test
	public void aPurchaseWhoseSignatureDoesNotVerifyGrantsNothing() {
		BillingManager billing = connect(RsaKeys.publicKey);
		// The signature is only the data's own bytes in Base64 and is not made with any key, so
		// verification must reject it.
		service.setPurchase(DATA, Base64.encodeToString(DATA.getBytes(), Base64.NO_WRAP));
		buy(billing);
		assertEquals(50, products.getRemaining(101));
		assertFalse(billing.isPremium());
	}
}
