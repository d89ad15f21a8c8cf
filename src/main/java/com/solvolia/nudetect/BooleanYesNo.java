package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;
import com.solvolia.nudetect.internal.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumerable of the Y/N flags of a message keyed by their wire strings.
 */
public final class BooleanYesNo extends AbstractEnumerable<BooleanYesNo> {
	private static final Map<String, BooleanYesNo> SVALUES = new HashMap<String, BooleanYesNo>();
	public static final BooleanYesNo YES =  new BooleanYesNo("Y", true);
	private BooleanYesNo(String value, boolean isRegistered) {
		super(value, SVALUES, isRegistered);
		if(isRegistered) SVALUES.put(value, this);
	}
	public static BooleanYesNo fromString(String value) {
		if(!SVALUES.containsKey(value)) throw new IllegalArgumentException("value is not a valid BooleanYesNo value.");
		return SVALUES.get(value);
	}
	public static BooleanYesNo fromObject(Object value) {
		if(value == null || SVALUES.containsKey(value)) return SVALUES.get(value);
		return new BooleanYesNo(TextUtils.stringify(value), false);
	}
	public static Collection<BooleanYesNo> values() {
		return SVALUES.values();
	}
}
