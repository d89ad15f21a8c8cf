/*
 * Runs one authentication round of a 3DS transaction. It fills in the transaction's request
 * parameters, serializes them and sends them through the configured network service. It then
 * decodes the reply and either reports success, hands off to a ChallengeController, or reports an
 * error through the callbacks. While the request runs, a progress dialog stays up for at least a
 * fixed timer, and three atomic flags decide when it may close. A network result that arrives
 * while the dialog is still up is parked in pendingResponse and handled only once both the timer
 * and the request have finished.
 */
package com.solvolia.threeds.widget.internal.authenticator

import android.app.Activity
import android.os.Handler
import com.solvolia.nudetect.AuthenticationResponse
import com.solvolia.nudetect.Consent
import com.solvolia.nudetect.EMVAuthenticationRequestParameters
import com.solvolia.nudetect.Error
import com.solvolia.nudetect.ErrorCode
import com.solvolia.nudetect.ErrorComponent
import com.solvolia.nudetect.MsgType
import com.solvolia.nudetect.TransactionStatus
import com.solvolia.nudetect.UUID
import com.solvolia.nudetect.WidgetOutcomeMessage
import com.solvolia.nudetect.exceptions.JsonDecodeException
import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.core.EMVChallengeParameters
import com.solvolia.threeds.core.EMVSDKRuntimeException
import com.solvolia.threeds.core.EMVTransaction
import com.solvolia.threeds.widget.ThreeDSCallbacks
import com.solvolia.threeds.widget.ThreeDSRequest
import com.solvolia.threeds.widget.ThreeDSResponse
import com.solvolia.threeds.widget.internal.NetworkService
import com.solvolia.threeds.widget.internal.isValidJsonMap
import com.solvolia.threeds.widget.internal.normalizedMessage
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The activity is held weakly, so a request still goes out with no dialog when the activity is
 * gone; the dialog and pending-result state are per controller.
 */
internal class AuthenticationRequestController(
    private val authConfigs: Authenticator.AuthenticationConfigs,
    val authCallback: ThreeDSCallbacks,
    private val activityRef: WeakReference<Activity>,
) {
    /**
     * Created lazily on its first use in showAuthReqDialog, so the no-argument Handler binds to
     * the looper of whichever thread first shows the dialog.
     */
    private val dialogHandler by lazy { Handler() }
    /**
     * True from showing the dialog until dismissAuthReqDialog closes it; while true, network
     * results are parked instead of handled.
     */
    private val dialogIsRunning = AtomicBoolean(false)
    /**
     * True while the minimum-display timer is pending.
     */
    private val dialogTimerRunning = AtomicBoolean(false)
    /**
     * True from just before sending until the network continuation resumes.
     */
    private val dialogAuthReqRunning = AtomicBoolean(false)
    /**
     * Built once and reused by later dialogs.
     */
    private var dialogTimerRunnable: Runnable? = null

    private var transactionDialog: Authenticator.TransactionDialog? = null

    /**
     * Holds at most one result, waiting for the dialog to close.
     */
    private var pendingResponse: PendingAuthResponse? = null

    fun requestTransactionAnalysis(
        transaction: EMVTransaction,
        threeDSServerTransID: UUID?,
        userConsent: Consent? = null
    ) {
        // A null means the parameters could not be prepared; that error has already been reported,
        // so nothing else runs.
        val authRequestParams =
            generateAuthenticationRequest(transaction, threeDSServerTransID, userConsent)
                ?: return

        authCallback.authenticate.before.accept(authRequestParams)

        // Drops any result left over from an earlier call, so it cannot be delivered for this
        // request.
        pendingResponse = null

        if (activityRef.get() != null) {
            showAuthReqDialog(transaction)
        }
        // Set even when no dialog is shown, so the request counts as running before the
        // continuation can clear it.
        dialogAuthReqRunning.set(true)

        // Only a string that parses as a JSON map is sent; anything else ends the flow as a decode
        // failure.
        val jsonString = authRequestParams.toJson()?.takeIf { it.isValidJsonMap() }

        if (jsonString == null) {
            authCallback.transaction.error.accept(Authenticator.generateError(StatusMsg.JSON_DECODE_FAILURE)) // JSON decode failure
            transactionDialog?.dismissDialog()
            return
        }

        val request = ThreeDSRequest(jsonString)
        // The before-hook receives the request before its encoded body is read, so it can affect
        // what gets sent.
        authCallback.httpConnection.before.accept(request)
        val encodedBody = request.encodedBody
        // A request without an encoded body is not sent; it is reported as invalid parameters.
        if (encodedBody != null) {
            sendAuthenticationRequest(authConfigs, request.headers, encodedBody, transaction)
        } else {
            authCallback.transaction.error.accept(Authenticator.generateError(StatusMsg.INVALID_AUTH_REQUEST_PARAMETERS))
            transactionDialog?.dismissDialog()
        }
    }

    private fun sendAuthenticationRequest(
        authConfigs: Authenticator.AuthenticationConfigs,
        headers: Map<String, String>,
        aReqParams: String,
        transaction: EMVTransaction
    ) {
        authConfigs.networkService.challengeRequest(
            authConfigs.hostName,
            headers,
            authConfigs.api,
            authConfigs.timeout,
            aReqParams,
            object : NetworkService.Continuation<NetworkService.Response>() {
                override fun resumeWith(result: Result<NetworkService.Response>) {
                    // Cleared first, so the dismissAuthReqDialog call below sees the request as
                    // finished.
                    dialogAuthReqRunning.set(false)
                    if (result.isSuccess) {
                        val pending = PendingAuthResponse(result.getOrThrow(), null, transaction)
                        // If the dialog is up, the result is parked and a close is attempted; if
                        // the timer has not fired yet, the timer's runnable handles it later.
                        if (dialogIsRunning.get()) {
                            pendingResponse = pending
                            dismissAuthReqDialog()
                        } else {
                            authReqResultHandle(pending)
                        }
                    }
                    // The failure path mirrors the success path, using the exception instead of
                    // the response.
                    result.exceptionOrNull()?.let { exception ->
                        val pending = PendingAuthResponse(null, exception, transaction)
                        if (dialogIsRunning.get()) {
                            pendingResponse = pending
                            dismissAuthReqDialog()
                        } else {
                            authReqResultHandle(pending)
                        }
                    }
                }
            }
        )
    }

    /**
     * Clearing pendingResponse first means a parked result is handled once, even though
     * dismissAuthReqDialog can be reached again.
     */
    private fun authReqResultHandle(result: PendingAuthResponse) {
        pendingResponse = null
        result.response?.let { response ->
            decodeAuthReqBody(response.data.takeIf { it.isValidJsonMap() }, response, result)
        }
        result.exception?.let { exception ->
            transactionDialog?.dismissDialog()
            authCallback.transaction.error.accept(Authenticator.generateError(exception.normalizedMessage))
        }
    }

    private fun decodeAuthReqBody(
        encodedBody: String?,
        response: NetworkService.Response,
        result: PendingAuthResponse
    ) {
        if (encodedBody != null) {
            // The response headers are copied into a map and go with the body to the after-hook.
            val threeDSResponse = ThreeDSResponse(encodedBody, response.headers.toMap())
            authCallback.httpConnection.after.accept(threeDSResponse)
            val decodedBody = threeDSResponse.decodedBody
            // An error object in the decoded body takes priority; only bodies without one are
            // parsed as an AuthenticationResponse.
            val errorObject = Authenticator.getError(decodedBody)
            if (errorObject != null) {
                authCallback.transaction.error.accept(errorObject)
            } else {
                try {
                    val aRes = AuthenticationResponse.fromMap(decodedBody)
                    analyzeAuthenticationResponse(aRes, result.transaction)
                } catch (e: JsonDecodeException) {
                    authCallback.transaction.error.accept(Authenticator.generateError(StatusMsg.JSON_DECODE_FAILURE)) // JSON decode failure
                }
            }
        } else {
            authCallback.transaction.error.accept(Authenticator.generateError(StatusMsg.JSON_DECODE_FAILURE)) // Json decode failure
        }
    }

    /**
     * The after-hook sees the parsed response before its status is checked.
     */
    private fun analyzeAuthenticationResponse(
        aRes: AuthenticationResponse,
        transaction: EMVTransaction
    ) {
        authCallback.authenticate.after.accept(aRes)
        if (!aRes.hasTransStatus()) {
            authCallback.transaction.error.accept(Authenticator.generateError(StatusMsg.A_RES_ERROR)) // AuthenticationResponse Possibly invalid data error
        } else when (aRes.transStatus) {
            TransactionStatus.SUCCESS -> /* Success */ {
                transaction.close()
                authCallback.challenge.completed.accept(
                    WidgetOutcomeMessage().apply {
                        transStatus = TransactionStatus.SUCCESS
                    }
                )
                transactionDialog?.dismissDialog()
            }
            // The dialog is not dismissed here; the dialog and transaction are passed to
            // ChallengeController, which continues the flow.
            TransactionStatus.CHALLENGE_REQUIRED -> /* Challenge Required */ {
                val controller = ChallengeController(
                    authConfigs,
                    authCallback,
                    activityRef,
                    transactionDialog,
                    transaction
                )
                controller.generateChallenge(createAuthResParameters(aRes))
            }
            else -> {
                // Any status other than success or challenge is a failure; for example, a response
                // with an ACS URL gets the general flow message, and one without gets
                // MISSING_ACS_URL.
                val detailMessage = when {
                    aRes.hasAcsURL() -> StatusMsg.GENERAL_THREE_DS_FLOW_ERROR_MESSAGE
                    else -> StatusMsg.MISSING_ACS_URL
                }
                // The error carries the response's transaction IDs and message version, so the
                // receiver can match it to this exchange.
                val error = Error().apply {
                    errorCode = ErrorCode.TRANSIENT_SYSTEM_FAILURE
                    errorComponent = ErrorComponent.THREEDS_SERVER
                    messageType = MsgType.A_RES
                    errorDescription = StatusMsg.THREE_DS_FAILURE.toString()
                    errorDetail = detailMessage.toString()
                    acsTransID = aRes.acsTransID
                    dsTransID = aRes.dsTransID
                    sdkTransID = aRes.sdkTransID
                    messageVersion = aRes.messageVersion
                }
                authCallback.transaction.error.accept(error)
                transactionDialog?.dismissDialog()
            }
        }
    }

    private fun generateAuthenticationRequest(
        transaction: EMVTransaction,
        threeDSServerTransID: UUID?,
        userConsent: Consent?
    ): EMVAuthenticationRequestParameters? {
        return try {
            // The transaction's own parameters object is changed in place and then returned.
            val authRequestParams = transaction.authenticationRequestParameters
            // %02d pads only to a minimum width: an integer timeout of 5 becomes "05", and 120
            // stays "120".
            authRequestParams.sdkMaxTimeout =
                String.format("%02d", authConfigs.timeout) // 2 digits
            if (threeDSServerTransID != null) {
                authRequestParams.threeDSServerTransID = threeDSServerTransID.value
            }
            // Consent fields are copied only when consent is given; otherwise the transaction's
            // existing values are left as they are.
            if (userConsent != null) {
                authRequestParams.consent.consentId = userConsent.consentId
                authRequestParams.consent.merchantId = userConsent.merchantId
                authRequestParams.consent.deviceId = userConsent.deviceId
            }
            authRequestParams
        } catch (e: EMVSDKRuntimeException) {
            authCallback.transaction.error.accept(Authenticator.generateError(StatusMsg.INVALID_AUTH_REQUEST_PARAMETERS))
            null
        }
    }

    /**
     * Copies the ACS and 3DS server identifiers and the signed content that the challenge step
     * needs.
     */
    private fun createAuthResParameters(aRes: AuthenticationResponse): EMVChallengeParameters {
        return EMVChallengeParameters().apply {
            acsTransactionID = aRes.acsTransID.value
            acsRefNumber = aRes.acsReferenceNumber
            threeDSServerTransactionID = aRes.threeDSServerTransID.value
            acsSignedContent = aRes.acsSignedContent
        }
    }

    // Shows the progress dialog and keeps it up at least until the timer runs out
    private fun showAuthReqDialog(transaction: EMVTransaction) {
        activityRef.get()?.let { activity ->
            val builder = transaction.getProgressView(activity)
            transactionDialog = Authenticator.TransactionDialog(builder)
            builder.show()
            dialogIsRunning.set(true)
            // When it fires, it clears the timer flag and tries to close; the close succeeds only
            // if the request has also finished.
            dialogTimerRunnable = dialogTimerRunnable ?: Runnable {
                dialogTimerRunning.set(false)
                dismissAuthReqDialog()
            }
            dialogTimerRunning.set(true)
            dialogHandler.postDelayed(dialogTimerRunnable!!, dialogTimerDefaultTime) // 2 Seconds hard timer
        }
    }

    /**
     * Both the timer and the network result call this, and whichever comes second closes the
     * dialog. For example, a response at 0.5 s is parked while the timer still runs, then both are
     * cleared at 2 s, so the dialog closes and the result is handled. With a response at 3 s, the
     * timer at 2 s closes nothing, and the response closes the dialog itself.
     */
    private fun dismissAuthReqDialog() {
        if (!dialogTimerRunning.get() && !dialogAuthReqRunning.get()) {
            transactionDialog?.dismissDialog()
            dialogIsRunning.set(false)
        }
        // Runs after the close attempt, so a parked result is handled only once the dialog is
        // gone.
        if (!dialogIsRunning.get()) {
            pendingResponse?.let { authReqResultHandle(it) }
        }
    }

    /**
     * Holds either a response or an exception, together with the transaction it belongs to.
     */
    private data class PendingAuthResponse(
        val response: NetworkService.Response?,
        val exception: Throwable?,
        val transaction: EMVTransaction
    )

    companion object {
        /**
         * Minimum time in milliseconds that the progress dialog stays up.
         */
        private const val dialogTimerDefaultTime = 2000L
    }
}
