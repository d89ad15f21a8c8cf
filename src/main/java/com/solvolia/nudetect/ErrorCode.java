/*
 * Maps the wire strings of protocol error codes to shared constants. Each registered constant adds
 * itself to SVALUES as it is built. fromString gives back only those constants and rejects
 * anything else, while fromObject also accepts unknown values by wrapping each in a fresh
 * unregistered code.
 */
package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;
import com.solvolia.nudetect.internal.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerable of the error codes of an Error message keyed by their wire strings.
 */
public final class ErrorCode extends AbstractEnumerable<ErrorCode> {
	/**
	 * Must stay declared above the constants: static fields start in text order, so a constant
	 * built before this map existed would hit a null map in its constructor.
	 */
	private static final Map<String, ErrorCode> SVALUES = new HashMap<String, ErrorCode>();
	// The error codes that a protocol error message may carry.
	public static final ErrorCode MESSAGE_RECEIVED_INVALID =  new ErrorCode("101", true);
	public static final ErrorCode MESSAGE_VERSION_NOT_SUPPORTED =  new ErrorCode("102", true);
	public static final ErrorCode SENT_MESSAGES_LIMIT_EXCEEDED =  new ErrorCode("103", true);
	public static final ErrorCode REQUIRED_DATA_ELEMENT_MISSING =  new ErrorCode("201", true);
	public static final ErrorCode CRITICAL_MESSAGE_EXTENSION_NOT_RECOGNISED =  new ErrorCode("202", true);
	public static final ErrorCode INVALID_FORMAT =  new ErrorCode("203", true);
	public static final ErrorCode DUPLICATE_DATA_ELEMENT =  new ErrorCode("204", true);
	public static final ErrorCode TRANSACTION_ID_NOT_RECOGNISED =  new ErrorCode("301", true);
	public static final ErrorCode DATA_DECRYPTION_FAILURE =  new ErrorCode("302", true);
	public static final ErrorCode ACCESS_DENIED =  new ErrorCode("303", true);
	public static final ErrorCode ISO_CODE_INVALID =  new ErrorCode("304", true);
	public static final ErrorCode TRANSACTION_DATA_NOT_VALID =  new ErrorCode("305", true);
	public static final ErrorCode MCC_NOT_VALID =  new ErrorCode("306", true);
	public static final ErrorCode SERIAL_NUMBER_NOT_VALID =  new ErrorCode("307", true);
	public static final ErrorCode TRANSACTION_TIMED_OUT =  new ErrorCode("402", true);
	public static final ErrorCode TRANSIENT_SYSTEM_FAILURE =  new ErrorCode("403", true);
	public static final ErrorCode PERMANENT_SYSTEM_FAILURE =  new ErrorCode("404", true);
	public static final ErrorCode SYSTEM_CONNECTION_FAILURE =  new ErrorCode("405", true);
	private ErrorCode(String value, boolean isRegistered) {
		super(value, SVALUES, isRegistered);
		if(isRegistered) SVALUES.put(value, this);
	}
	/**
	 * Strict lookup: "101" returns MESSAGE_RECEIVED_INVALID, while "999" or null is not a key and
	 * throws IllegalArgumentException.
	 */
	public static ErrorCode fromString(String value) {
		if(!SVALUES.containsKey(value)) throw new IllegalArgumentException("value is not a valid ErrorCode value.");
		return SVALUES.get(value);
	}
	/**
	 * Lenient lookup: null gives null and a registered string gives its constant. Anything else
	 * becomes a new code that is never added to SVALUES, so each call builds another instance.
	 * Even the Integer 101 is treated this way, because the keys are strings.
	 */
	public static ErrorCode fromObject(Object value) {
		if(value == null || SVALUES.containsKey(value)) return SVALUES.get(value);
		return new ErrorCode(TextUtils.stringify(value), false);
	}
}
