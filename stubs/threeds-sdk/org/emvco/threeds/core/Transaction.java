/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package org.emvco.threeds.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.emvco.threeds.core.exceptions.InvalidInputException;
import org.emvco.threeds.core.exceptions.SDKRuntimeException;
import org.emvco.threeds.core.ui.UiCustomization;

/**
 * One authentication: its request parameters (a new transaction id and one ephemeral key), its
 * progress view and its challenge. The stand-in shows no challenge screen: the cardholder is
 * taken to complete it, and the receiver hears so on the main thread.
 */
public class Transaction {
    private static final int MIN_TIMEOUT_MINUTES = 5;

    private final String sdkTransactionID = UUID.randomUUID().toString();
    private final String sdkEphemeralPublicKey = ephemeralPublicKey();
    private final String sdkAppID;
    private final String messageVersion;
    private final UiCustomization uiCustomization;
    private boolean closed;

    Transaction(String sdkAppID, String messageVersion, UiCustomization uiCustomization) {
        this.sdkAppID = sdkAppID;
        this.messageVersion = messageVersion;
        this.uiCustomization = uiCustomization;
    }

    public AuthenticationRequestParameters getAuthenticationRequestParameters() {
        if (closed) throw new SDKRuntimeException("The transaction is closed.", "closed");
        // Device data here is plain JSON of the model and API level, unlike the EMVCo SDK, whose
        // device data is encrypted for the directory server.
        String deviceData = "{\"model\":\"" + Build.MODEL + "\",\"sdkVersion\":" + Build.VERSION.SDK_INT + "}";
        // The SDK reference number is a fixed string in this stub, whereas a real SDK carries the
        // reference number EMVCo assigned to it.
        return new AuthenticationRequestParameters(sdkTransactionID, deviceData, sdkEphemeralPublicKey, sdkAppID,
                "3DS_LOA_SDK_STANDIN_000001", messageVersion);
    }

    public ProgressDialog getProgressView(Activity currentActivity) {
        if (currentActivity == null) throw new InvalidInputException("An activity is required.");
        ProgressDialog dialog = uiCustomization != null && uiCustomization.getTheme() != 0
                ? new ProgressDialog(currentActivity, uiCustomization.getTheme())
                : new ProgressDialog(currentActivity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }

    public void doChallenge(Activity currentActivity, ChallengeParameters challengeParameters,
            ChallengeStatusReceiver challengeStatusReceiver, int timeOut) {
        if (currentActivity == null || challengeStatusReceiver == null || challengeParameters == null
                || isBlank(challengeParameters.get3DSServerTransactionID())
                || isBlank(challengeParameters.getAcsTransactionID())
                || isBlank(challengeParameters.getAcsRefNumber())
                || isBlank(challengeParameters.getAcsSignedContent())) {
            throw new InvalidInputException("The challenge parameters are incomplete.");
        }
        if (timeOut < MIN_TIMEOUT_MINUTES) throw new InvalidInputException("The timeout is under " + MIN_TIMEOUT_MINUTES + " minutes.");
        new Handler(Looper.getMainLooper()).post(
                () -> challengeStatusReceiver.completed(new CompletionEvent(sdkTransactionID, "Y")));
    }

    public void close() {
        closed = true;
    }

    private static boolean isBlank(String value) {
        return value == null || value.isEmpty();
    }

    private static String ephemeralPublicKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            // This stub gives Base64 of the X.509-encoded EC key, whereas the EMVCo SDK gives its
            // ephemeral public key as a JWK.
            return Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new SDKRuntimeException("No EC key generator.", "key");
        }
    }
}
