/*
 * Converts VerificationChallenge to and from JSON, delegating each member to an adapter that the
 * Moshi instance supplies for its type. fromJson requires non-null "type" and "status" and accepts
 * a null or absent "error". A bit mask records whether "square_three_ds_verification", the only
 * parameter with a default, appeared. If it did, the primary constructor is called; otherwise a
 * default-argument constructor is found by reflection and cached in a volatile field, so later
 * calls skip the lookup. toJson writes all four members in a fixed order.
 */
package sqip.internal.verification.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class VerificationChallengeJsonAdapter(moshi: Moshi) :
    JsonAdapter<VerificationChallenge>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("type", "status", "error",
      "square_three_ds_verification")

  private val challengeTypeAdapter: JsonAdapter<VerificationChallenge.ChallengeType> =
      moshi.adapter(VerificationChallenge.ChallengeType::class.java, emptySet(), "type")

  private val challengeStatusAdapter: JsonAdapter<VerificationChallenge.ChallengeStatus> =
      moshi.adapter(VerificationChallenge.ChallengeStatus::class.java, emptySet(), "status")

  private val nullableConnectErrorAdapter: JsonAdapter<ConnectError?> =
      moshi.adapter(ConnectError::class.java, emptySet(), "error")

  private val nullableThreeDsVerificationAdapter: JsonAdapter<ThreeDsVerification?> =
      moshi.adapter(ThreeDsVerification::class.java, emptySet(),
      "square_three_ds_verification")

  @Volatile
  private var constructorRef: Constructor<VerificationChallenge>? = null

  /**
   * Capacity 43 is the exact length of "GeneratedJsonAdapter(VerificationChallenge)": 21 + 21 + 1.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("VerificationChallenge").append(')') }

  override fun fromJson(reader: JsonReader): VerificationChallenge {
    var type: VerificationChallenge.ChallengeType? = null
    var status: VerificationChallenge.ChallengeStatus? = null
    var error: ConnectError? = null
    var square_three_ds_verification: ThreeDsVerification? = null
    // Each bit cleared marks a parameter with a default value that was present in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = challengeTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
        }
        1 -> {
          status = challengeStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
        }
        2 -> {
          // There is no null check and no mask bit, so a JSON null and an absent "error" both
          // leave it null, since the parameter has no default.
          error = nullableConnectErrorAdapter.fromJson(reader)
        }
        3 -> {
          square_three_ds_verification = nullableThreeDsVerificationAdapter.fromJson(reader)
          // Clears bit 3 (value 8) for the fourth parameter, so -1 becomes 0xfffffff7; an explicit
          // JSON null also clears it and is passed on as null.
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffff7.toInt()) {
      // All defaulted parameters were read, so the primary constructor can be used directly.
      @Suppress("UNCHECKED_CAST")
      return VerificationChallenge(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        error = error,
        square_three_ds_verification = square_three_ds_verification
      )
    } else {
      // Reached only when "square_three_ds_verification" was absent; the mask still -1 tells the
      // default-argument constructor to supply that parameter's default, null.
      val localConstructor: Constructor<VerificationChallenge> =
          this.constructorRef ?:
          VerificationChallenge::class.java.getDeclaredConstructor(VerificationChallenge.ChallengeType::class.java,
          VerificationChallenge.ChallengeStatus::class.java, ConnectError::class.java,
          ThreeDsVerification::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
              }
      return localConstructor.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          error,
          square_three_ds_verification,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: VerificationChallenge?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    challengeTypeAdapter.toJson(writer, value_.type)
    writer.name("status")
    challengeStatusAdapter.toJson(writer, value_.status)
    writer.name("error")
    // Null values go through the nullable adapters, so whether the name is written with null
    // depends on the writer's serializeNulls setting.
    nullableConnectErrorAdapter.toJson(writer, value_.error)
    writer.name("square_three_ds_verification")
    nullableThreeDsVerificationAdapter.toJson(writer, value_.square_three_ds_verification)
    writer.endObject()
  }
}
