package com.solvolia.threeds.core

import android.content.Context
import com.ndsthreeds.android.sdk.NdsThreeDSSDK
import com.ndsthreeds.android.sdk.NdsThreeDSServiceInitializationCallback
import org.emvco.threeds.core.ConfigParameters
import org.emvco.threeds.core.exceptions.SDKRuntimeException
import org.emvco.threeds.core.ui.UiCustomization

/**
 * This class serves as the API entry point for using the 3DS SDK
 * It serves as the wrapper around the class [NdsThreeDSSDK] from 3DS SDK
 */
class ThreeDSSDK private constructor(
    appContext: Context,
    configParameters: EMVConfigParameters?,
    locale: String?,
    uiCustomization: EMVUiCustomization?
) {
    private val ndsthreedsSDK: NdsThreeDSSDK

    /**
     * Missing builder values fall back to defaults: empty ConfigParameters, locale "en" and a
     * blank UiCustomization.
     */
    init {
        // The application context is passed instead of the caller's context, so an Activity is not
        // held by the SDK.
        ndsthreedsSDK = NdsThreeDSSDK(
            appContext.applicationContext,
            configParameters?.configParams ?: ConfigParameters(),
            locale ?: "en",
            uiCustomization?.uiCustomization ?: UiCustomization()
        )
    }

    /**
     * API used to determine if service initialization has been run.
     *
     * @return true, if service is initialized and false, otherwise.
     */
    val isServiceInitialized: Boolean
        get() = ndsthreedsSDK.isServiceInitialized

    /**
     * Performs all the internal initialization required to return a valid instance of
     * [EMVThreeDS2Service].
     */
    fun initialize(initCallback: ThreeDSInitializationCallback) {
        // Only SDKRuntimeException is translated into the wrapper's own exception type; errors
        // after start arrive through the callback.
        try {
            ndsthreedsSDK.initialize(object : NdsThreeDSServiceInitializationCallback {
                override fun onSuccess() {
                    initCallback.success()
                }

                override fun onError(exception: Exception) {
                    initCallback.error(exception)
                }
            })
        } catch (e: SDKRuntimeException) {
            // Message, error code and cause are kept so callers see the same failure details.
            throw EMVSDKRuntimeException(e.message, e.errorCode, e.cause)
        }
    }

    /**
     * API used to retrieve an instance of [EMVThreeDS2Service] to build the Authentication Request Parameters
     * (AReq params) and perform 3DS transactions.
     *
     *
     * This method should only be called after service initialization has been run.
     *
     * @return the valid initialized instance of [EMVThreeDS2Service]
     */
    fun threeDS2Service(): EMVThreeDS2Service {
        // Fails fast with a dedicated exception rather than handing out a service before
        // initialize has succeeded.
        if (!ndsthreedsSDK.isServiceInitialized) {
            throw EMVSDKNotInitializedException()
        }
        // A new wrapper is built on each call around the SDK's single service.
        return EMVThreeDS2ServiceImpl(ndsthreedsSDK.threeDSService)
    }

    /**
     * Every setting is optional; build can be called with only a context.
     */
    class Builder {

        var configParameters: EMVConfigParameters? = null
            private set
        var locale: String? = null
            private set
        var uiCustomization: EMVUiCustomization? = null
            private set

        fun setConfigParameters(configParameters: EMVConfigParameters): Builder {
            this.configParameters = configParameters
            return this
        }

        fun setLocale(locale: String): Builder {
            this.locale = locale
            return this
        }

        fun setUiCustomization(uiCustomization: EMVUiCustomization): Builder {
            this.uiCustomization = uiCustomization
            return this
        }

        fun build(appContext: Context): ThreeDSSDK {
            return ThreeDSSDK(appContext, configParameters, locale, uiCustomization)
        }
    }
}
