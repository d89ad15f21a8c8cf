package com.solvolia.nudetect.internal;

import java.util.Map;

/**
 * A string-valued enumerable. Registered values are the constants of the subclass; an
 * unregistered value carries a string that none of them has.
 */
public abstract class AbstractEnumerable<T extends AbstractEnumerable<T>> {
	private final String value;

	/**
	 * The subclass keeps its own lookup map of registered values.
	 */
	protected AbstractEnumerable(String value, Map<String, T> values, boolean isRegistered) {
		this.value = value;
	}

	@Override
	public String toString() {
		// The wire text. toMap writes an enumerable through this, whether registered or not.
		return value;
	}
}
