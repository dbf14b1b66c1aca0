/*
 * Converts Reason to and from a JSON object for Moshi, delegating the nested message object to a
 * ReasonMessage adapter obtained at construction. fromJson collects both properties in any order
 * and skips unknown keys. It builds the Reason only when both were present and non-null.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReasonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Reason>() {
  /**
   * Position 0 maps to code and position 1 to message in fromJson's when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "code")

  private val reasonMessageAdapter: JsonAdapter<ReasonMessage> =
      moshi.adapter(ReasonMessage::class.java, emptySet(), "message")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Reason").append(')') }

  override fun fromJson(reader: JsonReader): Reason {
    var code: Int? = null
    var message: ReasonMessage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key throws at once, while a missing key throws only after
        // endObject.
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
            "code", reader)
        1 -> message = reasonMessageAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("message", "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With input {"code":5} the loop finishes with message still null, so missingProperty for
    // message is thrown.
    return Reason(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Reason?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    reasonMessageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
