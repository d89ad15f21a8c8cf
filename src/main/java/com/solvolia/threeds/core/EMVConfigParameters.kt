/*
 * Wraps the library's ConfigParameters so callers see only this package's types. Each parameter
 * call is forwarded, and an InvalidInputException is rethrown as EMVInvalidInputException with the
 * same message and cause. addDirectoryServer converts an EMVDirectoryServer into the library's
 * DirectoryServer. The wrapped object is internal, so code in this module can hand it to the
 * library.
 */
package com.solvolia.threeds.core

import org.emvco.threeds.core.ConfigParameters
import org.emvco.threeds.core.DirectoryServer
import org.emvco.threeds.core.exceptions.InvalidInputException

/**
 * The primary constructor is private, so outside this class new instances come only from the
 * no-argument constructor, each with a fresh ConfigParameters.
 */
class EMVConfigParameters private constructor(internal val configParams: ConfigParameters) {
    constructor() : this(ConfigParameters())

    @Throws(EMVInvalidInputException::class)
    fun addParam(group: String, paramName: String, paramValue: String) {
        try {
            configParams.addParam(group, paramName, paramValue)
        } catch (e: InvalidInputException) {
            throw EMVInvalidInputException(e.message, e.cause)
        }
    }

    @Throws(EMVInvalidInputException::class)
    fun getParamValue(group: String, paramName: String): String {
        return try {
            configParams.getParamValue(group, paramName)
        } catch (e: InvalidInputException) {
            throw EMVInvalidInputException(e.message, e.cause)
        }
    }

    @Throws(EMVInvalidInputException::class)
    fun removeParam(group: String, paramName: String): String {
        return try {
            configParams.removeParam(group, paramName)
        } catch (e: InvalidInputException) {
            throw EMVInvalidInputException(e.message, e.cause)
        }
    }

    fun addDirectoryServer(directoryServer: EMVDirectoryServer) {
        // The argument order differs from EMVDirectoryServer's constructor: kId comes second,
        // before publicKey. Reordering these nullable strings would swap fields without any
        // compile error.
        configParams.addDirectoryServer(
            DirectoryServer(
                directoryServer.dsId,
                directoryServer.kId,
                directoryServer.publicKey,
                directoryServer.caCert,
                directoryServer.dsLogo,
                directoryServer.fallbackCert
            )
        )
    }
}
