/*
 * Opens a connection for a URL and method; as a Serializable, a factory can be kept inside
 * serialized objects.
 */
package com.solvolia.connectionfactory

import java.io.IOException
import java.io.Serializable
import java.net.URL

interface INdsConnectionFactory : Serializable {
    @Throws(IOException::class)
    fun openConnection(url: URL, method: String): INdsConnection
}
