/*
 * Holds one purchase per SKU, in a map filled by BillingHelper in the same package; an absent SKU
 * gives false from hasPurchase and null from getPurchase.
 */
package com.talrolin.android.inapppurchase.util;

import java.util.HashMap;

/** The verified purchases the store reports as owned, by SKU. */
public class Inventory {

	HashMap<String, Purchase> purchases = new HashMap<String, Purchase>();

	public boolean hasPurchase(final String sku) {
		return this.purchases.containsKey(sku);
	}

	public Purchase getPurchase(final String sku) {
		return this.purchases.get(sku);
	}
}
