package com.solvolia.threeds.core;

import android.content.Context;

import java.util.List;

/**
 * The initialized SDK's service: its version and warnings, and the transactions it creates.
 */
public interface EMVThreeDS2Service {
    String getSdkVersion();

    List<EMVWarning> getWarnings();

    /**
     * The tests pass a configured directory server id here. An unconfigured one is refused with
     * EMVInvalidInputException.
     */
    EMVTransaction createTransaction(String bin, String messageVersion);

    void initialize(Context context, EMVConfigParameters configParams, String locale, EMVUiCustomization uiCustomization);

    /**
     * After cleanup, the SDK test expects calls such as getSdkVersion to throw
     * EMVSDKNotInitializedException.
     */
    void cleanup(Context context);
}
