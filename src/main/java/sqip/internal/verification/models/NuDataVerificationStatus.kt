/*
 * Lists the states that a NuData verification can report.
 */
package sqip.internal.verification.models

enum class NuDataVerificationStatus {
  UNKNOWN_NUDATA_VERIFICATION_STATUS,
  CANCELED,
  CREATED,
  PENDING,
  CHALLENGED,
  FAILED,
  COMPLETED
}
