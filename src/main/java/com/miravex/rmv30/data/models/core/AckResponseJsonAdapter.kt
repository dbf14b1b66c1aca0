/*
 * Converts AckResponse to and from a JSON object with one required boolean key, ack. Unknown keys
 * are skipped when reading, and an explicit null or an absent key throws.
 */
package com.miravex.rmv30.data.models.core

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

@Suppress("unused")
class AckResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AckResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ack")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "ack")



    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("AckResponse").append(')')
    }

  /**
   * If ack appears more than once, the last value wins, because each match overwrites the local.
   */
  override fun fromJson(reader: JsonReader): AckResponse {
    var ack: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ack = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ack", "ack",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing check runs only after endObject, so an object with only unknown keys is read to
    // the end and then fails on ack.
    return AckResponse(
        ack ?: throw Util.missingProperty("ack", "ack", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AckResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ack")
    booleanAdapter.toJson(writer, value.ack)
    writer.endObject()
  }
}
