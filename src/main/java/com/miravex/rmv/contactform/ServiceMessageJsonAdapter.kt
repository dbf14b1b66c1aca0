/*
 * Converts a ServiceMessage to and from a JSON object with one string field, read and written
 * under the key in options rather than under the property name. fromJson walks the object's names,
 * keeps the value for that key and skips all others. It fails if the value is null or the key
 * never appears. toJson writes the same single key, so what it produces reads back to an equal
 * message.
 */
package com.miravex.rmv.contactform

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ServiceMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceMessage>() {
  /**
   * selectName returns 0 for this single key and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("change_me")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "message")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ServiceMessage").append(')')
      }

  public override fun fromJson(reader: JsonReader): ServiceMessage {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here instead of leaving message unset; if the key appears twice, the
        // last value wins.
        0 -> message = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("message", "change_me", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key was never seen, message is still null and missingProperty is thrown.
    return ServiceMessage(
        message = message ?: throw Util.missingProperty("message", "change_me", reader)
    )
  }

  /**
   * Needs a non-null value; nullable values have to go through a nullSafe wrapper.
   */
  public override fun toJson(writer: JsonWriter, value_: ServiceMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("change_me")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
