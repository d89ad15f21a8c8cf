/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package org.emvco.threeds.core.exceptions;

public class SDKNotInitializedException extends RuntimeException {
    public SDKNotInitializedException(String message) {
        super(message);
    }
}
