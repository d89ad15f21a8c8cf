/*
 * Maps the transStatus wire strings "Y", "N" and "C" to constants kept in SVALUES.
 */
package com.solvolia.nudetect;

import com.solvolia.nudetect.internal.AbstractEnumerable;
import com.solvolia.nudetect.internal.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumerable of the transaction statuses (transStatus) keyed by their wire strings.
 */
public final class TransactionStatus extends AbstractEnumerable<TransactionStatus> {
	/**
	 * Declared before the constants so the map exists when their constructors add to it.
	 */
	private static final Map<String, TransactionStatus> SVALUES = new HashMap<String, TransactionStatus>();
	public static final TransactionStatus SUCCESS =  new TransactionStatus("Y", true);
	public static final TransactionStatus NOT_AUTHENTICATED =  new TransactionStatus("N", true);
	public static final TransactionStatus CHALLENGE_REQUIRED =  new TransactionStatus("C", true);
	private TransactionStatus(String value, boolean isRegistered) {
		super(value, SVALUES, isRegistered);
		if(isRegistered) SVALUES.put(value, this);
	}
	/**
	 * Used when a message is read: "C" returns CHALLENGE_REQUIRED. An unknown status such as "U"
	 * returns a new unregistered instance, which equals no constant because AbstractEnumerable
	 * defines no equals.
	 */
	public static TransactionStatus fromObject(Object value) {
		if(value == null || SVALUES.containsKey(value)) return SVALUES.get(value);
		return new TransactionStatus(TextUtils.stringify(value), false);
	}
}
