/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package com.ndsthreeds.android.sdk;

public interface NdsThreeDSServiceInitializationCallback {
    void onSuccess();

    void onError(Exception exception);
}
