/*
 * Runs a 3DS challenge on the held activity and turns the SDK's status-receiver events into widget
 * results. One entry point reports to a caller-supplied ResponseCompletion with a
 * ThreeDSChallengeResponse built locally. The other reports through the registered
 * ThreeDSCallbacks. On completion or cancellation it builds a final CRes, passes it to the
 * httpConnection before hook, posts it through the configured NetworkService and reports the
 * decoded reply. Error events close the transaction at once, while on the callback path completion
 * and cancellation close it only after the CRes call returns. If the activity reference has been
 * cleared, no challenge starts and no callback fires.
 */
package com.solvolia.threeds.widget.internal.authenticator

import android.app.Activity
import com.solvolia.nudetect.BooleanYesNo
import com.solvolia.nudetect.EMVChallengeStatusReceiver
import com.solvolia.nudetect.EMVCompletionEvent
import com.solvolia.nudetect.EMVProtocolErrorEvent
import com.solvolia.nudetect.EMVRuntimeErrorEvent
import com.solvolia.nudetect.ErrorCode
import com.solvolia.nudetect.MsgType
import com.solvolia.nudetect.TransactionStatus
import com.solvolia.nudetect.UUID
import com.solvolia.nudetect.WidgetOutcomeMessage
import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.core.EMVChallengeParameters
import com.solvolia.threeds.core.EMVInvalidInputException
import com.solvolia.threeds.core.EMVTransaction
import com.solvolia.threeds.widget.ThreeDSCallbacks
import com.solvolia.threeds.widget.ThreeDSChallengeResponse
import com.solvolia.threeds.widget.ThreeDSRequest
import com.solvolia.threeds.widget.ThreeDSResponse
import com.solvolia.threeds.widget.internal.NetworkService
import com.solvolia.threeds.widget.internal.authenticator.Authenticator.AuthenticationConfigs
import com.solvolia.threeds.widget.internal.authenticator.Authenticator.Companion.MESSAGE_VERSION
import com.solvolia.threeds.widget.internal.authenticator.Authenticator.Companion.generateError
import com.solvolia.threeds.widget.internal.authenticator.Authenticator.Companion.getError
import com.solvolia.threeds.widget.internal.authenticator.Authenticator.TransactionDialog
import com.solvolia.threeds.widget.internal.isValidJsonMap
import java.lang.ref.WeakReference

/**
 * Holds one EMVTransaction for one challenge. The activity is held weakly and read only when a
 * challenge starts. The optional dialog is dismissed after outcomes, and authConfigs supplies the
 * timeout, host, api and network service.
 */
class ChallengeController(private val authConfigs: AuthenticationConfigs,
                          val authCallback: ThreeDSCallbacks,
                          private val activityRef: WeakReference<Activity>,
                          private val transactionDialog: TransactionDialog?,
                          val transaction: EMVTransaction) {

    /**
     * Enables access to the UI for challenges to be initiated. When the challenge is initiated, a ThreeDSChallengeResponse will be
     * provided in order to process the widget completion logic accordingly.
     *
     * @param challengeParameters the parameters required to initiate the challenge
     * @param challengeCallback the callback that will either complete or fail based on results of the challenge activity
     */
    fun generateChallenge(challengeParameters: EMVChallengeParameters, challengeCallback: ThreeDSCallbacks.ResponseCompletion<ThreeDSChallengeResponse>) {
        // Only an EMVInvalidInputException raised while starting the challenge is caught here; it
        // is reported as an SDK public key mismatch.
        try {
            // When the activity has been collected, the block is skipped and challengeCallback is
            // never invoked.
            activityRef.get()?.let {
                // The response is pre-filled with the transaction IDs and CRes message type, so
                // each outcome handler only adds its status fields.
                val response = ThreeDSChallengeResponse().apply {
                    acsTransID = challengeParameters.acsTransactionID
                    threeDSServerTransID = challengeParameters.threeDSServerTransactionID
                    messageVersion = MESSAGE_VERSION
                    messageType = MsgType.C_RES.toString()
                }
                transaction.doChallenge(it, challengeParameters, object : EMVChallengeStatusReceiver {
                    override fun completed(completedEvent: EMVCompletionEvent) {
                        // The transaction is closed before the caller is told, so the caller never
                        // sees the result while it is still open.
                        transaction.close()
                        response.apply {
                            transStatus = completedEvent.transactionStatus
                            sdkTransactionId = completedEvent.sdkTransactionID
                            // A completed challenge always sets the completion indicator to YES,
                            // whatever transStatus the event carries.
                            challengeCompletionInd = BooleanYesNo.YES.toString()
                        }
                        challengeCallback.onComplete(response)
                    }

                    override fun cancelled() {
                        transaction.close()
                        response.apply {
                            // Cancellation is delivered through onComplete rather than onError,
                            // with both status fields set to NOT_AUTHENTICATED and no
                            // sdkTransactionId.
                            transStatus = TransactionStatus.NOT_AUTHENTICATED.toString()
                            challengeCompletionInd = TransactionStatus.NOT_AUTHENTICATED.toString()
                        }
                        challengeCallback.onComplete(response)
                    }

                    override fun protocolError(event: EMVProtocolErrorEvent) {
                        transaction.close()
                        // generateError builds from the error details, and the IDs and description
                        // are then overwritten from the event.
                        challengeCallback.onError(generateError(event.errorMessage.errorDetails).apply {
                            sdkTransID = UUID(event.sdkTransactionID)
                            threeDSServerTransID = UUID(event.errorMessage.transactionID)
                            // errorCode is replaced only when the event supplies one, so otherwise
                            // the value set by generateError stays.
                            if (event.errorMessage.errorCode != null) {
                                errorCode = ErrorCode.fromString(event.errorMessage.errorCode)
                            }
                            errorDescription = event.errorMessage.errorDescription
                        })
                    }

                    override fun runtimeError(event: EMVRuntimeErrorEvent) {
                        transaction.close()
                        challengeCallback.onError(generateError(event.errorMessage).apply {
                            // The runtime error code is mapped with fromObject, unlike the string
                            // mapping used for protocol errors.
                            errorCode = ErrorCode.fromObject(event.errorCode)
                        })
                    }

                    override fun timedout() {
                        transaction.close()
                        // A timeout carries no event data, so only the fixed CHALLENGE_TIMEOUT
                        // status is reported.
                        challengeCallback.onError(generateError(StatusMsg.CHALLENGE_TIMEOUT))
                    }
                }, authConfigs.timeout.toInt())
            }
        } catch (ie: EMVInvalidInputException) {
            challengeCallback.onError(generateError(StatusMsg.SDK_PUBLIC_KEY_MISMATCH))
            // Only this failure path dismisses the dialog in this overload; the receiver handlers
            // above leave it to the caller.
            transactionDialog?.dismissDialog()
        }

    }

    /**
     * Enables access to the UI for challenges to be initiated. Once the challenge completes then the registered
     * callbacks will be invoked.
     *
     * @param challengeParameters the parameters required for the challenge to initiate
     */
    fun generateChallenge(challengeParameters: EMVChallengeParameters) {

        // Same flow as the overload above, but outcomes go to authCallback and every handler also
        // dismisses the dialog.
        try {
            activityRef.get()?.let {
                transaction.doChallenge(it, challengeParameters, object : EMVChallengeStatusReceiver {
                    override fun completed(event: EMVCompletionEvent) {
                        // Completion and cancellation do not close the transaction here;
                        // handleFinalCRes closes it once the network call returns.
                        handleChallengeCompletion(challengeParameters, event)
                    }

                    override fun cancelled() {
                        handleChallengeCancellation(challengeParameters)
                    }

                    override fun protocolError(event: EMVProtocolErrorEvent) {
                        transaction.close()
                        authCallback.transaction.error.accept(generateError(event.errorMessage.errorDetails).apply {
                            sdkTransID = UUID(event.sdkTransactionID)
                            threeDSServerTransID = UUID(event.errorMessage.transactionID)
                            if (event.errorMessage.errorCode != null) {
                                errorCode = ErrorCode.fromString(event.errorMessage.errorCode)
                            }
                            errorDescription = event.errorMessage.errorDescription
                        })
                        transactionDialog?.dismissDialog()
                    }

                    override fun runtimeError(event: EMVRuntimeErrorEvent) {
                        transaction.close()
                        authCallback.transaction.error.accept(generateError(event.errorMessage).apply {
                            errorCode = ErrorCode.fromObject(event.errorCode)
                        })
                        transactionDialog?.dismissDialog()
                    }

                    override fun timedout() {
                        transaction.close()
                        authCallback.transaction.error.accept(generateError(StatusMsg.CHALLENGE_TIMEOUT))
                        transactionDialog?.dismissDialog()
                    }
                }, authConfigs.timeout.toInt())
            }
        } catch (ie: EMVInvalidInputException) {
            authCallback.transaction.error.accept(generateError(StatusMsg.SDK_PUBLIC_KEY_MISMATCH))
            transactionDialog?.dismissDialog()
        }
    }

    /**
     * Internal entry point that treats a cancellation as a finish without a completion event.
     */
    internal fun handleChallengeCancellation(challengeParameters: EMVChallengeParameters) {
        handleChallengeFinished(challengeParameters)
    }

    /**
     * Internal entry point that forwards the completion event so its status and SDK transaction ID
     * reach the CRes body.
     */
    internal fun handleChallengeCompletion(challengeParameters: EMVChallengeParameters, event: EMVCompletionEvent) {
        handleChallengeFinished(challengeParameters, event)
    }

    /**
     * Sends the final CRes for a completed or cancelled challenge. Without a completion event the transaction status
     * and the challenge completion indicator are both set to N.
     *
     * @param challengeParameters the parameters for the intial 3DS transaction
     * @param event the completion event, or null if the challenge was cancelled
     */
    private fun handleChallengeFinished(challengeParameters: EMVChallengeParameters, event: EMVCompletionEvent? = null) {
        // The request starts empty, and prepareFinalCRes fills it from the challenge parameters
        // and the message version.
        val threeDSRequest = ThreeDSRequest("")
        NetworkService.prepareFinalCRes(threeDSRequest, challengeParameters, MESSAGE_VERSION)
        // With an event, transStatus and sdkTransID come from it. Without one, transStatus is
        // NOT_AUTHENTICATED and sdkTransID is left as prepareFinalCRes set it.
        event?.let {
            updateTransStatus(threeDSRequest, it.transactionStatus)
            threeDSRequest.bodyMap["sdkTransID"] = it.sdkTransactionID
        } ?: updateTransStatus(threeDSRequest, TransactionStatus.NOT_AUTHENTICATED.toString())
        // A completion event with status Y gives transStatus Y and indicator YES, while a
        // cancellation gives NOT_AUTHENTICATED for both.
        threeDSRequest.bodyMap["challengeCompletionInd"] = if (event != null) {
            BooleanYesNo.YES.toString()
        } else {
            TransactionStatus.NOT_AUTHENTICATED.toString()
        }
        handleFinalCRes(threeDSRequest, authConfigs.api)
    }

    /**
     * Writes transStatus directly into the request body map, replacing any earlier value.
     */
    private fun updateTransStatus(threeDSRequest: ThreeDSRequest, status: String) {
        threeDSRequest.bodyMap["transStatus"] = status
    }

    private fun handleFinalCRes(threeDSRequest: ThreeDSRequest, api: String) {
        // The before hook receives the request before encodedBody is read, so changes the hook
        // makes to the request happen before the body is taken.
        authCallback.httpConnection.before.accept(threeDSRequest)
        // When encodedBody is null, nothing is sent, no callback fires and the transaction stays
        // open.
        threeDSRequest.encodedBody?.let {
            authConfigs.networkService.challengeComplete(authConfigs.hostName, threeDSRequest.headers, api,
                    authConfigs.timeout, it, object : NetworkService.Continuation<NetworkService.Response>() {
                override fun resumeWith(result: Result<NetworkService.Response>) {
                    result.onSuccess {
                        // The body is kept only when it parses as a JSON map; any other reply
                        // becomes a JSON_DECODE_FAILURE error.
                        val responseData = it.data.takeIf { data -> data.isValidJsonMap() }
                        responseData?.let { data ->
                            val response = ThreeDSResponse(data, it.headers.toMap())
                            // The after hook sees the raw response before it is turned into an
                            // error or an outcome.
                            authCallback.httpConnection.after.accept(response)
                            //Based on the decoded body report either an error or the challenge outcome
                            response.decodedBody.let { decodedBody ->
                                getError(decodedBody)?.let { error ->
                                    authCallback.transaction.error.accept(error)
                                }
                                        ?: run {
                                            // A decoded body with no error is turned into the
                                            // outcome message passed to challenge.completed.
                                            val message = WidgetOutcomeMessage.fromMap(decodedBody)
                                            authCallback.challenge.completed.accept(message)
                                        }
                            }
                        } ?: run { authCallback.transaction.error.accept(generateError(StatusMsg.JSON_DECODE_FAILURE)) }
                        //Dismiss any open Alertdialog on success
                        transaction.close()
                        // On a successful call, the transaction is closed and the dialog dismissed
                        // whether the body decoded or not.
                        transactionDialog?.dismissDialog()
                    }
                    result.onFailure {
                        //Report the failure as a not authenticated outcome
                        val message = WidgetOutcomeMessage().apply {
                            // A network failure is reported as a completed challenge with
                            // NOT_AUTHENTICATED status, not through the error callback.
                            transStatus = TransactionStatus.NOT_AUTHENTICATED
                        }
                        authCallback.challenge.completed.accept(message)
                        // The transaction is closed and the dialog dismissed here too, so both
                        // result branches end the same way.
                        transaction.close()
                        transactionDialog?.dismissDialog()
                    }
                }
            })
        }
    }
}
