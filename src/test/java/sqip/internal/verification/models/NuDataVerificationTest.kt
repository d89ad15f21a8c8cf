/*
 * Round-trips NuDataVerification through a Moshi instance with no added factories, which works for
 * this Kotlin class only if a generated adapter exists.
 */
package sqip.internal.verification.models

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class NuDataVerificationTest {
  private val adapter = Moshi.Builder().build().adapter(NuDataVerification::class.java)

  @Test
  fun readsAndWritesThroughTheGeneratedAdapter() {
    // The unknown extra key is skipped, and status is read from its enum name.
    val verification = adapter.fromJson("""{"status":"CHALLENGED","notification_url":"https://merchant.example/3ds","extra":1}""")!!
    assertEquals(NuDataVerification(NuDataVerificationStatus.CHALLENGED, "https://merchant.example/3ds"), verification)
    // serializeNulls keeps the null notification_url in the output instead of dropping the key.
    assertEquals("""{"status":"COMPLETED","notification_url":null}""",
        adapter.serializeNulls().toJson(NuDataVerification(NuDataVerificationStatus.COMPLETED, null)))
    // A missing status is an error, not a null.
    assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"notification_url":"x"}""") }
  }
}
