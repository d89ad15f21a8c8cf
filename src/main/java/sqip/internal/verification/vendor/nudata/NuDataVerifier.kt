package sqip.internal.verification.vendor.nudata

import android.app.Activity
import com.solvolia.nudetect.AuthenticationResponse
import com.solvolia.nudetect.TransactionStatus
import com.solvolia.nudetect.WidgetOutcomeMessage
import com.solvolia.threeds.core.EMVDirectoryServer
import com.solvolia.threeds.core.EMVUiCustomization
import com.solvolia.threeds.widget.Configuration
import com.solvolia.threeds.widget.DsConfig
import com.solvolia.threeds.widget.ThreeDSCallbacks
import com.solvolia.threeds.widget.ThreeDSWidget
import java.lang.ref.WeakReference
import javax.inject.Inject
import sqip.internal.event.EventLogger
import sqip.internal.event.IapEvent
import sqip.internal.verification.models.NuDataVerificationStatus
import sqip.internal.verification.threeds.ui.UiCustomization
import sqip.internal.verification.vendor.LegacyVerifier
import sqip.verifybuyer.R

/**
 * Verifies payment with NuData.
 *
 * This class translates our public SDK calls into calls to the client sdk methods from the client's jars.
 */
internal class NuDataVerifier constructor(
    private val eventLogger: EventLogger,
    private val widgetFactory: (configuration: Configuration) -> ThreeDSWidget
) : LegacyVerifier {
  /**
   * Default wiring builds a plain ThreeDSWidget from each configuration; the primary constructor
   * lets another widget factory be supplied.
   */
  @Inject
  constructor(eventLogger: EventLogger) : this(eventLogger, { configuration -> ThreeDSWidget(configuration) })
  private var dsConfig: DsConfig? = null
  /**
   * Set on every verify call before the widget starts, so the callbacks log against the token of
   * the most recent verification.
   */
  private var verificationToken: String? = null

  override fun verify(
    activity: Activity,
    notificationUrl: String?,
    uiCustomization: UiCustomization,
    verificationToken: String?,
    callback: (verificationStatus: NuDataVerificationStatus) -> Unit
  ) {
    // Record the verification token for event logging.
    this.verificationToken = verificationToken

    // The directory server config is built once per verifier and reused by every later verify call
    // on this instance.
    if (dsConfig == null) {
      dsConfig = createDsConfig()
    }

    // Create the NuData widget and start it.
    startThreeDSWidget(activity, notificationUrl.orEmpty(), callback, uiCustomization)
  }

  /**
   * Creates and starts the NuData widget.
   */
  private fun startThreeDSWidget(
      activity: Activity,
      notificationUrl: String,
      callback: (verificationStatus: NuDataVerificationStatus) -> Unit,
      uiCustomization: UiCustomization
  ) {
    // The widget holds the activity only weakly, so a pending verification does not keep a
    // finished activity in memory.
    val contextRef = WeakReference(activity)
    widgetFactory(
        Configuration(
            notificationUrl,
            contextRef,
            toNuDataCallbacks(callback),
            null,
            dsConfig
        )
            .apply {
              this.uiCustomization = toNuDataUiCustomization(uiCustomization)
              timeout = 30
            }
    ).start()
  }

  /**
   * Translates a callback expecting a [NuDataVerificationStatus] to one expecting a [ThreeDSCallbacks]
   */
  private fun toNuDataCallbacks(callback: (verificationStatus: NuDataVerificationStatus) -> Unit): ThreeDSCallbacks =
      ThreeDSCallbacks().apply {
        // Only a SUCCESS transaction status counts as a completed verification; any other status is a failure.
        challenge.completed = { completionEvent: WidgetOutcomeMessage ->
          val statusVal = completionEvent.transStatus.toString()
          eventLogger.log(
              IapEvent.BuyerVerification.NuDataChallengeCompleted(
                  statusVal,
                  "NUDATA_THREEDS",
                  verificationToken
              )
          )
          callback(
              when (completionEvent.transStatus) {
                // Any status other than SUCCESS, including challenge or rejection outcomes, is
                // reported as FAILED.
                TransactionStatus.SUCCESS -> NuDataVerificationStatus.COMPLETED
                else -> NuDataVerificationStatus.FAILED
              }
          )
        }

        // Any widget error ends verification as FAILED; the error code and description are logged
        // first along with the stored token.
        transaction.error = { error ->
          val statusVal = error.errorCode.toString()
          eventLogger.log(
              IapEvent.BuyerVerification.NuDataError(statusVal, error.errorDescription, verificationToken))
          callback(NuDataVerificationStatus.FAILED)
        }

        // Runs after the authentication request returns; it only logs the transaction status and
        // never invokes the caller's callback, so the outcome arrives through challenge completion
        // or the error handler.
        authenticate.after = { response: AuthenticationResponse ->
          eventLogger.log(
              IapEvent.BuyerVerification.NuDataAuthenticationRequestCompleted(
                  response.transStatus.toString(),
                  "NUDATA_THREEDS",
                  verificationToken
              )
          )
        }
      }

  /**
   * Translates [UiCustomization] from the sdk to the customization class defined by NuData
   */
  private fun toNuDataUiCustomization(uiCustomization: UiCustomization): EMVUiCustomization =
      EMVUiCustomization().apply {
        // The widget screens use the SDK's buyer verification theme regardless of the caller's
        // customization.
        setTheme(R.style.sqip_Theme_BuyerVerification)

        // A null header text from the SDK customization is passed through unchanged.
        toolbar().headerText = uiCustomization.toolbar?.headerText
      }

  /**
   * Creates the DsConfig object that describes which directory servers (cards) will be supported.
   */
  private fun createDsConfig(): DsConfig =
      DirectoryServers.allDirectoryServers.asSequence()
          .filter { !it.caCert.isNullOrEmpty() }
          .map { dsCa ->
            EMVDirectoryServer(dsCa.dsId, dsCa.publicKey, dsCa.caCert)
          }.toMutableList().let(::DsConfig)
}
