/*
 * Maps the wire strings that name the reporting component, "C" and "S", to shared constants that
 * the constructor registers in SVALUES.
 */
package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;
import com.solvolia.nudetect.internal.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerable of the components that report an error, keyed by their wire strings.
 */
public final class ErrorComponent extends AbstractEnumerable<ErrorComponent> {
	private static final Map<String, ErrorComponent> SVALUES = new HashMap<String, ErrorComponent>();
	public static final ErrorComponent THREEDS_SDK =  new ErrorComponent("C", true);
	public static final ErrorComponent THREEDS_SERVER =  new ErrorComponent("S", true);
	private ErrorComponent(String value, boolean isRegistered) {
		super(value, SVALUES, isRegistered);
		if(isRegistered) SVALUES.put(value, this);
	}
	/**
	 * Null yields null and "C" or "S" yields its constant; any other value becomes a fresh
	 * unregistered component that the map never keeps.
	 */
	public static ErrorComponent fromObject(Object value) {
		if(value == null || SVALUES.containsKey(value)) return SVALUES.get(value);
		return new ErrorComponent(TextUtils.stringify(value), false);
	}
}
