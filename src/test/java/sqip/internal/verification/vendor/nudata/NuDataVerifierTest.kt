/*
 * Runs NuDataVerifier on a Robolectric activity against a local ThreeDSServer, then checks the
 * status handed to its callback and the events EventLogger writes to the log. The notification URL
 * picks the server's path: frictionless or challenge completes, while rejected or no URL fails.
 * Every run goes through verify, which clears the log first, so loggedEvents sees only that run,
 * though one verifier and one server serve both runs of a test.
 */
package sqip.internal.verification.vendor.nudata

import android.app.Activity
import android.app.Application
import com.solvolia.threeds.widget.ThreeDSWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import sqip.internal.event.EventLogger
import sqip.internal.verification.models.NuDataVerificationStatus
import sqip.internal.verification.threeds.ui.Customization
import sqip.internal.verification.threeds.ui.UiCustomization
import testsupport.awaitMainLooper
import threedsserver.ThreeDSServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NuDataVerifierTest {
  private val server = ThreeDSServer(DirectoryServers.allDirectoryServers.first().dsId)
  private lateinit var origin: String
  private lateinit var activity: Activity
  private val verifier = NuDataVerifier(EventLogger())
  private val ui = UiCustomization(Customization.ToolbarCustomization(headerText = "Verify"))

  @Before
  fun setUp() {
    // sdkINSTANCE belongs to the class, not to a test, so without this a value set by an earlier
    // test would still be there.
    ThreeDSWidget.sdkINSTANCE = null
    origin = server.start(0)
    activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  }

  @After
  fun tearDown() = server.stop()

  private fun verify(notificationUrl: String?, token: String): NuDataVerificationStatus {
    var status: NuDataVerificationStatus? = null
    // Clearing here makes loggedEvents cover only this run, and the all check on token-2 depends
    // on it.
    ShadowLog.clear()
    verifier.verify(activity, notificationUrl, ui, token) { status = it }
    // Server answers reach the callback through the main looper, so the looper is pumped until
    // status is set, and the test fails after 15 seconds.
    awaitMainLooper { status != null }
    return status!!
  }

  /**
   * Each message begins with the event's name and fields, such as NuDataError(errorCode=403, which
   * the asserts match by prefix.
   */
  private fun loggedEvents() = ShadowLog.getLogsForTag(EventLogger.TAG).map { it.msg }

  @Test
  fun frictionlessVerificationCompletes() {
    assertEquals(NuDataVerificationStatus.COMPLETED, verify("$origin/verifications/frictionless", "token-1"))
    assertTrue(loggedEvents().any {
      it.startsWith("NuDataAuthenticationRequestCompleted(status=Y") && it.contains("verificationToken=token-1")
    })
    assertTrue(loggedEvents().any { it.startsWith("NuDataChallengeCompleted(status=Y") })

    // A second verification on the same verifier, through a challenge.
    assertEquals(NuDataVerificationStatus.COMPLETED, verify("$origin/verifications/challenge", "token-2"))
    assertTrue(loggedEvents().all { it.contains("verificationToken=token-2") })
  }

  @Test
  fun rejectionOrBadAddressFails() {
    assertEquals(NuDataVerificationStatus.FAILED, verify("$origin/verifications/rejected", "token-3"))
    // A rejection is logged as an error with code 403, tagged with this run's token.
    assertTrue(loggedEvents().any { it.startsWith("NuDataError(errorCode=403") && it.contains("verificationToken=token-3") })

    assertEquals(NuDataVerificationStatus.FAILED, verify(null, "token-4"))
  }
}
