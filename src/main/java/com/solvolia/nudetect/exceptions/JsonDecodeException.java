package com.solvolia.nudetect.exceptions;

/**
 * Raised when a message cannot be read: malformed JSON, or a value that a field refuses.
 */
public class JsonDecodeException extends Exception {
	/**
	 * Checked, so every fromMap caller must catch or declare it.
	 */
	public JsonDecodeException(String message) {
		super(message);
	}

	public JsonDecodeException(String message, Throwable cause) {
		super(message, cause);
	}
}
