/*
 * Converts a BuyerVerificationResult.Success to and from a JSON object with two required fields: a
 * boolean hasChallengedUser and a string verificationToken. Reading uses the same key-matching
 * loop as the Error adapter, so unknown keys are skipped. An explicit null or a missing key throws
 * for either field.
 */
package sqip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BuyerVerificationResult_SuccessJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BuyerVerificationResult.Success>() {

    /**
     * Index 0 is hasChallengedUser and index 1 is verificationToken, matching the when branches
     * below.
     */
    private val options = JsonReader.Options.of(
        "hasChallengedUser",
        "verificationToken"
    )

    /**
     * Boolean::class.javaPrimitiveType is always the primitive boolean class, so the !! cannot
     * fail.
     */
    private val booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hasChallengedUser")
    private val stringAdapter = moshi.adapter(String::class.java, emptySet(), "verificationToken")

    override fun toString() = "GeneratedJsonAdapter(BuyerVerificationResult.Success)"

    override fun fromJson(reader: JsonReader): BuyerVerificationResult.Success {
        reader.beginObject()
        var hasChallengedUser: Boolean? = null
        var verificationToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value.
                0 -> hasChallengedUser = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasChallengedUser", "hasChallengedUser", reader)
                1 -> verificationToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("verificationToken", "verificationToken", reader)
            }
        }
        reader.endObject()
        // false is a valid hasChallengedUser value, and only absence throws; for example, an
        // object containing only hasChallengedUser throws missingProperty for verificationToken.
        return BuyerVerificationResult.Success(
            hasChallengedUser = hasChallengedUser
                    ?: throw Util.missingProperty("hasChallengedUser", "hasChallengedUser", reader),
            verificationToken = verificationToken
                    ?: throw Util.missingProperty("verificationToken", "verificationToken", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BuyerVerificationResult.Success?
    ) {
        // A null value is rejected; wrap the adapter with nullSafe to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasChallengedUser")
        booleanAdapter.toJson(writer, value_.hasChallengedUser)
        writer.name("verificationToken")
        stringAdapter.toJson(writer, value_.verificationToken)
        writer.endObject()
    }
}
