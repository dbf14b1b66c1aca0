/*
 * Reads and writes ErrorResponse objects by matching the two JSON names against a fixed option
 * list and passing each value to the adapter Moshi supplies for its type. Both fields are
 * optional, so an absent or null key leaves that field null, and no key is required.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error", "message")

  private val errorAdapter: JsonAdapter<ErrorResponse.Error?> =
      moshi.adapter(ErrorResponse.Error::class.java, emptySet(), "error")

  private val messageAdapter: JsonAdapter<ErrorResponse.ErrorMessage?> =
      moshi.adapter(ErrorResponse.ErrorMessage::class.java, emptySet(), "message")

  override fun fromJson(reader: JsonReader): ErrorResponse {
    var error: ErrorResponse.Error? = null
    var message: ErrorResponse.ErrorMessage? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index into options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> error = errorAdapter.fromJson(reader)
        1 -> message = messageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required here, so the object is built directly without missing-property checks
    // or a default-arguments constructor.
    return ErrorResponse(
        error = error,
        message = message
    )
  }

  override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    errorAdapter.toJson(writer, value_.error)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
  }
}
