/*
 * Converts Product.Price to and from a JSON object whose only known key is grossAmount, an Int.
 * fromJson skips any other key and fails on a null or absent grossAmount, and toJson writes just
 * that one key.
 */
package com.miravex.rmv30.data.models.products

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

class Product_PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Product.Price>() {
  private val options: JsonReader.Options = JsonReader.Options.of("grossAmount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "grossAmount")

  override fun fromJson(reader: JsonReader): Product.Price {
    reader.beginObject()
    var grossAmount: Int? = null
    while (reader.hasNext()) {
      // Example: {"grossAmount":250,"currency":"EUR"} yields index 0 and then -1, so the result is
      // Price(grossAmount = 250) and currency is discarded. A repeated grossAmount keeps the last
      // value.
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
    reader.endObject()
    return Product.Price(
        grossAmount = grossAmount ?: throw Util.missingProperty("grossAmount", "grossAmount",
            reader)
    )
  }

  /**
   * Rejects a null Price rather than writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Product.Price?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grossAmount")
    intAdapter.toJson(writer, value_.grossAmount)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Product.Price)"
}
