/*
 * Adapts java.net.HttpURLConnection to INdsConnection. openConnection opens the URL, rejects any
 * non-HTTP connection with an IOException, sets the request method and I/O flags, and wraps the
 * result in NdsConnection. The wrapper passes through timeouts, request headers and status, and
 * reads response or error bodies as strings. Headers and timeouts must be set before write, read
 * or responseCode, because those calls connect, and HttpURLConnection refuses request changes once
 * it is connected.
 */
package com.solvolia.connectionfactory

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class HttpURLConnectionFactory : INdsConnectionFactory {
    @Throws(IOException::class)
    override fun openConnection(url: URL, method: String): INdsConnection {
        val connection = url.openConnection()
        // URLs such as file: or jar: give a non-HTTP connection and end in the IOException below;
        // https passes, since HttpsURLConnection extends HttpURLConnection.
        if (connection is HttpURLConnection) {
            return createNdsConnection(connection, method)
        }

        throw IOException("connection is not of type HttpURLConnection")
    }

    private fun createNdsConnection(connection: HttpURLConnection, method: String): INdsConnection {
        // An unknown method name makes this setter throw ProtocolException, which is an
        // IOException.
        connection.requestMethod = method
        // The match is case-sensitive, so "post" does not enable output. For any other method,
        // write() fails, because HttpURLConnection refuses an output stream when doOutput is
        // false.
        if (method == "POST") {
            connection.doOutput = true
        }

        connection.doInput = true
        return NdsConnection(connection)
    }

    class NdsConnection(private val mConnection: HttpURLConnection) : INdsConnection {
        override val responseCode: Int
            @Throws(IOException::class)
            get() = mConnection.responseCode

        // A status line without a reason phrase gives an empty message.
        override val responseMessage: String
            @Throws(IOException::class)
            get() = mConnection.responseMessage ?: ""

        /**
         * The getter returns response headers, but the setter sets request properties, so a value
         * assigned here is not read back. In the getter, a repeated key keeps its last value; with
         * two Set-Cookie lines, only the second survives.
         */
        override var headers: Map<String, String>
            get() {
                val map = mutableMapOf<String, String>()
                // Index 0 is the status line, which has no key; header fields are read by index
                // from 1 until the first null key.
                var i = 1
                var headerFieldKey = mConnection.getHeaderFieldKey(i)
                var headerField = mConnection.getHeaderField(i)

                while (headerFieldKey != null) {
                    map[headerFieldKey] = headerField
                    i++
                    headerFieldKey = mConnection.getHeaderFieldKey(i)
                    headerField = mConnection.getHeaderField(i)
                }

                return map
            }
            set(value) {
                // Each entry adds or replaces one request property; properties set earlier and
                // absent from the map stay in place.
                for ((key, headerValue) in value.entries) {
                    mConnection.setRequestProperty(key, headerValue)
                }
            }

        /**
         * The timeout is in milliseconds, 0 means no limit, and a negative value throws
         * IllegalArgumentException.
         */
        override fun setConnectTimeout(timeout: Int) {
            mConnection.connectTimeout = timeout
        }

        override fun setReadTimeout(timeout: Int) {
            mConnection.readTimeout = timeout
        }

        /**
         * For a status of 400 or more, getting inputStream throws an IOException; readError() then
         * gives the body.
         */
        @Throws(IOException::class)
        override fun read(): String? = readStream(mConnection.inputStream)

        @Throws(IOException::class)
        override fun write(content: ByteArray) {
            // The stream is closed in finally, even when write or flush throws.
            var stream: DataOutputStream? = null
            try {
                stream = DataOutputStream(mConnection.outputStream)
                stream.write(content)
                stream.flush()
            } finally {
                stream?.close()
            }
        }

        /**
         * errorStream is null when the request did not fail or has no body, and then this returns
         * null.
         */
        @Throws(IOException::class)
        override fun readError(): String? = readStream(mConnection.errorStream)

        /**
         * Returns null only for a null stream; an empty body gives "". Lines are joined without
         * their terminators, so "a\nb" becomes "ab", and bytes are decoded with the platform
         * default charset. Closing the reader also closes the stream.
         */
        private fun readStream(stream: InputStream?): String? {
            var reader: BufferedReader? = null
            var response: String? = null

            if (stream != null) {
                try {
                    reader = BufferedReader(InputStreamReader(stream))
                    val builder = StringBuilder()
                    var line = reader.readLine()
                    while (line != null) {
                        builder.append(line)
                        line = reader.readLine()
                    }
                    response = builder.toString()
                } finally {
                    reader?.close()
                }
            }

            return response
        }
    }
}
