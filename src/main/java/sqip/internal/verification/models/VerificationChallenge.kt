/*
 * Holds one verification challenge: its type, status, optional error and an optional
 * ThreeDsVerification that defaults to null.
 */
package sqip.internal.verification.models

internal data class VerificationChallenge(
  val type: ChallengeType,
  val status: ChallengeStatus,
  val error: ConnectError?,
  val square_three_ds_verification: ThreeDsVerification? = null
) {
  internal enum class ChallengeType { UNKNOWN_CHALLENGE_TYPE, SQUARE_THREEDS }
  internal enum class ChallengeStatus { UNKNOWN_CHALLENGE_STATUS, PENDING, CANCELED, COMPLETED }
}
