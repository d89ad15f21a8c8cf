package com.solvolia.nudetect;

/**
 * An address field of a message, kept as the text it was given.
 */
public class URL {
	private String value;

	public void setRawValue(Object rawValue) {
		// Null stays null, so toString returns null and toMap leaves the field out.
		this.value = rawValue == null ? null : String.valueOf(rawValue);
	}

	@Override
	public String toString() {
		return value;
	}
}
