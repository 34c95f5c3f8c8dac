package com.google.android.gms.plus;

/** Stand-in for Play services' Plus: only the options type (AdHelper keeps an always-null field of it). */
public final class Plus {
	private Plus() {}

	public static final class PlusOptions {
	}
}
