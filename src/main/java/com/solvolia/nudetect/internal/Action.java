/*
 * A closed set of named action strings; each constant registers itself in a lookup map so a string
 * can be turned back into the shared instance, while unknown strings either fail or yield
 * unregistered instances.
 */
package com.solvolia.nudetect.internal;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class Action extends AbstractEnumerable<Action> {
	/**
	 * Must stay above the constants: static fields initialize in order, and each registered
	 * constructor call writes into this map.
	 */
	private static final Map<String, Action> SVALUES = new HashMap<String, Action>();
	public static final Action INIT =  new Action("init", true);
	public static final Action CHALLENGE_REQUEST =  new Action("challenge-request", true);
	public static final Action APP_FINAL_CHALLENGE_RESPONSE =  new Action("app-final-cres", true);
	public static final Action THREE_DS1_CHECK_ENROLLMENT =  new Action("3ds1-check-enrollment", true);
	public static final Action FRICTIONLESS_SUPPORTED =  new Action("frictionless-supported", true);
	private Action(String value, boolean isRegistered) {
		super(value, SVALUES, isRegistered);
		if(isRegistered) SVALUES.put(value, this);
	}
	public static Action fromString(String value) {
		if(!SVALUES.containsKey(value)) throw new IllegalArgumentException("value is not a valid Action value.");
		return SVALUES.get(value);
	}
	public static Action fromObject(Object value) {
		// Null and registered keys come straight from the map, so null yields null; any other
		// value gets a fresh Action that is never added to the map.
		if(value == null || SVALUES.containsKey(value)) return SVALUES.get(value);
		return new Action(TextUtils.stringify(value), false);
	}
	public static Collection<Action> values() {
		return SVALUES.values();
	}
}
