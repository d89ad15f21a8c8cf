package com.solvolia.threeds.widget.internal

/**
 * The message of a failure as reported to the client: its own message, or its kind when it has
 * none.
 */
internal val Throwable.normalizedMessage: String
    get() = message?.takeIf { it.isNotBlank() } ?: javaClass.simpleName
