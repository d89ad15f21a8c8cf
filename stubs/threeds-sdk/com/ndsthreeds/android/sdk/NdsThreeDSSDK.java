/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package com.ndsthreeds.android.sdk;

import android.content.Context;

import org.emvco.threeds.core.ConfigParameters;
import org.emvco.threeds.core.ThreeDS2Service;
import org.emvco.threeds.core.ui.UiCustomization;

/**
 * The SDK's entry point: holds the settings it was built with and initializes its one service
 * with them, reporting the outcome to the callback.
 */
public class NdsThreeDSSDK {
    private final Context applicationContext;
    private final ConfigParameters configParameters;
    private final String locale;
    private final UiCustomization uiCustomization;
    private final ThreeDS2Service threeDSService = new ThreeDS2Service();

    public NdsThreeDSSDK(Context applicationContext, ConfigParameters configParameters, String locale,
            UiCustomization uiCustomization) {
        this.applicationContext = applicationContext;
        this.configParameters = configParameters;
        this.locale = locale;
        this.uiCustomization = uiCustomization;
    }

    public void initialize(NdsThreeDSServiceInitializationCallback callback) {
        try {
            threeDSService.initialize(applicationContext, configParameters, locale, uiCustomization);
        } catch (RuntimeException e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess();
    }

    public boolean isServiceInitialized() {
        return threeDSService.isInitialized();
    }

    public ThreeDS2Service getThreeDSService() {
        return threeDSService;
    }
}
