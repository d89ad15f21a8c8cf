package com.solvolia.threeds.widget.internal

/**
 * The message of a failure as reported to the client; null when it has none, and the caller
 * chooses the fallback.
 */
internal val Throwable.normalizedMessage: String?
    get() = message
