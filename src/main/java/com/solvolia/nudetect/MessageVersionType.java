/*
 * Maps protocol version strings to constants; only "2.1.0" is registered, and other versions are
 * still read, as unregistered instances.
 */
package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;
import com.solvolia.nudetect.internal.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerable of the protocol versions keyed by their wire strings.
 */
public final class MessageVersionType extends AbstractEnumerable<MessageVersionType> {
	private static final Map<String, MessageVersionType> SVALUES = new HashMap<String, MessageVersionType>();
	public static final MessageVersionType V2_1_0 =  new MessageVersionType("2.1.0", true);
	private MessageVersionType(String value, boolean isRegistered) {
		super(value, SVALUES, isRegistered);
		if(isRegistered) SVALUES.put(value, this);
	}
	/**
	 * A value such as "2.2.0" is not a key, so it returns a new instance outside SVALUES rather
	 * than failing; null returns null.
	 */
	public static MessageVersionType fromObject(Object value) {
		if(value == null || SVALUES.containsKey(value)) return SVALUES.get(value);
		return new MessageVersionType(TextUtils.stringify(value), false);
	}
}
