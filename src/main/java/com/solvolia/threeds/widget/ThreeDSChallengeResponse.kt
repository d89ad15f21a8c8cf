/*
 * Mutable data class of challenge response fields, all nullable strings defaulting to null.
 */
package com.solvolia.threeds.widget

data class ThreeDSChallengeResponse(
    var acsTransID: String? = null,
    var threeDSServerTransID: String? = null,
    var messageType: String? = null,
    var messageVersion: String? = null,
    var transStatus: String? = null,
    var challengeCompletionInd: String? = null,
    var sdkTransactionId: String? = null
)
