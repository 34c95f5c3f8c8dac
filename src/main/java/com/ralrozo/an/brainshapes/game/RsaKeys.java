/*
 * Holds one static, writable key string that other code reads directly.
 */
package com.ralrozo.an.brainshapes.game;

/**
 * The store's public key (base64 X.509) that purchase signatures are checked with. The real key is
 * not part of this source: empty, so every purchase fails verification and grants nothing.
 */
public class RsaKeys {
	public static String publicKey = "";
}
