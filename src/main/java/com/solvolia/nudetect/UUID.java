package com.solvolia.nudetect;

/**
 * A transaction id of a message, kept as its text.
 */
public class UUID {
	private final String value;

	/**
	 * No format check: any text, null included, is kept as given.
	 */
	public UUID(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}
}
