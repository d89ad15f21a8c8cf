/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package org.emvco.threeds.core;

public class RuntimeErrorEvent {
    private final String errorCode;
    private final String errorMessage;

    public RuntimeErrorEvent(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
