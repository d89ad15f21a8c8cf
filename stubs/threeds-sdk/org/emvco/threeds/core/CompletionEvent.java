/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package org.emvco.threeds.core;

public class CompletionEvent {
    private final String sdkTransactionID;
    private final String transactionStatus;

    public CompletionEvent(String sdkTransactionID, String transactionStatus) {
        this.sdkTransactionID = sdkTransactionID;
        this.transactionStatus = transactionStatus;
    }

    public String getSdkTransactionID() {
        return sdkTransactionID;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
