/*
 * Sends the widget's four backend calls: each public request method packs an action name and one
 * data string into a two-entry form map and hands it to a new ServiceRequest, which always posts
 * it. The request runs on a worker thread and reports through a Continuation, which moves the
 * outcome onto the main looper. getDataString is the shared form encoder that ServiceRequest calls
 * back into. prepareFinalCRes separately fills in the final challenge-response fields of a request
 * body.
 */
package com.solvolia.threeds.widget.internal

import android.os.Handler
import android.os.Looper
import com.solvolia.connectionfactory.INdsConnectionFactory
import com.solvolia.nudetect.MsgType
import com.solvolia.nudetect.internal.Action
import com.solvolia.threeds.core.EMVChallengeParameters
import com.solvolia.threeds.widget.ThreeDSRequest
import java.net.URLEncoder

class NetworkService(val httpFactory: INdsConnectionFactory) {
    /**
     * Carries the response headers and body text of a successful (HTTP 200) exchange.
     */
    data class Response(val headers: Map<String, String>, val data: String)

    /**
     * Callers may call resume from any thread; the Handler is bound to the main looper when the
     * Continuation is built, so resumeWith always runs later on the main thread.
     */
    abstract class Continuation<in T> {
        private val mainDispatcher = Handler(Looper.getMainLooper())
        fun resume(response: T) {
            mainDispatcher.post { this.resumeWith(Result.success(response)) }
        }

        fun resumeWithException(exception: Throwable) {
            mainDispatcher.post { this.resumeWith(Result.failure(exception)) }
        }

        abstract fun resumeWith(result: Result<T>)
    }

    fun frictionlessSupported(
        host: String,
        headers: Map<String, String>,
        uri: String,
        timeout: Long,
        deviceId: String,
        callback: Continuation<Response>
    ) {
        // The body always has exactly these two keys; because it is a HashMap, the code does not
        // fix their order in the encoded body.
        val data: MutableMap<String, String> = HashMap()
        data[ACTION_KEY] = Action.FRICTIONLESS_SUPPORTED.toString()
        data[DATA_KEY] = deviceId
        // Each call builds its own ServiceRequest, so calls share only httpFactory.
        val service = getService(host, headers, timeout)
        service.send3DSRequest(uri, data, "POST", callback)
    }

    fun challengeRequest(
        host: String,
        headers: Map<String, String>,
        uri: String,
        timeout: Long,
        authRequestParameters: String,
        callback: Continuation<Response>
    ) {
        val data: MutableMap<String, String> = HashMap()
        data[ACTION_KEY] = Action.CHALLENGE_REQUEST.toString()
        data[DATA_KEY] = authRequestParameters
        val service = getService(host, headers, timeout)
        service.send3DSRequest(uri, data, "POST", callback)
    }

    fun init(
        host: String,
        headers: Map<String, String>,
        uri: String,
        timeout: Long,
        body: String,
        callback: Continuation<Response>
    ) {
        val data: MutableMap<String, String> = HashMap()
        data[ACTION_KEY] = Action.INIT.toString()
        data[DATA_KEY] = body
        val service = getService(host, headers, timeout)
        service.send3DSRequest(uri, data, "POST", callback)
    }

    fun challengeComplete(
        host: String,
        headers: Map<String, String>,
        uri: String,
        timeout: Long,
        data: String,
        callback: Continuation<Response>
    ) {
        // Named params because the parameter data already holds the payload.
        val params: MutableMap<String, String> = HashMap()
        params[ACTION_KEY] = Action.APP_FINAL_CHALLENGE_RESPONSE.toString()
        params[DATA_KEY] = data
        val service = getService(host, headers, timeout)
        service.send3DSRequest(uri, params, "POST", callback)
    }

    private fun getService(host: String, headers: Map<String, String>, timeout: Long): ServiceRequest {
        return ServiceRequest(this, host, headers, timeout)
    }

    /**
     * Builds an application/x-www-form-urlencoded body, e.g. {"data" to "a b&c"} encodes to
     * "data=a+b%26c"; an empty map gives "".
     */
    fun getDataString(params: Map<String, String>): String {
        val result = StringBuilder()
        var first = true
        for (entry in params.entries) {
            val key = entry.key
            val value = entry.value
            // Puts a separator before every pair except the first.
            if (first) first = false else result.append("&")
            result.append(URLEncoder.encode(key, "UTF-8"))
            result.append("=")
            result.append(URLEncoder.encode(value, "UTF-8"))
        }
        return result.toString()
    }

    companion object {
        private const val ACTION_KEY = "action"
        private const val DATA_KEY = "data"
        /**
         * Mutates threeDSRequest.bodyMap in place; the transaction IDs are written only when
         * non-null, leaving any earlier values, while messageType and messageVersion are always
         * overwritten.
         */
        fun prepareFinalCRes(
            threeDSRequest: ThreeDSRequest,
            challengeParameters: EMVChallengeParameters,
            messageVersion: String
        ) {
            challengeParameters.acsTransactionID?.let { transID ->
                threeDSRequest.bodyMap["acsTransID"] = transID
            }
            challengeParameters.threeDSServerTransactionID?.let { transID ->
                threeDSRequest.bodyMap["threeDSServerTransID"] = transID
            }
            threeDSRequest.bodyMap["messageType"] = MsgType.C_RES.toString()
            threeDSRequest.bodyMap["messageVersion"] = messageVersion
        }
    }
}
