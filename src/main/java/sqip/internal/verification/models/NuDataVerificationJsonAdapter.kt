/*
 * Converts NuDataVerification to and from a JSON object with the keys status and notification_url.
 * Field names are matched through a prebuilt options list, each value is handed to a per-field
 * adapter obtained from Moshi, and unknown keys are skipped.
 */
package sqip.internal.verification.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NuDataVerificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NuDataVerification>() {
  /**
   * The order matters: fromJson maps index 0 to status and index 1 to notification_url.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "notification_url")

  private val nuDataVerificationStatusAdapter:
      JsonAdapter<NuDataVerificationStatus> = moshi.adapter<NuDataVerificationStatus>(
      NuDataVerificationStatus::class.java, emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "notification_url")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("NuDataVerification").append(')')
    }

  override fun fromJson(reader: JsonReader): NuDataVerification {
    var status: NuDataVerificationStatus? = null
    var notification_url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for status fails here, while an absent status key fails only after
        // the loop.
        0 -> status = nuDataVerificationStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("status", "status", reader)
        1 -> notification_url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing status key throws, while a missing notification_url simply stays null.
    return NuDataVerification(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        notification_url = notification_url)
  }

  override fun toJson(writer: JsonWriter, value_: NuDataVerification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nuDataVerificationStatusAdapter.toJson(writer, value_.status)
    // Both keys are written every time, so a null notification_url comes out as an explicit JSON
    // null.
    writer.name("notification_url")
    nullableStringAdapter.toJson(writer, value_.notification_url)
    writer.endObject()
  }
}
