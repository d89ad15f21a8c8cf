package com.solvolia.threeds.widget.internal.authenticator

import android.app.Activity
import android.app.AlertDialog
import com.solvolia.connectionfactory.INdsConnectionFactory
import com.solvolia.nudetect.AuthenticationResponse
import com.solvolia.nudetect.Error
import com.solvolia.nudetect.ErrorCode
import com.solvolia.nudetect.ErrorComponent
import com.solvolia.nudetect.MessageVersionType
import com.solvolia.nudetect.MsgType
import com.solvolia.nudetect.SupportedVersionsResponse
import com.solvolia.nudetect.UUID
import com.solvolia.nudetect.WidgetOutcomeMessage
import com.solvolia.nudetect.exceptions.JsonDecodeException
import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.core.EMVTransaction
import com.solvolia.threeds.core.ThreeDSSDK
import com.solvolia.threeds.widget.Configuration
import com.solvolia.threeds.widget.ThreeDSCallbacks
import com.solvolia.threeds.widget.internal.NetworkService
import java.lang.ref.WeakReference

class Authenticator(
    private val host: String,
    private val activity: WeakReference<Activity>,
    private val authCallbacks: ThreeDSCallbacks,
    httpFactory: INdsConnectionFactory) {
    /**
     * The dialog may be null, in which case dismissing does nothing.
     */
    class TransactionDialog(private val dialog: AlertDialog?) {
        fun dismissDialog() {
            dialog?.dismiss()
        }
    }

    data class AuthenticationConfigs(
        val networkService: NetworkService,
        val sdk: ThreeDSSDK,
        val hostName: String,
        val api: String,
        val timeout: Long = Configuration.DEFAULT_TIMEOUT
    )

    /**
     * The timeout given to authenticate is kept here and reused by startThreeDsAuthentication;
     * before any authenticate call the default applies.
     */
    private var timeout: Long = Configuration.DEFAULT_TIMEOUT
    private val networkService = NetworkService(httpFactory)

    fun authenticate(sdk: ThreeDSSDK, api: String, dsIdentifier: String?, timeout: Long) {
        /* Entry point for 3DS authentication. Takes an optional ds id; when one is given the supported
           versions request is skipped and the transaction runs directly, otherwise the supported versions
           are requested first.
        */
        this.timeout = timeout
        // The before hook fires on both paths, including when a ds id skips the versions request,
        // so callers always see a before/after pair.
        authCallbacks.supportedVersions.before.accept(null)
        val configs = AuthenticationConfigs(
            networkService,
            sdk,
            host,
            api,
            timeout
        )

        dsIdentifier?.let {
            // if a ds_id has been passed in then wrap it in a SupportedVersionsResponse
            // object and fire the after hook.
            val response = SupportedVersionsResponse()
            response.setDsIdentifier(it)
            // The after hook gets a response built locally from the ds id, so its dsIdentifier is
            // set even though no versions request was sent.
            authCallbacks.supportedVersions.after.accept(response)
            TransactionController(configs, authCallbacks, activity).runTransaction(it, null)
        } ?: run {
            SupportedVersionsController(configs, authCallbacks, activity).sendVersionsRequest()
        }
    }

    /*
    Sends an authentication request for the given transaction, forwarding transaction errors,
    challenge completion and the http connection hooks of authCallback.
     */
    fun startThreeDsAuthentication(
        activityRef: Activity,
        sdk: ThreeDSSDK,
        api: String,
        transaction: EMVTransaction,
        threeDSServerTransID: UUID?,
        authCallback: ThreeDSCallbacks.ManualResponseCompletion<WidgetOutcomeMessage>
    ) {
        val configs = AuthenticationConfigs(
            networkService,
            sdk,
            host,
            api,
            timeout
        )

        // A fresh callbacks object is built here so only transaction errors, challenge completion
        // and the http hooks reach authCallback; the other hooks on it stay unset.
        ThreeDSCallbacks().also { callbacks ->
            callbacks.transaction.error = { err ->
                authCallback.onError(err)
            }
            callbacks.challenge.completed = { challenge ->
                authCallback.onComplete(challenge)
            }
            callbacks.httpConnection.before = authCallback.httpConnection.before
            callbacks.httpConnection.after = authCallback.httpConnection.after

            AuthenticationRequestController(configs, callbacks, WeakReference(activityRef)).requestTransactionAnalysis(transaction, threeDSServerTransID)
        }
    }

    companion object {
        /**
         * A fixed version string, 2.1.0, used as the message version.
         */
        internal val MESSAGE_VERSION = MessageVersionType.V2_1_0.toString()

        /*
        Creates an Error object based on the status enum passed in and injects the transaction ids if there are some
         */
        internal fun generateError(statusMsg: StatusMsg, aRes: AuthenticationResponse? = null): Error {
            return generateError(statusMsg.toString(), aRes)
        }

        internal fun generateError(detail: String?, aRes: AuthenticationResponse? = null): Error {
            return Error().also {
                // Every generated error uses this same code, component and description; only the
                // detail and the transaction ids vary.
                it.setErrorCode(ErrorCode.TRANSIENT_SYSTEM_FAILURE)
                it.setErrorComponent(ErrorComponent.THREEDS_SDK)
                it.setMessageType(MsgType.ERRO)
                it.setErrorDescription(StatusMsg.WIDGET_ERROR.toString())
                it.setErrorDetail(detail)
                // With no aRes, all four transaction ids and the message version stay null.
                it.setAcsTransID(aRes?.getAcsTransID())
                it.setDsTransID(aRes?.getDsTransID())
                it.setSdkTransID(aRes?.getSdkTransID())
                it.setThreeDSServerTransID(aRes?.getThreeDSServerTransID())
                it.setMessageVersion(aRes?.getMessageVersion())
            }
        }

        /*
        Attempts to get an Error object from the given data map, if succeeds, checks and makes sure
        the error actually does contain error information and is not instead successful data.
         */
        public fun getError(data: Map<String, Any>?): Error? = try {
            // A null map or an undecodable payload ends in the catch below and yields null, the
            // same as an empty error.
            val error = Error.fromMap(data)
            val errorDescription = error.getErrorDescription()
            val errorDetail = error.getErrorDetail()
            // Both fields must be empty to discard the map: decoding can succeed on ordinary
            // response data, leaving an Error whose description and detail are null, so an Error
            // with neither is treated as no error.
            if (errorDescription.isNullOrEmpty() && errorDetail.isNullOrEmpty()) {
                /* Received data did not match error fields or the fields did not have any data */
                null
            } else {
                    error
            }
        } catch (exception: JsonDecodeException) {
            /* Exception Parsing Json */
            null
            }
    }
}
