package com.solvolia.nudetect.internal;

public final class ObjectUtils {
	private ObjectUtils() {
	}

	/**
	 * The value as the given type, or null when it is not one.
	 */
	public static <T> T castTo(Class<T> type, Object value) {
		// castTo(String.class, 5) and castTo(String.class, null) both give null.
		return type.isInstance(value) ? type.cast(value) : null;
	}

	/**
	 * The value as it is stored: text is trimmed, and blank text is no value.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T normalize(T value) {
		if (value instanceof String) {
			final String text = ((String) value).trim();
			// " card-7 " becomes "card-7", and "   " becomes null.
			return text.isEmpty() ? null : (T) text;
		}
		return value;
	}
}
