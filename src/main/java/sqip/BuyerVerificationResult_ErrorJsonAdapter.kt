/*
 * Converts a BuyerVerificationResult.Error to and from a JSON object with four required fields:
 * code, message, debugCode and debugMessage. Reading walks the object key by key, matching each
 * name against the options table by index. It skips unknown keys and rejects both explicit nulls
 * and absent keys. Writing emits all four fields in a fixed order, with code going through the
 * Code adapter and the three strings sharing one String adapter.
 */
package sqip

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BuyerVerificationResult_ErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BuyerVerificationResult.Error>() {

    /**
     * The index order here must match the when branches in fromJson: 0 code, 1 message, 2
     * debugCode, 3 debugMessage.
     */
    private val options = JsonReader.Options.of(
        "code",
        "message",
        "debugCode",
        "debugMessage"
    )

    private val codeAdapter = moshi.adapter(BuyerVerificationResult.Error.Code::class.java, emptySet(), "code")
    /**
     * This single String adapter serves all three string fields; the "message" argument only
     * labels it.
     */
    private val stringAdapter = moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString() = "GeneratedJsonAdapter(BuyerVerificationResult.Error)"

    override fun fromJson(reader: JsonReader): BuyerVerificationResult.Error {
        reader.beginObject()
        var code: BuyerVerificationResult.Error.Code? = null
        var message: String? = null
        var debugCode: String? = null
        var debugMessage: String? = null
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // selectName returns -1 for any key not listed in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key, so extra input fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present key with a JSON null fails here with unexpectedNull, which is distinct
                // from the missingProperty error for an absent key.
                0 -> code = codeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)
                2 -> debugCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("debugCode", "debugCode", reader)
                3 -> debugMessage = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("debugMessage", "debugMessage", reader)
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared; for example, input holding
        // only code and message passes the first two checks, then throws missingProperty for
        // debugCode.
        return BuyerVerificationResult.Error(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            debugCode = debugCode ?: throw Util.missingProperty("debugCode", "debugCode", reader),
            debugMessage = debugMessage ?: throw Util.missingProperty("debugMessage", "debugMessage", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BuyerVerificationResult.Error?
    ) {
        // The parameter is nullable because of the JsonAdapter signature, but this adapter refuses
        // null; callers needing null support must use the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("debugCode")
        stringAdapter.toJson(writer, value_.debugCode)
        writer.name("debugMessage")
        stringAdapter.toJson(writer, value_.debugMessage)
        writer.endObject()
    }
}
