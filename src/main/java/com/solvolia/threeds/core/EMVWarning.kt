package com.solvolia.threeds.core

import org.emvco.threeds.core.Warning

/**
 * A warning that the SDK reports about the device it runs on.
 */
data class EMVWarning(val id: String, val message: String?, val severity: Warning.Severity?)
