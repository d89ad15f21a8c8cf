/*
 * Wraps an optional directory server list; null means none supplied.
 */
package com.solvolia.threeds.widget

import com.solvolia.threeds.core.EMVDirectoryServer

data class DsConfig(
    val directoryServers: List<EMVDirectoryServer>? = null
)
