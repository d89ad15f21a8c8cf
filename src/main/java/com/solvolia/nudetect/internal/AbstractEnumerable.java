package com.solvolia.nudetect.internal;

import java.util.Map;

/**
 * A string-valued enumerable. Registered values are the constants of the subclass; an
 * unregistered value carries a string that none of them has. Two values are equal when they are
 * of the same class and carry the same string.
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
	public boolean equals(Object other) {
		if (this == other) return true;
		if (other == null || other.getClass() != getClass()) return false;
		final String otherValue = ((AbstractEnumerable<?>) other).value;
		return value == null ? otherValue == null : value.equals(otherValue);
	}

	@Override
	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}

	@Override
	public String toString() {
		return value;
	}
}
