package com.solvolia.threeds.widget

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * A response of the 3DS server, as the httpConnection after hooks see it.
 */
class ThreeDSResponse(val body: String, val headers: Map<String, String>) {
    /**
     * The body as a JSON object, or null when it is not one.
     */
    val decodedBody: Map<String, Any>?
        get() = try {
            // The body is decoded anew on each read. A top-level array such as ["ARes"] throws
            // JsonSyntaxException and gives null.
            Gson().fromJson<Map<String, Any>>(body, object : TypeToken<Map<String, Any>>() {}.type)
        } catch (e: JsonSyntaxException) {
            null
        }
}
