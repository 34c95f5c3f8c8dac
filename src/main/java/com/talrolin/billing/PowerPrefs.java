/*
 * Stores per-slot "remaining" and "purchased" integers in the "Power_Pref" SharedPreferences,
 * keyed "pwrrem" or "pwrpur" plus the slot number. Values use the same base-29 encoding as
 * EncodedPrefs. Getters return -1 for a missing key. Setters and addRemaining commit immediately.
 * initRemaining only queues a first value and leaves it to flush(), or to any setter's commit on
 * the shared editor.
 */
package com.talrolin.billing;

import android.content.Context;
import android.content.SharedPreferences;

public class PowerPrefs {

	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	protected boolean enabled;
	/**
	 * Filled by init() from the context. BillingManager uses it to build the data directory path
	 * for purchase record files.
	 */
	String packageName;
	String digits;
	private boolean pendingCommit;

	/**
	 * Leaves prefs and editor null, so init() must run before any getter or setter.
	 */
	public PowerPrefs() {
		this.enabled = false;
		this.packageName = "";
		this.digits = "0123456789abcdefghijklmnopqrstuvwxyz";
		this.pendingCommit = false;
	}

	public PowerPrefs(Context context) {
		this.enabled = false;
		this.packageName = "";
		this.digits = "0123456789abcdefghijklmnopqrstuvwxyz";
		this.pendingCommit = false;
		this.init(context);
	}

	public void init(Context context) {
		this.packageName = context.getPackageName();
		this.context = context;
		this.prefs = this.context.getSharedPreferences("Power_Pref", 0);
		this.editor = this.prefs.edit();
		this.pendingCommit = false;
	}

	// Encodes the value in base 29, least significant digit first.
	private String encode(int inputNumber) {
		String num = "";
		if (inputNumber < 0) {
			num = "-";
			inputNumber = Math.abs(inputNumber);
		}
		if (inputNumber >= 0) {
			do {
				final int digit = inputNumber % 29;
				inputNumber /= 29;
				num = String.valueOf(num) + this.digits.charAt(digit);
			} while (inputNumber > 29);
			// Example: 199 gives 199 % 29 = 25 ('p'), then 199 / 29 = 6, which is appended, giving
			// "p6".
			if (inputNumber > 0) {
				num = String.valueOf(num) + this.digits.charAt(inputNumber);
			}
		}
		return num;
	}

	private int decode(String encodedString) {
		int returnValue = 0;
		int isNegative = 0;
		if (encodedString.startsWith("-")) {
			isNegative = 1;
			encodedString = encodedString.substring(1);
		}
		for (int len = encodedString.length(), i = 0; i < len; ++i) {
			// Letters map from 'a' = 10 and are weighted by 29 to the power of their position, so
			// "p6" decodes to 25 + 6 * 29 = 199.
			if (!Character.isDigit(encodedString.charAt(i))) {
				returnValue = (int) (returnValue + (encodedString.charAt(i) - 'a' + 10) * Math.pow(29, i));
			} else {
				returnValue = (int) (returnValue + Integer.parseInt(String.valueOf(encodedString.charAt(i))) * Math.pow(29, i));
			}
		}
		if (isNegative == 1) {
			returnValue = -returnValue;
		}
		return returnValue;
	}

	public int getRemaining(final int slot) {
		int value = -1;
		final String _value = this.prefs.getString("pwrrem" + slot, "Null");
		if (!_value.equalsIgnoreCase("Null")) {
			value = this.decode(_value);
		}
		return value;
	}

	private void setRemaining(final int slot, final int value) {
		final String _value = this.encode(value);
		this.editor.putString("pwrrem" + slot, _value);
		this.editor.commit();
	}

	protected int getPurchased(final int slot) {
		int value = -1;
		final String _value = this.prefs.getString("pwrpur" + slot, "Null");
		if (!_value.equalsIgnoreCase("Null")) {
			value = this.decode(_value);
		}
		return value;
	}

	protected void setPurchased(final int slot, final int value) {
		final String _value = this.encode(value);
		this.editor.putString("pwrpur" + slot, _value);
		this.editor.commit();
	}

	/**
	 * A missing slot reads as -1, so adding 199 to an unset slot stores 198.
	 */
	public void addRemaining(final int slot, final int value) {
		this.setRemaining(slot, this.getRemaining(slot) + value);
	}

	/**
	 * Writes only when the key is absent, so an existing count is never reset. The write is not
	 * committed here.
	 */
	public void initRemaining(final int slot, final int value) {
		final String _value = this.prefs.getString("pwrrem" + slot, "Null");
		if (_value.equalsIgnoreCase("Null")) {
			final String val = this.encode(value);
			this.editor.putString("pwrrem" + slot, val);
			this.pendingCommit = true;
		}
	}

	/**
	 * Commits only if initRemaining queued something since init().
	 */
	public void flush() {
		if (this.pendingCommit) {
			this.editor.commit();
		}

	}
}
