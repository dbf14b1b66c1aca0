/*
 * Converts a ticket's validity period to and from a JSON object. fromJson gathers the four fields
 * into locals in any order and skips unrecognized names. It builds the Validity only afterwards,
 * so all four fields must appear with non-null values or parsing throws. The two Date fields share
 * one adapter and the two text fields share another. toJson writes them back in the order start,
 * end, start text, issued text.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util

import java.util.Date
import com.squareup.moshi.JsonReader

class Ticket_ExtraData_ValidityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Ticket.ExtraData.Validity>() {
  /**
   * Indexes 0 to 3 returned by selectName map to these names in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("validityStart", "validityEnd",
      "validityStartText", "issuedDateTimeText")

  /**
   * The Moshi instance passed in must be able to supply an adapter for java.util.Date, and the
   * date format comes from that adapter.
   */
  private val validityStartAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java,
      emptySet(), "validityStart")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "validityStartText")

  override fun fromJson(reader: JsonReader): Ticket.ExtraData.Validity {
    var validityStart: Date? = null
    var validityEnd: Date? = null
    var validityStartText: String? = null
    var issuedDateTimeText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          validityStart = validityStartAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("validityStart", "validityStart", reader)
        }
        1 -> {
          // Reuses the start-date adapter, so both dates share one JSON format.
          validityEnd = validityStartAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("validityEnd", "validityEnd", reader)
        }
        2 -> {
          // unexpectedNull reports an explicit null, naming the property and its JSON key, which
          // are identical here.
          validityStartText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("validityStartText", "validityStartText", reader)
        }
        3 -> {
          issuedDateTimeText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("issuedDateTimeText", "issuedDateTimeText", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, even a nested object or array, so the loop resumes
          // at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Ticket.ExtraData.Validity(
        validityStart = validityStart ?: throw Util.missingProperty("validityStart",
            "validityStart", reader),
        validityEnd = validityEnd ?: throw Util.missingProperty("validityEnd", "validityEnd",
            reader),
        validityStartText = validityStartText ?:
            throw Util.missingProperty("validityStartText", "validityStartText", reader),
        issuedDateTimeText = issuedDateTimeText ?:
            throw Util.missingProperty("issuedDateTimeText", "issuedDateTimeText", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Ticket.ExtraData.Validity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("validityStart")
    validityStartAdapter.toJson(writer, value_.validityStart)
    writer.name("validityEnd")
    validityStartAdapter.toJson(writer, value_.validityEnd)
    writer.name("validityStartText")
    stringAdapter.toJson(writer, value_.validityStartText)
    writer.name("issuedDateTimeText")
    stringAdapter.toJson(writer, value_.issuedDateTimeText)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Ticket.ExtraData.Validity)"
}
