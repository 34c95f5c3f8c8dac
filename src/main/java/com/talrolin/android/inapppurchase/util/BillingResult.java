/*
 * Pairs a code with a message that is built once, with the code appended. Only 0 counts as
 * success, so every other value, positive or negative, counts as failure.
 */
package com.talrolin.android.inapppurchase.util;

/**
 * Outcome of a billing call: 0 is success, 1..8 are the store's response codes, below -1000 are the
 * helper's own (-1001 remote error, -1002 bad response, -1003 signature check failed, -1004 intent
 * not sent, -1005 cancelled, -1007 no purchase token).
 */
public class BillingResult {

	private int response;
	private String message;

	public BillingResult(final int response, final String message) {
		this.response = response;
		// For example, (-1003, "Purchase") gives the message "Purchase (response: -1003)".
		this.message = message + " (response: " + response + ")";
	}

	public int getResponse() {
		return this.response;
	}

	public String getMessage() {
		return this.message;
	}

	public boolean isSuccess() {
		return this.response == 0;
	}

	public boolean isFailure() {
		return !this.isSuccess();
	}
}
