/*
 * Reads and writes CiboBunchResponse as a JSON object with a single "content" array, passing the
 * array to Moshi's adapter for CiboBunchDTO lists. fromJson walks the object's names, keeps the
 * last "content" value seen and skips every other name. toJson always writes the one field.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CiboBunchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CiboBunchResponse>() {
  /**
   * Index 0 from selectName matches "content"; any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val listOfCiboBunchDTOAdapter: JsonAdapter<List<CiboBunchDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CiboBunchDTO::class.java),
      emptySet(), "content")

  override fun toString(): String =
      buildString(39) {
        append("GeneratedJsonAdapter(").append("CiboBunchResponse").append(')')
      }


  override fun fromJson(reader: JsonReader): CiboBunchResponse? {
    var content: List<CiboBunchDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for content throws rather than being stored, because the property is
          // non-nullable.
          content = listOfCiboBunchDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no content key, such as {}, fails here with a missing-property error.
    return CiboBunchResponse(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }


  override fun toJson(writer: JsonWriter, value_: CiboBunchResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    listOfCiboBunchDTOAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
