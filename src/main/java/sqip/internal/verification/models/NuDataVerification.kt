/*
 * Pairs a required verification status with an optional notification URL.
 */
package sqip.internal.verification.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NuDataVerification(
  val status: NuDataVerificationStatus,
  val notification_url: String?,
)
