/*
 * Reads and writes AgbVersion as a JSON object with a version number and an effective date, using
 * adapters obtained from the Moshi instance at construction. Decoding collects both fields in
 * nullable locals while skipping unknown keys, then builds the object once the closing brace is
 * read. Writing emits version before effectiveDate.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import java.util.Date
import com.squareup.moshi.JsonReader

class AgbVersionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AgbVersion>() {
  /**
   * Index 0 is version and 1 is effectiveDate, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "effectiveDate")

  private val versionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "version")

  /**
   * The wire format of effectiveDate is whatever Date adapter this Moshi instance supplies;
   * nothing in this class parses dates itself.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "effectiveDate")

  override fun fromJson(reader: JsonReader): AgbVersion {
    var version: Int? = null
    var effectiveDate: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
        }
        1 -> {
          effectiveDate = dateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("effectiveDate", "effectiveDate", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are detected only here, after the whole object has been read.
    return AgbVersion(
        version = version ?: throw Util.missingProperty("version", "version", reader),
        effectiveDate = effectiveDate ?: throw Util.missingProperty("effectiveDate",
            "effectiveDate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AgbVersion?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    versionAdapter.toJson(writer, value.version)

    writer.name("effectiveDate")
    dateAdapter.toJson(writer, value.effectiveDate)
    writer.endObject()
  }

  /**
   * 32 is 21 prefix characters, 10 for AgbVersion and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("AgbVersion").append(')')
  }
}
