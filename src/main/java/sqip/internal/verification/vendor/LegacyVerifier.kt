/*
 * Declares one entry point that runs a verification on an Activity and reports the resulting
 * status through a callback.
 */
package sqip.internal.verification.vendor

import android.app.Activity
import sqip.internal.verification.models.NuDataVerificationStatus
import sqip.internal.verification.threeds.ui.UiCustomization

internal interface LegacyVerifier {
  fun verify(
    activity: Activity,
    notificationUrl: String?,
    uiCustomization: UiCustomization,
    verificationToken: String?,
    callback: (NuDataVerificationStatus) -> Unit
  )
}
