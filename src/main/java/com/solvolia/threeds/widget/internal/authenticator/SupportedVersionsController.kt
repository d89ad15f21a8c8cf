package com.solvolia.threeds.widget.internal.authenticator

import android.app.Activity

import com.solvolia.nudetect.SupportedVersionsResponse
import com.solvolia.nudetect.exceptions.JsonDecodeException
import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.widget.ThreeDSCallbacks
import com.solvolia.threeds.widget.ThreeDSRequest
import com.solvolia.threeds.widget.ThreeDSResponse
import com.solvolia.threeds.widget.internal.NetworkService
import com.solvolia.threeds.widget.internal.isValidJsonMap
import com.solvolia.threeds.widget.internal.normalizedMessage

import java.lang.ref.WeakReference

/**
 * Runs the supported-versions request and, when a DS identifier comes back, hands off to
 * TransactionController. Every failure is reported through the transaction error callback.
 */
internal class SupportedVersionsController(val authConfig: Authenticator.AuthenticationConfigs, val authCallback: ThreeDSCallbacks, val activityRef: WeakReference<Activity>) {

    /**
     *  Sends the supported versions request and, on success, runs a transaction with the returned DS identifier
     */
    fun sendVersionsRequest() {
        // The request starts with an empty body so the client's before-hook can fill in the body
        // and headers.
        val request = ThreeDSRequest("")
        authCallback.httpConnection.before.accept(request)
        val body = request.encodedBody
        // If the hook leaves the body null, nothing is sent and no callback fires.
        if (body != null) {
            authConfig.networkService.init(authConfig.hostName, request.headers, authConfig.api, authConfig.timeout, body, object : NetworkService.Continuation<NetworkService.Response>() {
                override fun resumeWith(result: Result<NetworkService.Response>) {
                    result.onSuccess { networkResponse ->
                        val responseData = if (networkResponse.data.isValidJsonMap()) {
                            networkResponse.data
                        } else null

                        responseData?.let {
                            val response = ThreeDSResponse(it, networkResponse.headers.toMap())

                            authCallback.httpConnection.after.accept(response)
                            val decodedJson: Map<String, Any>? = response.decodedBody
                                // An error object in the decoded body ends the flow here, before
                                // any parsing of versions.
                                val error = Authenticator.getError(decodedJson)

                            if (error != null) {
                                authCallback.transaction.error.accept(error)
                                return@let
                            }

                            try {
                                // parse supported version response and hopefully retrieve the DS indicator from this
                                val supportedVers: SupportedVersionsResponse = SupportedVersionsResponse.fromMap(decodedJson)

                                // check to make sure DS indicator is present.. required to create auth transaction
                                if (supportedVers.hasDsIdentifier()) {
                                    // pass along supported versions response to parent client
                                        authCallback.supportedVersions.after.accept(supportedVers)

                                    // create and run transaction with DS id string
                                    TransactionController(authConfig, authCallback, activityRef).runTransaction(supportedVers.dsIdentifier, supportedVers.threeDSServerTransID)
                                } else {
                                    // Missing DS indicator in the supported versions response
                                    // A transaction cannot be created without a DS identifier, so
                                    // its absence is reported as an error rather than passed on.
                                    authCallback.transaction.error.accept(Authenticator.generateError(StatusMsg.MISSING_DS_ID))
                                }
                            } catch (e: JsonDecodeException) {
                                // Can't parse the supported versions response
                                authCallback.transaction.error.accept(Authenticator.generateError(StatusMsg.JSON_DECODE_FAILURE))
                            }
                        } ?: run {
                            // Reached when the response data failed the JSON map check.
                            authCallback.transaction.error.accept(Authenticator.generateError(StatusMsg.JSON_DECODE_FAILURE))
                        }

                    }

                    result.onFailure {
                        // Network failures are reported with their normalized message instead of a
                        // status code.
                        authCallback.transaction.error.accept(Authenticator.generateError(it.normalizedMessage))
                    }
                }
            })
        }
    }

}
