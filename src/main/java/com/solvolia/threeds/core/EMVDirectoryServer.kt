/*
 * Describes a directory server. isDsKeyValid is true only when publicKey and caCert are both
 * non-null and non-empty; their content is not checked.
 */
package com.solvolia.threeds.core

import android.graphics.Bitmap

/**
 * JvmOverloads gives Java callers constructors that omit the trailing kId, dsLogo and
 * fallbackCert.
 */
class EMVDirectoryServer @JvmOverloads constructor(
    val dsId: String?,
    val publicKey: String?,
    val caCert: String?,
    val kId: String? = null,
    val dsLogo: Bitmap? = null,
    val fallbackCert: String? = null
) {

    val isDsKeyValid: Boolean
        get() = isPublicKeyValid() && isCaCertValid()

    private fun isPublicKeyValid(): Boolean {
        return !publicKey.isNullOrEmpty()
    }

    private fun isCaCertValid(): Boolean {
        return !caCert.isNullOrEmpty()
    }
}
