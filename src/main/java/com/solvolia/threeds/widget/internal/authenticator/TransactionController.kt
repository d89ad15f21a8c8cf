/*
 * Creates EMV transactions from the SDK's 3DS2 service for a DS identifier and the fixed
 * Authenticator.MESSAGE_VERSION. runTransaction keeps the new transaction and passes it to
 * TransactionSuccessBridge to continue authentication, and it reports any failure through
 * authCallback.transaction.error. createEmvTransaction does not store the transaction; it reports
 * either the transaction or the failure to a callback supplied by the caller. Both paths map a
 * not-initialized SDK to CREATE_TRANSACTION_FAILURE and pass on the message for invalid input or
 * runtime exceptions; other exceptions propagate.
 */
package com.solvolia.threeds.widget.internal.authenticator

import android.app.Activity

import com.solvolia.nudetect.UUID
import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.core.EMVInvalidInputException
import com.solvolia.threeds.core.EMVSDKNotInitializedException
import com.solvolia.threeds.core.EMVSDKRuntimeException
import com.solvolia.threeds.core.EMVTransaction
import com.solvolia.threeds.core.ThreeDSSDK
import com.solvolia.threeds.widget.ThreeDSCallbacks

import java.lang.ref.WeakReference

internal class TransactionController(private val authConfigs: Authenticator.AuthenticationConfigs, private val authCallback: ThreeDSCallbacks, private val activityRef: WeakReference<Activity>) {
    private var transaction: EMVTransaction? = null

    /**
     *  Creates EMV transaction, if successful, then runs 3DS Authentication routine
     */
    fun runTransaction(dsId: String, threeDSServerTransID: UUID?) {
        // A false result means the error has already been reported, so nothing further runs.
        if (createTransaction(authConfigs.sdk, dsId)) {
            // The let takes a stable snapshot of the mutable field, and that snapshot is non-null
            // whenever createTransaction has returned true.
            transaction?.let {
                TransactionSuccessBridge(authConfigs, authCallback, activityRef)
                    .continueTransaction(it, threeDSServerTransID)
            }
        }
    }

    /*
     *  Creates an EMV Transaction using our EMV SDK, the DS ID, and the message version,
     *  and reports it (or the failure) to the given callback
     */
    fun createEmvTransaction(sdk: ThreeDSSDK, dsId: String, transCallback: ThreeDSCallbacks.ResponseCompletion<EMVTransaction>) {
        try {
            val trans = sdk.threeDS2Service().createTransaction(dsId, Authenticator.MESSAGE_VERSION)
            // The completion call sits inside the try, so one of the caught SDK exceptions thrown
            // from the callback would also be delivered to onError.
            transCallback.onComplete(trans)
        } catch (e : EMVSDKNotInitializedException) {
            transCallback.onError(Authenticator.generateError(StatusMsg.CREATE_TRANSACTION_FAILURE))
        } catch (e : EMVInvalidInputException) {
            transCallback.onError(Authenticator.generateError(e.message))
        } catch (e : EMVSDKRuntimeException) {
            transCallback.onError(Authenticator.generateError(e.message))
        }
    }



    /**
     * Returns true only when transaction was set.
     */
    private fun createTransaction(sdk: ThreeDSSDK, dsId: String): Boolean {
        try {
            // The field is assigned only if createTransaction returns without throwing, which is
            // the only route to true.
            transaction = sdk.threeDS2Service().createTransaction(dsId, Authenticator.MESSAGE_VERSION)
            return true
        } catch (e : EMVSDKNotInitializedException) {
            authCallback.transaction.error.accept(Authenticator.generateError(StatusMsg.CREATE_TRANSACTION_FAILURE))
        } catch (e : EMVInvalidInputException) {
            authCallback.transaction.error.accept(Authenticator.generateError(e.message))
        }catch (e : EMVSDKRuntimeException) {
            authCallback.transaction.error.accept(Authenticator.generateError(e.message))
        }

        // Reached only after one of the catch blocks has reported the error.
        return false
    }
}
