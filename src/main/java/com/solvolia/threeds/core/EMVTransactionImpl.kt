/*
 * Adapts a library Transaction to EMVTransaction. It turns the library's request parameters and
 * challenge events into the nudetect types, built from string-keyed maps through their fromMap
 * factories, and turns EMV challenge parameters into a library ChallengeParameters. Library
 * exceptions are rethrown as EMV-prefixed types, but each method translates only the kinds it
 * catches.
 */
package com.solvolia.threeds.core

import android.app.Activity
import android.app.ProgressDialog

import com.solvolia.nudetect.EMVAuthenticationRequestParameters
import com.solvolia.nudetect.EMVChallengeStatusReceiver
import com.solvolia.nudetect.EMVCompletionEvent
import com.solvolia.nudetect.EMVProtocolErrorEvent
import com.solvolia.nudetect.EMVRuntimeErrorEvent

import org.emvco.threeds.core.ChallengeParameters
import org.emvco.threeds.core.ChallengeStatusReceiver
import org.emvco.threeds.core.CompletionEvent
import org.emvco.threeds.core.ProtocolErrorEvent
import org.emvco.threeds.core.RuntimeErrorEvent
import org.emvco.threeds.core.Transaction
import org.emvco.threeds.core.exceptions.InvalidInputException
import org.emvco.threeds.core.exceptions.SDKRuntimeException

class EMVTransactionImpl(private val transaction: Transaction) : EMVTransaction {
    override fun getAuthenticationRequestParameters(): EMVAuthenticationRequestParameters {
        try {
            // The parameters are read once into a local, so all six values come from the same
            // object.
            val authenticationRequestParameters = transaction.authenticationRequestParameters
            return EMVAuthenticationRequestParameters.fromMap(
                mapOf(
                    "deviceData" to authenticationRequestParameters.deviceData,
                    "messageVersion" to authenticationRequestParameters.messageVersion,
                    "sdkAppID" to authenticationRequestParameters.sdkAppID,
                    "sdkEphemeralPublicKey" to authenticationRequestParameters.sdkEphemeralPublicKey,
                    "sdkReferenceNumber" to authenticationRequestParameters.sdkReferenceNumber,
                    "sdkTransactionID" to authenticationRequestParameters.sdkTransactionID
                )
            )
        } catch (e: SDKRuntimeException) {
            throw EMVSDKRuntimeException(e.message, e.errorCode, e.cause)
        }
    }

    override fun getProgressView(activity: Activity): ProgressDialog {
        try {
            // Only InvalidInputException is translated here; any other exception from the library
            // passes through unchanged.
            return transaction.getProgressView(activity)
        } catch (e: InvalidInputException) {
            throw EMVInvalidInputException(e.message, e.cause)
        }
    }

    override fun doChallenge(
        activity: Activity,
        challengeParams: EMVChallengeParameters,
        callback: EMVChallengeStatusReceiver,
        timeout: Int
    ) {
        // A fresh library parameter object is filled from the four EMV fields on each call, so the
        // wrapped transaction never sees challengeParams itself.
        val parameters = ChallengeParameters()
        parameters.acsRefNumber = challengeParams.acsRefNumber
        parameters.acsSignedContent = challengeParams.acsSignedContent
        parameters.acsTransactionID = challengeParams.acsTransactionID
        // This setter is called as a method because the Kotlin property derived from it would
        // begin with a digit.
        parameters.set3DSServerTransactionID(challengeParams.threeDSServerTransactionID)

        try {
            // The anonymous receiver forwards each of the five library callbacks to the EMV
            // callback, converting event objects to maps first. cancelled and timedout carry no
            // data and are passed straight on.
            transaction.doChallenge(activity, parameters, object : ChallengeStatusReceiver {
                override fun cancelled() {
                    callback.cancelled()
                }

                override fun protocolError(protocolError: ProtocolErrorEvent) {
                    // The error details sit in a nested map under errorMessage. The transaction ID
                    // is top-level under the key SDKTransactionID, spelled differently from the
                    // sdkTransactionID key used for completion events.
                    callback.protocolError(
                        EMVProtocolErrorEvent.fromMap(
                            mapOf(
                                "errorMessage" to mapOf(
                                    "errorCode" to protocolError.errorMessage.errorCode,
                                    "errorDescription" to protocolError.errorMessage.errorDescription,
                                    "errorDetails" to protocolError.errorMessage.errorDetails,
                                    "transactionID" to protocolError.errorMessage.transactionID
                                ),
                                "SDKTransactionID" to protocolError.sdkTransactionID
                            )
                        )
                    )
                }

                override fun runtimeError(runtimeError: RuntimeErrorEvent) {
                    callback.runtimeError(
                        EMVRuntimeErrorEvent.fromMap(
                            mapOf(
                                "errorCode" to runtimeError.errorCode,
                                "errorMessage" to runtimeError.errorMessage
                            )
                        )
                    )
                }

                override fun completed(completionEvent: CompletionEvent) {
                    callback.completed(
                        EMVCompletionEvent.fromMap(
                            mapOf(
                                "sdkTransactionID" to completionEvent.sdkTransactionID,
                                "transactionStatus" to completionEvent.transactionStatus
                            )
                        )
                    )
                }

                override fun timedout() {
                    callback.timedout()
                }
            }, timeout)
        } catch (e: InvalidInputException) {
            // Only InvalidInputException is translated here, and timeout is passed to the library
            // unchanged.
            throw EMVInvalidInputException(e.message, e.cause)
        }
    }

    override fun close() {
        // Closing is forwarded with no exception translation.
        transaction.close()
    }
}
