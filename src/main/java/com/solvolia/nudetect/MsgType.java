/*
 * Maps message type strings to constants, registering "ARes", "CRes" and "Erro" in SVALUES as the
 * constants are built.
 */
package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;
import com.solvolia.nudetect.internal.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerable of the message types keyed by their wire strings.
 */
public final class MsgType extends AbstractEnumerable<MsgType> {
	private static final Map<String, MsgType> SVALUES = new HashMap<String, MsgType>();
	public static final MsgType A_RES =  new MsgType("ARes", true);
	public static final MsgType C_RES =  new MsgType("CRes", true);
	public static final MsgType ERRO =  new MsgType("Erro", true);
	private MsgType(String value, boolean isRegistered) {
		super(value, SVALUES, isRegistered);
		if(isRegistered) SVALUES.put(value, this);
	}
	/**
	 * Matching is exact on the string key, so "ares" is not A_RES and comes back as a new
	 * unregistered type; null returns null.
	 */
	public static MsgType fromObject(Object value) {
		if(value == null || SVALUES.containsKey(value)) return SVALUES.get(value);
		return new MsgType(TextUtils.stringify(value), false);
	}
}
