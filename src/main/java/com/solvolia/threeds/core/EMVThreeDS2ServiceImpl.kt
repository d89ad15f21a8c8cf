/*
 * Wraps a ThreeDS2Service behind EMVThreeDS2Service, forwarding each call and rethrowing the
 * library's exceptions as EMV-prefixed counterparts. Each method translates only the exception
 * kinds it catches, and any other exception passes through unchanged. createTransaction wraps each
 * new library transaction in EMVTransactionImpl, so later transaction calls get the same
 * treatment.
 */
package com.solvolia.threeds.core

import android.content.Context

import org.emvco.threeds.core.ThreeDS2Service
import org.emvco.threeds.core.exceptions.InvalidInputException
import org.emvco.threeds.core.exceptions.SDKAlreadyInitializedException
import org.emvco.threeds.core.exceptions.SDKNotInitializedException
import org.emvco.threeds.core.exceptions.SDKRuntimeException

class EMVThreeDS2ServiceImpl(private val service: ThreeDS2Service) : EMVThreeDS2Service {
    override fun getSdkVersion(): String {
        try {
            return service.sdkVersion
        } catch (e: SDKNotInitializedException) {
            // The replacement exception is built with no arguments, so the original message and
            // cause are not carried over.
            throw EMVSDKNotInitializedException()
        } catch (e: SDKRuntimeException) {
            throw EMVSDKRuntimeException(e.message, e.errorCode, e.cause)
        }
    }

    override fun getWarnings(): MutableList<EMVWarning> {
        try {
            // Each warning becomes an EMVWarning with its id turned to text. The result is a new
            // mutable list, so changes to it do not reach the wrapped service's list.
            return service.warnings.map {
                EMVWarning(it.id.toString(), it.message, it.severity)
            }.toMutableList()
        } catch (e: SDKNotInitializedException) {
            throw EMVSDKNotInitializedException()
        }
    }

    override fun createTransaction(bin: String?, messageVersion: String?): EMVTransaction {
        return try {
            // bin and messageVersion are passed on unchanged, nulls included.
            EMVTransactionImpl(service.createTransaction(bin, messageVersion))
        } catch (e: SDKNotInitializedException) {
            throw EMVSDKNotInitializedException()
        } catch (e: InvalidInputException) {
            throw EMVInvalidInputException(e.message, e.cause)
        } catch (e: SDKRuntimeException) {
            throw EMVSDKRuntimeException(e.message, e.errorCode, e.cause)
        }
    }

    override fun initialize(
        context: Context?,
        configParams: EMVConfigParameters?,
        locale: String?,
        uiCustomization: EMVUiCustomization?
    ) {
        try {
            // The safe calls unwrap the library objects held by the wrappers, and pass null when
            // no wrapper was given.
            service.initialize(
                context, configParams?.configParams, locale, uiCustomization?.uiCustomization
            )
        } catch (e: SDKAlreadyInitializedException) {
            throw EMVSDKAlreadyInitializedException(e.message, e.cause)
        } catch (e: InvalidInputException) {
            throw EMVInvalidInputException(e.message, e.cause)
        } catch (e: SDKRuntimeException) {
            throw EMVSDKRuntimeException(e.message, e.errorCode, e.cause)
        }
    }

    override fun cleanup(context: Context?) {
        try {
            service.cleanup(context)
        } catch (e: SDKNotInitializedException) {
            throw EMVSDKNotInitializedException()
        }
    }
}
