/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package org.emvco.threeds.core;

public class ProtocolErrorEvent {
    private final String sdkTransactionID;
    private final ErrorMessage errorMessage;

    public ProtocolErrorEvent(String sdkTransactionID, ErrorMessage errorMessage) {
        this.sdkTransactionID = sdkTransactionID;
        this.errorMessage = errorMessage;
    }

    public String getSdkTransactionID() {
        return sdkTransactionID;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public static class ErrorMessage {
        private final String transactionID;
        private final String errorCode;
        private final String errorDescription;
        private final String errorDetails;

        public ErrorMessage(String transactionID, String errorCode, String errorDescription, String errorDetails) {
            this.transactionID = transactionID;
            this.errorCode = errorCode;
            this.errorDescription = errorDescription;
            this.errorDetails = errorDetails;
        }

        public String getTransactionID() {
            return transactionID;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorDescription() {
            return errorDescription;
        }

        public String getErrorDetails() {
            return errorDetails;
        }
    }
}
