package com.solvolia.nudetect.internal;

public final class ObjectUtils {
	private ObjectUtils() {
	}

	/**
	 * The value as the given type, or null when it is not one. JSON numbers arrive as doubles, so
	 * a number is converted to another number type when no digits are lost.
	 */
	public static <T> T castTo(Class<T> type, Object value) {
		if (type.isInstance(value)) return type.cast(value);
		if (value instanceof Number) {
			final Number number = (Number) value;
			if (type == Integer.class && number.doubleValue() == number.intValue()) return type.cast(number.intValue());
			if (type == Long.class && number.doubleValue() == number.longValue()) return type.cast(number.longValue());
			if (type == Double.class) return type.cast(number.doubleValue());
		}
		return null;
	}

	/**
	 * The value as it is stored: text is trimmed, and blank text is no value.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T normalize(T value) {
		if (value instanceof String) {
			final String text = ((String) value).trim();
			return text.isEmpty() ? null : (T) text;
		}
		return value;
	}
}
