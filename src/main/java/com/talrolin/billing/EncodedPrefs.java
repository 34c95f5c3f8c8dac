/*
 * Stores ints, longs and booleans in the "scrPref" SharedPreferences as sign-prefixed base-29
 * strings, and strings as trimmed ASCII text. Every getter treats a stored value equal to "Null"
 * in any letter case as missing. In that case it writes the default back, committing only when
 * autoCommit is true. Uncommitted writes stay in the shared editor until a later commit or save(),
 * which also notifies a listener shared across all instances.
 */
package com.talrolin.billing;

import android.content.Context;
import android.content.SharedPreferences;

public class EncodedPrefs {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	/**
	 * Set to 10 on the first run, when no "Exist" key was found; that run also writes "Exist" =
	 * 110. Set to 0 on every later construction.
	 */
	private int state;
	String digits;
	private static PrefsListener listener;

	public EncodedPrefs(final Context context) {
		this.state = 0;
		this.digits = "0123456789abcdefghijklmnopqrstuvwxyz";
		this.initPrefs(context);
	}

	private void initPrefs(final Context context) {
		this.prefs = context.getSharedPreferences("scrPref", 0);
		this.editor = this.prefs.edit();
		final int existsValue = this.prefs.getInt("Exist", -1);
		if (existsValue == -1) {
			this.state = 10;
			this.editor.putInt("Exist", 110);
			this.editor.commit();
		} else {
			this.state = 0;
		}
	}

	public static void setListener(final PrefsListener pl) {
		EncodedPrefs.listener = pl;
	}

	// Encodes the value in base 29, least significant digit first.
	private String encodeInt(int inputNumber) {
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
			if (inputNumber > 0) {
				num = String.valueOf(num) + this.digits.charAt(inputNumber);
			}
		}
		return num;
	}

	/**
	 * Same digit order and rules as encodeInt, for 64-bit values.
	 */
	private String encodeLong(long inputNumber) {
		String num = "";
		if (inputNumber < 0L) {
			num = "-";
			inputNumber = Math.abs(inputNumber);
		}
		if (inputNumber >= 0L) {
			do {
				final int digit = (int) (inputNumber % 29L);
				inputNumber /= 29L;
				num = String.valueOf(num) + this.digits.charAt(digit);
			} while (inputNumber > 29L);
			if (inputNumber > 0L) {
				num = String.valueOf(num) + this.digits.charAt((int) inputNumber);
			}
		}
		return num;
	}

	private long decodeLong(String encodedString) {
		long returnValue = 0L;
		boolean isNegative = false;
		if (encodedString.startsWith("-")) {
			isNegative = true;
			encodedString = encodedString.substring(1);
		}
		for (int len = encodedString.length(), i = 0; i < len; ++i) {
			if (!Character.isDigit(encodedString.charAt(i))) {
				// Letters are taken as 'a' = 10 upward and weighted by 29 to the power of their
				// position. Example: "d3" gives 13 * 1 + 3 * 29 = 100.
				returnValue += (long) ((encodedString.charAt(i) - 'a' + 10) * Math.pow(29, i));
			} else {
				returnValue += (long) (Integer.parseInt(String.valueOf(encodedString.charAt(i))) * Math.pow(29, i));
			}
		}
		if (isNegative) {
			returnValue = -returnValue;
		}
		return returnValue;
	}

	private int decodeInt(String encodedString) {
		int returnValue = 0;
		boolean isNegative = false;
		if (encodedString.startsWith("-")) {
			isNegative = true;
			encodedString = encodedString.substring(1);
		}
		// Math.pow returns a double, so each partial sum is cast back to int. Values beyond the
		// int range are not preserved.
		for (int len = encodedString.length(), i = 0; i < len; ++i) {
			if (!Character.isDigit(encodedString.charAt(i))) {
				returnValue = (int) (returnValue + (encodedString.charAt(i) - 'a' + 10) * Math.pow(29, i));
			} else {
				returnValue = (int) (returnValue + Integer.parseInt(String.valueOf(encodedString.charAt(i))) * Math.pow(29, i));
			}
		}
		if (isNegative) {
			returnValue = -returnValue;
		}
		return returnValue;
	}

	/**
	 * Commits everything queued by calls that passed autoCommit false, then passes the preferences
	 * to the static listener if one is set.
	 */
	public void save() {
		this.editor.commit();
		if (EncodedPrefs.listener != null) {
			EncodedPrefs.listener.onSave(this.prefs);
		}
	}

	public int getInt(final String key, final int defaultValue, final boolean autoCommit) {
		final String value = this.prefs.getString(key, "Null");
		int returnValue;
		// Returns the default but also queues it for storage. With autoCommit false it persists
		// only if something commits later.
		if (value.equalsIgnoreCase("Null")) {
			returnValue = defaultValue;
			final String encodedValue = this.encodeInt(defaultValue);
			this.editor.putString(key, encodedValue);
			if (autoCommit) {
				this.editor.commit();
			}
		} else {
			returnValue = this.decodeInt(value);
		}
		return returnValue;
	}

	public long getLong(final String key, final long defaultValue, final boolean autoCommit) {
		final String value = this.prefs.getString(key, "Null");
		long returnValue;
		if (value.equalsIgnoreCase("Null")) {
			returnValue = defaultValue;
			final String encodedValue = this.encodeLong(defaultValue);
			this.editor.putString(key, encodedValue);
			if (autoCommit) {
				this.editor.commit();
			}
		} else {
			returnValue = this.decodeLong(value);
		}
		return returnValue;
	}

	public String getString(final String key, final String defaultValue, final boolean autoCommit) {
		String returnValue = "";
		final String value = this.prefs.getString(key, "Null");
		if (value.equalsIgnoreCase("Null")) {
			// The stored copy drops non-ASCII characters and is trimmed, but this first call
			// returns the raw default. Example: a default of " abc " returns " abc " now and "abc"
			// on later calls.
			returnValue = defaultValue.replaceAll("[^\\p{ASCII}]", "").trim();
			this.editor.putString(key, returnValue);
			if (autoCommit) {
				this.editor.commit();
			}
			returnValue = defaultValue;
		} else {
			returnValue = value.replaceAll("[^\\p{ASCII}]", "").trim();
		}
		return returnValue;
	}

	public boolean getBoolean(final String key, final boolean defaultValue, final boolean autoCommit) {
		boolean returnValue = false;
		final String value = this.prefs.getString(key, "Null");
		if (value.equalsIgnoreCase("Null")) {
			returnValue = defaultValue;
			final String encodedValue = this.encodeInt(defaultValue ? 1 : 0);
			this.editor.putString(key, encodedValue);
			if (autoCommit) {
				this.editor.commit();
			}
		} else {
			// Only a decoded value of exactly 1 reads as true. Any other stored number gives
			// false.
			returnValue = (this.decodeInt(value) == 1);
		}
		return returnValue;
	}

	public void putInt(final String key, final int value, final boolean autoCommit) {
		final String encodedValue = this.encodeInt(value);
		this.editor.putString(key, encodedValue);
		if (autoCommit) {
			this.editor.commit();
		}
	}

	public void putLong(final String key, final long value, final boolean autoCommit) {
		final String encodedValue = this.encodeLong(value);
		this.editor.putString(key, encodedValue);
		if (autoCommit) {
			this.editor.commit();
		}
	}

	public void putString(final String key, final String value, final boolean autoCommit) {
		// Non-ASCII characters are removed and surrounding whitespace trimmed before storage, so
		// reads can differ from what was written.
		final String returnValue = value.replaceAll("[^\\p{ASCII}]", "").trim();
		this.editor.putString(key, returnValue);
		if (autoCommit) {
			this.editor.commit();
		}
	}

	public void putBoolean(final String key, final boolean value, final boolean autoCommit) {
		final String returnValue = this.encodeInt(value ? 1 : 0);
		this.editor.putString(key, returnValue);
		if (autoCommit) {
			this.editor.commit();
		}
	}

	public interface PrefsListener {
		void onSave(SharedPreferences sprefer);
	}
}
