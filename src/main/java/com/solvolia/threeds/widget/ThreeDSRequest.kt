package com.solvolia.threeds.widget

import com.google.gson.Gson

/**
 * A request that the widget is about to send to the 3DS server; the httpConnection before hooks
 * may change its headers and body. The fields put into [bodyMap] are sent as a JSON object in
 * place of [body].
 */
class ThreeDSRequest(var body: String?) {
    val headers: MutableMap<String, String> = mutableMapOf()

    val bodyMap: MutableMap<String, Any> = mutableMapOf()

    /**
     * The JSON that is sent, or null when there is nothing to send.
     */
    val encodedBody: String?
        get() = if (bodyMap.isEmpty()) body else Gson().toJson(bodyMap)
}
