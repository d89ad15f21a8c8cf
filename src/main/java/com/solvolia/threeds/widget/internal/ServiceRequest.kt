/*
 * Performs one HTTP exchange per send3DSRequest call on a new thread, using the host, headers and
 * timeout fixed at construction. It encodes the fields with NetworkService.getDataString and
 * reports either the body or an error to the callback.
 */
package com.solvolia.threeds.widget.internal

import com.solvolia.connectionfactory.INdsConnection
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

internal class ServiceRequest(private val service: NetworkService, private val host: String, private val headers: Map<String, String>, private val timeout: Long) {

    /**
     * A lambda property: each invocation starts a fresh thread and returns at once; with a null
     * callback the result is discarded.
     */
    val send3DSRequest = { apiUri: String, fields: Map<String, String>, method: String, callback: NetworkService.Continuation<NetworkService.Response>? ->
        Thread {
            try {
                val connection: INdsConnection = service.httpFactory.openConnection(URL(formatUrlEndpoint(host, apiUri)), method)
                connection.headers = headers
                // timeout is given in minutes
                val timing = TimeUnit.MILLISECONDS.convert(timeout, TimeUnit.MINUTES).toInt()
                connection.setConnectTimeout(timing)
                connection.setReadTimeout(timing)

                val data = service.getDataString(fields)
                Logger.debug(data)
                connection.write(data.toByteArray())

                val responseCode = connection.responseCode
                // Only 200 counts as success; any other code sends the error body as the failure
                // message.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // A null body is passed on as an empty string.
                    val responseString = connection.read() ?: ""
                    Logger.debug(responseString)
                    callback?.resume(NetworkService.Response(connection.headers, responseString))
                } else {
                    val errorMessage = connection.readError()
                    Logger.debug(errorMessage)
                    callback?.resumeWithException(Throwable(errorMessage))
                }
            } catch (e: IOException) {
                callback?.resumeWithException(e)
            }
        }.start()
    }
}
