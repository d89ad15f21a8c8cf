package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerable of the Y/N flags of a message keyed by their wire strings.
 */
public final class BooleanYesNo extends AbstractEnumerable<BooleanYesNo> {
	/**
	 * Declared before YES. Static fields initialize in textual order, and the constructor puts
	 * into this map, which must already exist.
	 */
	private static final Map<String, BooleanYesNo> SVALUES = new HashMap<String, BooleanYesNo>();
	public static final BooleanYesNo YES =  new BooleanYesNo("Y", true);
	private BooleanYesNo(String value, boolean isRegistered) {
		super(value, SVALUES, isRegistered);
		if(isRegistered) SVALUES.put(value, this);
	}
}
