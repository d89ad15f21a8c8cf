/*
 * Runs a 3-D Secure authentication on Android through one ThreeDSSDK shared by the whole process,
 * in either of two flows. In the automatic flow, start checks the endpoint, initializes the SDK
 * and then passes control to an Authenticator. In the manual flow, initThreeDsSdk must run first,
 * because it creates the ManualFlowCoordinator that createThreeDsTransaction,
 * performThreeDSChallenge, getAuthenticationRequestParams and buildAuthProgressFragment all depend
 * on. Without it, these calls report an initialization failure, do nothing or return null.
 * Failures are never thrown; they go to the callbacks in config, which getNormalizedCallbacks
 * creates on demand.
 */
package com.solvolia.threeds.widget

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import com.solvolia.nudetect.AuthenticationResponse
import com.solvolia.nudetect.EMVAuthenticationRequestParameters
import com.solvolia.nudetect.SupportedVersionsResponse
import com.solvolia.nudetect.internal.StatusMsg
import com.solvolia.threeds.core.EMVConfigParameters
import com.solvolia.threeds.core.EMVSDKNotInitializedException
import com.solvolia.threeds.core.ThreeDSInitializationCallback
import com.solvolia.threeds.core.ThreeDSSDK
import com.solvolia.threeds.widget.internal.UrlParser
import com.solvolia.threeds.widget.internal.authenticator.Authenticator
import com.solvolia.threeds.widget.internal.authenticator.ManualFlowCoordinator
import com.solvolia.threeds.widget.internal.normalizedMessage
import java.lang.ref.WeakReference

/**
 * Each widget holds its own coordinator, but all widgets share the SDK instance in the companion
 * object.
 */
class ThreeDSWidget(private val config: Configuration) {

    /**
     * The endpoint must pass isValidAddress and give both an origin and a path; otherwise
     * INVALID_ENDPOINT goes to transaction.error.
     */
    fun start() {
        val urlParser = UrlParser(config.endpoint)
        val serverOrigin = urlParser.getOrigin()
        val serverPath = urlParser.getPathname()
        val errorCbHandler = getNormalizedCallbacks().transaction.error
        if (urlParser.isValidAddress() && serverOrigin != null && serverPath != null) {
            // placeHolder is a weak reference, so the activity may already be gone; in that case
            // ACTIVITY_NOT_FOUND is reported instead.
            val activity = config.placeHolder.get()
            if (activity != null) {
                val context = activity.applicationContext
                initSdkAndStartAuth(context, serverOrigin, serverPath)
            } else {
                errorCbHandler.accept(Authenticator.generateError(StatusMsg.ACTIVITY_NOT_FOUND))
            }
        } else {
            errorCbHandler.accept(Authenticator.generateError(StatusMsg.INVALID_ENDPOINT))
        }
    }

    /**
     * SDK initialization starts before the endpoint is checked. With a bad endpoint the SDK still
     * initializes, but no coordinator is created, so later manual calls fall through to their
     * error paths.
     */
    fun initThreeDsSdk(initCallback: ThreeDSCallbacks.ManualCompletion) {
        val activity = config.placeHolder.get()
        if (activity != null) {
            manualInitSdk(activity, initCallback)
            val urlParser = UrlParser(config.endpoint)
            val serverOrigin = urlParser.getOrigin()
            val serverPath = urlParser.getPathname()
            if (urlParser.isValidAddress() && serverOrigin != null && serverPath != null) {
                val callbacks = getNormalizedCallbacks()
                // A new coordinator replaces any earlier one each time initialization succeeds
                // with a valid endpoint.
                manualFlowCoordinator = ManualFlowCoordinator(
                    config.placeHolder,
                    callbacks,
                    config.endpoint,
                    config.timeout,
                    config.httpFactory
                )
            } else {
                initCallback.onError(Authenticator.generateError(StatusMsg.INVALID_ENDPOINT))
            }
        } else {
            initCallback.onError(Authenticator.generateError(StatusMsg.ACTIVITY_NOT_FOUND))
        }
    }

    fun createThreeDsTransaction(
        svResponse: SupportedVersionsResponse,
        transactionCompletion: ThreeDSCallbacks.Completion
    ) {
        // Falls through to the initialization-failure error when initThreeDsSdk never created a
        // coordinator, the activity is gone or the service is not initialized.
        manualFlowCoordinator?.let {
            // A new builder is made on each call, but getInstance uses it only if no shared SDK
            // exists yet.
            val sdkBuilder = configureThreeDsBuilder()
            val activity = config.placeHolder.get()
            if (activity != null) {
                val sdk = getInstance(activity, sdkBuilder)
                if (sdk.isServiceInitialized) {
                    // The DS identifier and server transaction ID from the supported-versions
                    // response are passed with the SDK to the coordinator.
                    val dsId = svResponse.getDsIdentifier()
                    val serverTransId = svResponse.threeDSServerTransID.value
                    it.createThreeDsTransaction(dsId, serverTransId, sdk, transactionCompletion)
                    return
                }
            }
        }
        transactionCompletion.onError(Authenticator.generateError(StatusMsg.THREE_DSSDK_INITIALIZATION_FAILURE))
    }

    fun performThreeDSChallenge(
        activity: Activity,
        aRes: AuthenticationResponse,
        challengeCallback: ThreeDSCallbacks.ResponseCompletion<ThreeDSChallengeResponse>
    ) {
        manualFlowCoordinator?.let {
            val sdkBuilder = configureThreeDsBuilder()
            // The SDK is looked up with the Application as its context, while the activity itself
            // reaches the coordinator only through a WeakReference.
            activity.application?.let { appContext ->
                val sdk = getInstance(appContext, sdkBuilder)
                if (sdk.isServiceInitialized) {
                    it.doManualChallenge(
                        WeakReference(activity),
                        sdk,
                        aRes,
                        challengeCallback
                    )
                } else {
                    challengeCallback.onError(Authenticator.generateError(StatusMsg.THREE_DSSDK_INITIALIZATION_FAILURE))
                }
            }
        }
    }

    /**
     * Returns null until initThreeDsSdk has created a coordinator.
     */
    fun getAuthenticationRequestParams(): EMVAuthenticationRequestParameters? {
        return manualFlowCoordinator?.getAuthReqParams()
    }

    fun buildAuthProgressFragment(activity: Activity): ProgressDialog? {
        return manualFlowCoordinator?.buildAuthProgressDialog(activity)
    }

    /**
     * This is the automatic flow, which starts authentication only after the SDK reports it is
     * initialized.
     */
    private fun initSdkAndStartAuth(appContext: Context, serverOrigin: String, serverPath: String) {
        val sdkBuilder = configureThreeDsBuilder()
        val context = appContext.applicationContext
        val sdk = getInstance(context, sdkBuilder)
        val callbacks = getNormalizedCallbacks()
        val transactionCallback = callbacks.transaction
        val errorCbHandler = transactionCallback.error
        val initCallback = object : ThreeDSInitializationCallback {
            // An initialization error is sent twice: to transaction.error and to
            // initSdk.initialized.onError. An exception without a message falls back to
            // THREE_DSSDK_INITIALIZATION_FAILURE.
            override fun error(ex: Exception?) {
                // we need to dispatch error via error callback to the client
                val normalizedMessage = ex?.normalizedMessage
                    ?: StatusMsg.THREE_DSSDK_INITIALIZATION_FAILURE.toString()
                val error = Authenticator.generateError(normalizedMessage)
                errorCbHandler.accept(error)
                callbacks.initSdk.initialized.onError(error)
            }

            // initSdk.initialized.onComplete is called before the Authenticator is built and
            // authenticate begins.
            override fun success() {
                callbacks.initSdk.initialized.onComplete()
                val authenticator =
                    Authenticator(serverOrigin, config.placeHolder, callbacks, config.httpFactory)
                authenticator.authenticate(sdk, serverPath, config.dsIdentifier, config.timeout)
            }
        }
        // If the shared SDK is already initialized, success runs at once on this thread; otherwise
        // the SDK calls back when initialize finishes.
        if (sdk.isServiceInitialized) {
            initCallback.success()
        } else {
            sdk.initialize(initCallback)
        }
    }

    /**
     * Set only by initThreeDsSdk; each manual-flow method checks it before doing anything.
     */
    private var manualFlowCoordinator: ManualFlowCoordinator? = null

    /**
     * Same initialize-or-shortcut pattern as initSdkAndStartAuth, but it reports only to the
     * caller's ManualCompletion.
     */
    private fun manualInitSdk(
        appContext: Context,
        initCompletion: ThreeDSCallbacks.ManualCompletion
    ) {
        val sdkBuilder = configureThreeDsBuilder()
        val context = appContext.applicationContext
        val sdk = getInstance(context, sdkBuilder)
        val initCallback = object : ThreeDSInitializationCallback {
            override fun error(ex: Exception?) {
                // we need to dispatch error via error callback to the client
                val normalizedMessage = ex?.normalizedMessage
                    ?: StatusMsg.THREE_DSSDK_INITIALIZATION_FAILURE.toString()
                initCompletion.onError(Authenticator.generateError(normalizedMessage))
            }

            override fun success() {
                initCompletion.onComplete()
            }
        }
        if (sdk.isServiceInitialized) {
            initCallback.success()
        } else {
            sdk.initialize(initCallback)
        }
    }

    /**
     * Directory servers whose dsKey fails isDsKeyValid are dropped. If config.config is present
     * but no server passes, an empty EMVConfigParameters is still set on the builder.
     */
    private fun configureThreeDsBuilder(): ThreeDSSDK.Builder {
        val builder = ThreeDSSDK.Builder()
        if (config.config != null) {
            val configParameters = EMVConfigParameters()
            config.config.directoryServers?.let { directoryServers ->
                for (server in directoryServers) {
                    // only add to configParameters if server has valid dsKey
                    if (server.isDsKeyValid) {
                        configParameters.addDirectoryServer(server)
                    }
                }
            }
            builder.setConfigParameters(configParameters)
        }
        config.uiCustomization?.let {
            builder.setUiCustomization(it)
        }
        return builder
    }

    /**
     * Default callbacks are stored back into config, so every later call in this widget gets the
     * same object.
     */
    private fun getNormalizedCallbacks(): ThreeDSCallbacks {
        var callbacks = config.callbacks
        if (callbacks == null) {
            callbacks = ThreeDSCallbacks()
            config.callbacks = callbacks
        }
        return callbacks
    }


    companion object {
        const val TAG="Android 3DS Widget"

        /**
         * Volatile, so the double-checked lock in getInstance sees an instance published by
         * another thread.
         */
        @Volatile
        internal var sdkINSTANCE: ThreeDSSDK? = null

        /**
         * The first caller's builder decides the configuration and UI customization for the
         * process; later builders are discarded once sdkINSTANCE is set.
         */
        private fun getInstance(appContext: Context, builder: ThreeDSSDK.Builder): ThreeDSSDK{
            return sdkINSTANCE ?: synchronized(this){
                sdkINSTANCE ?: initSDKInstance(appContext, builder).also{
                    sdkINSTANCE = it
                }
            }
        }

        /**
         * Throws EMVSDKNotInitializedException when no instance exists or threeDS2Service returns
         * null. sdkINSTANCE keeps its value after cleanup.
         */
        @Throws(EMVSDKNotInitializedException::class, Throwable::class)
        fun cleanup(applicationContext : Context) {
            sdkINSTANCE?.threeDS2Service()?.cleanup(applicationContext) ?: run {
                throw EMVSDKNotInitializedException()
            }
        }

        /**
         * Passes the application context to build, whatever context the caller supplied.
         */
        private fun initSDKInstance(appContext: Context, builder: ThreeDSSDK.Builder): ThreeDSSDK{
            val context = appContext.applicationContext
            return builder.build(context)
        }
    }
}
