/*
 * Converts UnitToken to and from a JSON object with "token" and "type" strings, using one shared
 * String adapter. fromJson reads members in any order and skips unknown names. A bit mask records
 * whether the defaulted "type" appeared, which decides between the primary constructor and a
 * cached reflective default-argument constructor. toJson writes both members in a fixed order.
 */
package sqip.internal.verification.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UnitTokenJsonAdapter(moshi: Moshi) : JsonAdapter<UnitToken>() {
  /**
   * selectName gives 0 for "token", 1 for "type" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  @Volatile
  private var constructorRef: Constructor<UnitToken>? = null

  /**
   * Capacity 31 is the exact length of "GeneratedJsonAdapter(UnitToken)": 21 + 9 + 1.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("UnitToken").append(')') }

  override fun fromJson(reader: JsonReader): UnitToken {
    var token: String? = null
    var type: String? = null
    // Each bit cleared marks a parameter with a default value that was present in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
        }
        1 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          // Clears bit 1 (value 2), the bit of the second constructor parameter, so -1 becomes
          // 0xfffffffd; a repeated "type" leaves the same mask and the last value wins.
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffd.toInt()) {
      // All defaulted parameters were read, so the primary constructor can be used directly.
      @Suppress("UNCHECKED_CAST")
      return UnitToken(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        type = type as String
      )
    } else {
      // Reached only when "type" was absent; the mask still -1 tells Kotlin's default-argument
      // constructor to replace the null type with its declared default.
      val localConstructor: Constructor<UnitToken> =
          this.constructorRef ?:
          UnitToken::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          type,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: UnitToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
