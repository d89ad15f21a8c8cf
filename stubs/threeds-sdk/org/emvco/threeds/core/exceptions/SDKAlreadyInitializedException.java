/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package org.emvco.threeds.core.exceptions;

public class SDKAlreadyInitializedException extends RuntimeException {
    public SDKAlreadyInitializedException(String message) {
        super(message);
    }
}
