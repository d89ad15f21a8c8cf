/*
 * Converts VerificationDetails to and from a JSON object with "billing_contact", "total" and
 * "intent". No parameter is treated as defaulted, so fromJson calls the constructor directly, with
 * no mask or reflection. It collects members in any order and skips unknown names. toJson writes
 * all three names in a fixed order.
 */
package sqip.internal.verification.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VerificationDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<VerificationDetails>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("billing_contact", "total", "intent")

  private val internalContactAdapter: JsonAdapter<InternalContact> =
      moshi.adapter(InternalContact::class.java, emptySet(), "billing_contact")

  private val nullableInternalMoneyAdapter: JsonAdapter<InternalMoney?> =
      moshi.adapter(InternalMoney::class.java, emptySet(), "total")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "intent")

  /**
   * Capacity 41 is the exact length of "GeneratedJsonAdapter(VerificationDetails)": 21 + 19 + 1.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("VerificationDetails").append(')') }

  override fun fromJson(reader: JsonReader): VerificationDetails {
    var billing_contact: InternalContact? = null
    var total: InternalMoney? = null
    var intent: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> billing_contact = internalContactAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("billing_contact", "billing_contact", reader)
        // This is the only optional member: a JSON null and an absent "total" both yield null.
        1 -> total = nullableInternalMoneyAdapter.fromJson(reader)
        // A repeated name overwrites the earlier value, so the last occurrence wins.
        2 -> intent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intent",
            "intent", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON null for billing_contact or intent already failed above with unexpectedNull; an
    // absent one fails here with missingProperty, and both errors name the member.
    return VerificationDetails(
        billing_contact = billing_contact ?:
            throw Util.missingProperty("billing_contact", "billing_contact", reader),
        total = total,
        intent = intent ?: throw Util.missingProperty("intent", "intent", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerificationDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("billing_contact")
    internalContactAdapter.toJson(writer, value_.billing_contact)
    writer.name("total")
    nullableInternalMoneyAdapter.toJson(writer, value_.total)
    writer.name("intent")
    stringAdapter.toJson(writer, value_.intent)
    writer.endObject()
  }
}
