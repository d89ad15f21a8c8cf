/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package org.emvco.threeds.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.emvco.threeds.core.exceptions.InvalidInputException;
import org.emvco.threeds.core.exceptions.SDKAlreadyInitializedException;
import org.emvco.threeds.core.exceptions.SDKNotInitializedException;
import org.emvco.threeds.core.ui.UiCustomization;

/**
 * The SDK's service: initialized once (again only after cleanup), then creates transactions for
 * the directory servers it was configured with.
 */
public class ThreeDS2Service {
    static final String SDK_VERSION = "2.1.0";

    /**
     * This stub makes a new random ID for each service object, while the EMVCo SDK App ID is kept
     * per app installation.
     */
    private final String sdkAppID = UUID.randomUUID().toString();
    private ConfigParameters configParameters;
    private UiCustomization uiCustomization;
    private boolean initialized;

    public synchronized void initialize(Context applicationContext, ConfigParameters configParameters, String locale,
            UiCustomization uiCustomization) {
        if (initialized) throw new SDKAlreadyInitializedException("The 3DS SDK is already initialized.");
        if (applicationContext == null || configParameters == null) {
            throw new InvalidInputException("A context and config parameters are required.");
        }
        this.configParameters = configParameters;
        this.uiCustomization = uiCustomization;
        initialized = true;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public String getSdkVersion() {
        checkInitialized();
        return SDK_VERSION;
    }

    /**
     * This stub always reports no warnings, while the real SDK lists what its device security
     * checks found.
     */
    public List<Warning> getWarnings() {
        checkInitialized();
        return new ArrayList<>();
    }

    public Transaction createTransaction(String directoryServerID, String messageVersion) {
        checkInitialized();
        if (configParameters.findDirectoryServer(directoryServerID) == null) {
            throw new InvalidInputException("No directory server is configured for " + directoryServerID + ".");
        }
        return new Transaction(sdkAppID, messageVersion != null ? messageVersion : SDK_VERSION, uiCustomization);
    }

    public synchronized void cleanup(Context applicationContext) {
        checkInitialized();
        initialized = false;
    }

    private void checkInitialized() {
        if (!isInitialized()) throw new SDKNotInitializedException("The 3DS SDK is not initialized.");
    }
}
