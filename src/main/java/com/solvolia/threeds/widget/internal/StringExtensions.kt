/*
 * Checks whether strings parse with Gson as a JSON object and joins a host with an API path into
 * one URL.
 */
package com.solvolia.threeds.widget.internal

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.widget.ThreeDSCallbacks
import com.solvolia.threeds.widget.internal.authenticator.Authenticator

// Validate Json text with callback, and returns Boolean to indicate if validation is successful
internal fun String.validateJsonMapWithCallback(authCallbacks: ThreeDSCallbacks): Boolean {
    return try {
        // Input that is not a JSON object either throws JsonSyntaxException or yields a non-Map
        // value. Both cases report JSON_DECODE_FAILURE through the transaction error callback and
        // return false.
        val convertedObject = Gson().fromJson<Any>(
            this,
            object : TypeToken<Map<String?, Any?>?>() {}.type
        )
        if (convertedObject is Map<*, *>) {
            true // json is validated
        } else {
            val nudError = Authenticator.generateError(StatusMsg.JSON_DECODE_FAILURE)
            authCallbacks.transaction.error.accept(nudError)
            false // json is not validated
        }
    } catch (e: JsonSyntaxException) {
        val nudError = Authenticator.generateError(StatusMsg.JSON_DECODE_FAILURE)
        authCallbacks.transaction.error.accept(nudError)
        false
    }
}

/**
 * The same object check as above, but it reports nothing.
 */
internal fun String.isValidJsonMap(): Boolean {
    return try {
        val convertedObject = Gson()
            .fromJson<Any>(this, object : TypeToken<Map<String?, Any?>?>() {}.type)
        convertedObject is Map<*, *>
    } catch (e: JsonSyntaxException) {
        false
    }
}

internal fun formatUrlEndpoint(host: String, apiUri: String): String {
    var modifiedHost = host
    var modifiedApiUri = apiUri

    if (modifiedHost.endsWith("/")) {
        modifiedHost = modifiedHost.substringBeforeLast("/")
    }
    if (modifiedApiUri.startsWith("/")) {
        modifiedApiUri = modifiedApiUri.substring(1)
    }

    return "$modifiedHost/$modifiedApiUri"
}
