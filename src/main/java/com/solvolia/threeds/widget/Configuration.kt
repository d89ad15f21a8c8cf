/*
 * Holds the settings for the 3DS widget: an endpoint, a weakly held Activity, optional callbacks,
 * a directory server identifier and config, a timeout, UI customization and an HTTP connection
 * factory. The nested Builder gathers the optional values through chained setters, each returning
 * the same builder. build then takes the two required values and wraps the Activity in a
 * WeakReference.
 */
package com.solvolia.threeds.widget

import android.app.Activity
import com.solvolia.connectionfactory.HttpURLConnectionFactory
import com.solvolia.connectionfactory.INdsConnectionFactory
import com.solvolia.threeds.core.EMVUiCustomization
import java.lang.ref.WeakReference

/**
 * Because placeHolder is weak, get() can return null once the Activity is collected, so readers
 * must handle that case.
 */
class Configuration(
    val endpoint : String,
    val placeHolder : WeakReference<Activity>,
    var callbacks : ThreeDSCallbacks? = null,
    var dsIdentifier : String? = null,
    val config: DsConfig? = null,
    var timeout : Long = DEFAULT_TIMEOUT,
    var uiCustomization : EMVUiCustomization? = null,
    val httpFactory : INdsConnectionFactory = HttpURLConnectionFactory()
) {
    /**
     * Builder stays mutable after build, so repeated calls yield separate Configurations that
     * share the same callbacks and httpFactory instances.
     */
    class Builder {
        private var callbacks : ThreeDSCallbacks? = null
        private var dsIdentifier : String? = null
        private var config : DsConfig ? = null
        private var timeout : Long = DEFAULT_TIMEOUT
        private var uiCustomization : EMVUiCustomization? = null
        private var httpFactory : INdsConnectionFactory = HttpURLConnectionFactory()
        fun setCallbacks(callbacks: ThreeDSCallbacks) : Builder {
            this.callbacks = callbacks
            return this
        }
        fun setDsIdentifier(dsIdentifier: String) : Builder {
            this.dsIdentifier = dsIdentifier
            return this
        }
        fun setConfig(config: DsConfig) : Builder {
            this.config = config
            return this
        }
        /**
         * No range check is made, so zero or negative values are stored unchanged.
         */
        fun setTimeout(timeout: Long) : Builder {
            this.timeout = timeout
            return this
        }
        fun setUiCustomization(uiCustomization: EMVUiCustomization) : Builder {
            this.uiCustomization = uiCustomization
            return this
        }
        fun setHttpFactory(httpFactory: INdsConnectionFactory) : Builder {
            this.httpFactory = httpFactory
            return this
        }
        /**
         * Only endpoint and the Activity are required here; every other field falls back to the
         * builder's current value.
         */
        fun build(endpoint: String, placeholder: Activity) : Configuration {
            return Configuration(
                endpoint,
                WeakReference(placeholder),
                callbacks,
                dsIdentifier,
                config,
                timeout,
                uiCustomization,
                httpFactory
            )
        }
    }
    companion object {
        /**
         * Serves as both the constructor default and the Builder's starting value, so both paths
         * agree when setTimeout is never called.
         */
        const val DEFAULT_TIMEOUT: Long = 30L
    }
}
