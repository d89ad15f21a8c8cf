package com.solvolia.nudetect.internal;

public final class TextUtils {
	private TextUtils() {
	}

	/**
	 * The text of a value: null stays null.
	 */
	public static String stringify(Object value) {
		// Checked first because String.valueOf on a null object returns the text "null".
		return value == null ? null : String.valueOf(value);
	}
}
