package sqip.internal.event

/**
 * The events that the SDK logs.
 */
internal sealed class IapEvent {
  /**
   * Sealed, so a when over BuyerVerification must cover all three events, and adding one breaks
   * every exhaustive when until it is handled.
   */
  sealed class BuyerVerification : IapEvent() {
    /** A 3DS challenge ended with this transaction status. */
    data class NuDataChallengeCompleted(
      val status: String,
      val vendor: String,
      val verificationToken: String?
    ) : BuyerVerification()

    /** The 3DS widget reported an error. */
    data class NuDataError(
      val errorCode: String,
      val errorDescription: String?,
      val verificationToken: String?
    ) : BuyerVerification()

    /** The 3DS server answered the authentication request with this transaction status. */
    data class NuDataAuthenticationRequestCompleted(
      val status: String,
      val vendor: String,
      val verificationToken: String?
    ) : BuyerVerification()
  }
}
