/*
 * Groups the hook slots that the widget exposes for SDK init, version lookup, authentication,
 * challenge outcome, transaction errors and HTTP traffic. Every slot starts as a no-op, so callers
 * assign only the hooks they need, and an unassigned one does nothing when invoked.
 * RequestResponse adds a before consumer for the request to the after consumer it inherits for the
 * response. Completion and ResponseCompletion report either success or an Error, and the Manual
 * variants also carry their own httpConnection hooks.
 */
package com.solvolia.threeds.widget

import com.solvolia.nudetect.AuthenticationResponse
import com.solvolia.nudetect.EMVAuthenticationRequestParameters
import com.solvolia.nudetect.Error
import com.solvolia.nudetect.IConsumer
import com.solvolia.nudetect.SupportedVersionsResponse
import com.solvolia.nudetect.WidgetOutcomeMessage

/**
 * The group objects are fixed vals, so handlers are changed by assigning their var slots rather
 * than by replacing the groups.
 */
class ThreeDSCallbacks {
    val initSdk = InitSdk()

    val supportedVersions = RequestResponse<Void, SupportedVersionsResponse>()

    val authenticate = RequestResponse<EMVAuthenticationRequestParameters, AuthenticationResponse>()

    val challenge = Challenge()

    val transaction = Transaction()

    val httpConnection = RequestResponse<ThreeDSRequest, ThreeDSResponse>()

    class InitSdk {
        var initialized: Completion =
            createEmptyCompletion()
    }

    open class Response<T> {
        var after: IConsumer<T> =
            createEmptyConsumer()
    }

    class RequestResponse<T, U> : Response<U>() {
        var before: IConsumer<T> =
            createEmptyConsumer()
    }

    class Challenge {
        var completed: IConsumer<WidgetOutcomeMessage> =
            createEmptyConsumer()
    }

    class Transaction {
        var error: IConsumer<Error> =
            createEmptyConsumer()
    }

    interface Completion {
        fun onComplete()
        fun onError(error: Error)
    }

    interface ResponseCompletion<T> {
        fun onComplete(response: T)
        fun onError(error: Error)
    }

    /**
     * Its httpConnection is a var that can be swapped whole, whereas ManualResponseCompletion's is
     * a val whose before and after slots can only be reassigned.
     */
    abstract class ManualCompletion : Completion {
        var httpConnection = RequestResponse<ThreeDSRequest, ThreeDSResponse>()
    }

    abstract class ManualResponseCompletion<T> : ResponseCompletion<T> {
        val httpConnection = RequestResponse<ThreeDSRequest, ThreeDSResponse>()
    }

    companion object {
        // No-op consumer used as the default for every callback slot
        private fun <T> createEmptyConsumer(): IConsumer<T> {
            return IConsumer { }
        }

        /**
         * Default for initialized, which silently ignores both success and error until a real
         * Completion is assigned.
         */
        private fun createEmptyCompletion(): Completion {
            return object : Completion {
                override fun onComplete(){}
                override fun onError(error: Error){}
            }
        }
    }

}
