/*
 * Converts CiboErrorResponse to and from JSON with Moshi. fromJson reads the object key by key
 * into nullable locals, skips unknown keys, and builds the response only after endObject, so all
 * three keys are required and may appear in any order. toJson writes subject, message and
 * messageID in that order.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CiboErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CiboErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subject", "message", "messageID")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "subject")

  /**
   * The primitive long type means messageID must be a whole JSON number within 64-bit range; a
   * fraction or an oversized value is rejected while reading.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "messageID")

  override fun fromJson(reader: JsonReader): CiboErrorResponse {
    reader.beginObject()
    var subject: String? = null
    var message: String? = null
    var messageID: Long? = null

    while (reader.hasNext()) {
      // Indices 0 to 2 follow the order of names in options; -1 marks a key not in that list.
      when (reader.selectName(options)) {
        0 -> subject = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subject",
            "subject", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> messageID = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageID",
            "messageID", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A missing key throws in the order subject, message, messageID, so a body of {} reports
    // subject.
    return CiboErrorResponse(
        subject = subject ?: throw Util.missingProperty("subject", "subject", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        messageID = messageID ?: throw Util.missingProperty("messageID", "messageID", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CiboErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subject")
    stringAdapter.toJson(writer, value_.subject)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("messageID")
    longAdapter.toJson(writer, value_.messageID)
    writer.endObject()
  }

  /**
   * The capacity of 39 is 21 characters of prefix, 17 of type name and one parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CiboErrorResponse").append(')')
  }
}
