package com.solvolia.threeds.core

/**
 * Hears the outcome of [ThreeDSSDK.initialize].
 */
interface ThreeDSInitializationCallback {
    /**
     * The SDK tests expect this to be called before initialize returns.
     */
    fun success()

    /**
     * ex is nullable, so a failure can arrive without an exception.
     */
    fun error(ex: Exception?)
}
