/*
 * Moshi adapter that reads and writes OfferPrice as a JSON object with a single grossAmount field.
 * fromJson scans the object's names, keeps grossAmount, skips every other name and then builds
 * OfferPrice. toJson writes that one field back.
 */
package com.miravex.rmv30.data.models.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfferPriceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OfferPrice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("grossAmount")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "grossAmount")

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "OfferPrice" + ")"
  }

  override fun fromJson(reader: JsonReader): OfferPrice {
    var grossAmount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for grossAmount and -1 for any unlisted name.
      when (reader.selectName(options)) {
        0 ->
            grossAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grossAmount", "grossAmount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON null for grossAmount fails while it is read, and a missing key fails here.
    return OfferPrice(
        grossAmount = grossAmount ?: throw Util.missingProperty("grossAmount", "grossAmount",
            reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: OfferPrice?) {
    // A null value throws instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grossAmount")
    intAdapter.toJson(writer, value_.grossAmount)
    writer.endObject()
  }
}
