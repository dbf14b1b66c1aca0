/*
 * Reads and writes SubscriptionResponse.Price as a JSON object with a single required integer,
 * grossAmount. A null grossAmount throws while reading, a missing one throws after the object
 * closes, and all other names are skipped.
 */
package com.miravex.rmv30.data.models.subscription

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

class SubscriptionResponse_PriceJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscriptionResponse.Price>() {
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SubscriptionResponse.Price").append(')')
      }

  /**
   * Only grossAmount is recognised, at index 0. Every other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("grossAmount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "grossAmount")

  public override fun fromJson(reader: JsonReader): SubscriptionResponse.Price {
    var grossAmount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> grossAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grossAmount",
            "grossAmount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // For example, {"x":1} is skipped completely, and construction then throws missingProperty for
    // grossAmount.
    reader.endObject()
    return SubscriptionResponse.Price(
        grossAmount = grossAmount ?: throw Util.missingProperty("grossAmount", "grossAmount",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SubscriptionResponse.Price?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grossAmount")
    intAdapter.toJson(writer, value_.grossAmount)
    writer.endObject()
  }
}
