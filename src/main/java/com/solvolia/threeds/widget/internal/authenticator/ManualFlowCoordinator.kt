/*
 * Drives a 3DS flow step by step on the caller's behalf: the caller first creates an EMV
 * transaction, then may read authentication request parameters or a progress dialog from it, and
 * finally runs a challenge with an authentication response. The endpoint is split once into host
 * and pathname. If either is null, both createThreeDsTransaction and doManualChallenge report
 * INVALID_ENDPOINT. currentTransaction and threeDSServerTransID are set only by a successful
 * creation and are reset at the start of each new creation, so until creation succeeds the other
 * methods return null or do nothing.
 */
package com.solvolia.threeds.widget.internal.authenticator

import android.app.Activity
import android.app.ProgressDialog

import com.solvolia.connectionfactory.INdsConnectionFactory
import com.solvolia.nudetect.AuthenticationResponse
import com.solvolia.nudetect.EMVAuthenticationRequestParameters
import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.core.EMVChallengeParameters
import com.solvolia.threeds.core.EMVTransaction
import com.solvolia.threeds.core.ThreeDSSDK
import com.solvolia.threeds.widget.Configuration
import com.solvolia.threeds.widget.ThreeDSCallbacks
import com.solvolia.threeds.widget.ThreeDSChallengeResponse
import com.solvolia.threeds.widget.internal.NetworkService
import com.solvolia.threeds.widget.internal.UrlParser

import java.lang.ref.WeakReference

internal class ManualFlowCoordinator(
    private val activity: WeakReference<Activity>,
    private val authCallbacks: ThreeDSCallbacks,
    endpoint: String,
    httpFactory: INdsConnectionFactory) {

    /**
     * Same as the primary constructor but overrides the default timeout; the assignment runs
     * after the init block, so networkService and URL parsing are unaffected.
     */
    constructor(
        activity: WeakReference<Activity>,
        authCallbacks: ThreeDSCallbacks,
        endpoint: String,
        timeout: Long,
        httpFactory: INdsConnectionFactory): this(activity, authCallbacks, endpoint, httpFactory) {
        this.timeout = timeout
    }

    private val networkService: NetworkService
    private val host: String?
    private val pathname: String?
    private var timeout: Long = Configuration.DEFAULT_TIMEOUT

    internal var currentTransaction: EMVTransaction? = null
    internal var threeDSServerTransID: String? = null

    /**
     * Parsing happens once here, so a malformed endpoint is never re-parsed and stays null for
     * every call on this instance.
     */
    init {
        this.networkService = NetworkService(httpFactory)
        val originParser = UrlParser(endpoint)
        this.host = originParser.origin
        this.pathname = originParser.pathname
    }

    fun createThreeDsTransaction(dsId: String, threeDSServerTransID: String, sdk: ThreeDSSDK, completion: ThreeDSCallbacks.Completion) {
        // Clearing comes before the endpoint checks, so the previous transaction is closed and
        // dropped even when this call then fails.
        clearManualFlowCoordinator()

        if (host == null) {
            completion.onError(Authenticator.generateError(StatusMsg.INVALID_ENDPOINT))
            return
        }

        if (pathname == null) {
            completion.onError(Authenticator.generateError(StatusMsg.INVALID_ENDPOINT))
            return
        }

        // Both values are smart-cast to non-null by the early returns above, with the timeout as
        // it stands at this point.
        val authConfigs = Authenticator.AuthenticationConfigs(networkService, sdk, host, pathname, timeout)
        TransactionController(authConfigs, authCallbacks, activity)
            .createEmvTransaction(sdk, dsId, object : ThreeDSCallbacks.ResponseCompletion<EMVTransaction> {
                override fun onComplete(response: EMVTransaction) {
                    currentTransaction = response
                    // The transaction ID is stored only on success, so after a failed creation
                    // both fields remain null from the earlier clear.
                    this@ManualFlowCoordinator.threeDSServerTransID = threeDSServerTransID
                    completion.onComplete()
                }

                override fun onError(error: com.solvolia.nudetect.Error) {
                    completion.onError(error)
                }
            })
    }

    fun doManualChallenge(activity: WeakReference<Activity>, sdk: ThreeDSSDK, aRes: AuthenticationResponse, challengeCallback: ThreeDSCallbacks.ResponseCompletion<ThreeDSChallengeResponse>) {
        if (host == null || pathname == null) {
            challengeCallback.onError(Authenticator.generateError(StatusMsg.INVALID_ENDPOINT))
        } else {
            // With no current transaction, neither callback method is invoked and the caller hears
            // nothing back.
            currentTransaction?.let {
                val authConfigs = Authenticator.AuthenticationConfigs(networkService, sdk, host, pathname, timeout)
                ChallengeController(authConfigs, authCallbacks, activity, null, it)
                    .generateChallenge(createAuthResParameters(aRes), challengeCallback)
            }
        }
    }

    fun buildAuthProgressDialog(activity: Activity): ProgressDialog? {
        return currentTransaction?.getProgressView(activity)
    }

    fun getAuthReqParams(): EMVAuthenticationRequestParameters? {
        val authReq = currentTransaction?.authenticationRequestParameters
        // These assignments change the parameters object that the transaction itself returns, and
        // are skipped when there is no transaction.
        authReq?.threeDSServerTransID = threeDSServerTransID
        // The timeout is sent as its decimal text, e.g. a value of 5 becomes "5".
        authReq?.sdkMaxTimeout = timeout.toString()


        return authReq
    }

    private fun clearManualFlowCoordinator() {
        // The old transaction is closed before its reference is dropped, so the replacement does
        // not leave it open.
        currentTransaction?.close()
        currentTransaction = null
        threeDSServerTransID = null
    }

    private fun createAuthResParameters(aRes: AuthenticationResponse): EMVChallengeParameters {
        val parameters = EMVChallengeParameters()
        // The ID wrappers from the response are unwrapped to their raw values, while the reference
        // number and signed content are copied over unchanged.
        parameters.acsTransactionID = aRes.acsTransID.value
        parameters.acsRefNumber = aRes.acsReferenceNumber
        parameters.threeDSServerTransactionID = aRes.threeDSServerTransID.value

        // setting ACS Signed Content to EMVChallengeParameters instance
        parameters.acsSignedContent = aRes.acsSignedContent

        return parameters

    }
}
