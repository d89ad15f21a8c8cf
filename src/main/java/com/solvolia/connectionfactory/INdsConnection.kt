/*
 * Describes one HTTP exchange: headers and timeouts are set first, then the body may be written,
 * then status, headers and body text are read.
 */
package com.solvolia.connectionfactory

import java.io.IOException

interface INdsConnection {

    @get:Throws(IOException::class)
    val responseCode: Int

    @get:Throws(IOException::class)
    val responseMessage: String

    var headers: Map<String, String>

    fun setConnectTimeout(timeout: Int)

    fun setReadTimeout(timeout: Int)

    @Throws(IOException::class)
    fun read(): String?

    @Throws(IOException::class)
    fun write(content: ByteArray)

    @Throws(IOException::class)
    fun readError(): String?
}
