/*
 * Parses signed purchase JSON and keeps the product ID and the purchase token.
 */
package com.talrolin.android.inapppurchase.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase whose INAPP_PURCHASE_DATA has passed the signature check. */
public class Purchase {

	String sku;
	String token;

	Purchase(final String purchaseData) throws JSONException {
		final JSONObject o = new JSONObject(purchaseData);
		// A missing productId throws JSONException, which verify turns into a refused purchase.
		this.sku = o.getString("productId");
		// A missing token is stored as null, and consumeAsync answers that with -1007.
		this.token = o.optString("purchaseToken", null);
	}

	public String getSku() {
		return this.sku;
	}
}
