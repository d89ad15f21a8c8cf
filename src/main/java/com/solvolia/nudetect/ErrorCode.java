package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;
import com.solvolia.nudetect.internal.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumerable of the error codes of an Error message keyed by their wire strings.
 */
public final class ErrorCode extends AbstractEnumerable<ErrorCode> {
	private static final Map<String, ErrorCode> SVALUES = new HashMap<String, ErrorCode>();
	public static final ErrorCode TRANSIENT_SYSTEM_FAILURE =  new ErrorCode("403", true);
	private ErrorCode(String value, boolean isRegistered) {
		super(value, SVALUES, isRegistered);
		if(isRegistered) SVALUES.put(value, this);
	}
	public static ErrorCode fromString(String value) {
		if(!SVALUES.containsKey(value)) throw new IllegalArgumentException("value is not a valid ErrorCode value.");
		return SVALUES.get(value);
	}
	public static ErrorCode fromObject(Object value) {
		if(value == null || SVALUES.containsKey(value)) return SVALUES.get(value);
		return new ErrorCode(TextUtils.stringify(value), false);
	}
	public static Collection<ErrorCode> values() {
		return SVALUES.values();
	}
}
