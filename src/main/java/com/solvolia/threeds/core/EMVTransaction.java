package com.solvolia.threeds.core;

import android.app.Activity;
import android.app.ProgressDialog;

import com.solvolia.nudetect.EMVAuthenticationRequestParameters;
import com.solvolia.nudetect.EMVChallengeStatusReceiver;

/**
 * One 3DS transaction: its authentication request parameters, its progress view and its
 * challenge.
 */
public interface EMVTransaction {
    /**
     * The SDK test expects repeated calls to give the same ephemeral public key.
     */
    EMVAuthenticationRequestParameters getAuthenticationRequestParameters();

    ProgressDialog getProgressView(Activity activity);

    void doChallenge(Activity activity, EMVChallengeParameters challengeParams, EMVChallengeStatusReceiver callback, int timeout);

    /**
     * ChallengeController calls this once a challenge ends, whatever the ending.
     */
    void close();
}
