/*
 * Holds four nullable, mutable strings for a challenge, compared by value as a data class.
 */
package com.solvolia.threeds.core

data class EMVChallengeParameters(
    var acsRefNumber: String? = null,
    var acsSignedContent: String? = null,
    var acsTransactionID: String? = null,
    var threeDSServerTransactionID: String? = null
)
