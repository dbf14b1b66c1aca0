/*
 * Converts ReasonMessage to and from a JSON object for Moshi, using one shared string adapter for
 * both properties. fromJson accepts the keys in any order and ignores others. toJson always writes
 * en then de.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReasonMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReasonMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("en", "de")

  /**
   * Obtained once at construction and reused for both keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "en")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ReasonMessage").append(')') }

  override fun fromJson(reader: JsonReader): ReasonMessage {
    var en: String? = null
    var de: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key keeps its last value. A key outside options yields -1 and is skipped along
      // with its value.
      when (reader.selectName(options)) {
        0 -> en = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("en", "en",
            reader)
        1 -> de = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("de", "de",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each property must have appeared with a non-null string. For example, {"en":"x"} alone fails
    // with missingProperty for de.
    return ReasonMessage(
        en = en ?: throw Util.missingProperty("en", "en", reader),
        de = de ?: throw Util.missingProperty("de", "de", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReasonMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("en")
    stringAdapter.toJson(writer, value_.en)
    writer.name("de")
    stringAdapter.toJson(writer, value_.de)
    writer.endObject()
  }
}
