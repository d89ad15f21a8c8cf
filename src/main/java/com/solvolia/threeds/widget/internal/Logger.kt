/*
 * Gives a debug hook whose calls return at once while the constant flag stays false.
 */
package com.solvolia.threeds.widget.internal

internal class Logger private constructor() {
    companion object {
        private const val DEBUG = false

        internal fun debug(msg: String?) {
            if (!DEBUG) {
                return
            }
        }
    }
}
