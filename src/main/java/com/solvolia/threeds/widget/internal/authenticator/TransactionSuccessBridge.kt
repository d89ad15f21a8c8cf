/*
 * Passes a successfully created transaction, together with the optional 3DS server transaction ID,
 * to a new AuthenticationRequestController. That controller is built from the same configs,
 * callbacks and activity reference, and it continues by requesting transaction analysis.
 */
package com.solvolia.threeds.widget.internal.authenticator

import android.app.Activity

import com.solvolia.nudetect.UUID
import com.solvolia.threeds.core.EMVTransaction
import com.solvolia.threeds.widget.ThreeDSCallbacks

import java.lang.ref.WeakReference

internal class TransactionSuccessBridge(private val authConfigs: Authenticator.AuthenticationConfigs, private val authCallback: ThreeDSCallbacks, private val activityRef: WeakReference<Activity>) {
    internal fun continueTransaction(validTrans: EMVTransaction, threeDSServerTransID: UUID?) {
        AuthenticationRequestController(authConfigs, authCallback, activityRef)
            .requestTransactionAnalysis(validTrans, threeDSServerTransID)
    }
}
