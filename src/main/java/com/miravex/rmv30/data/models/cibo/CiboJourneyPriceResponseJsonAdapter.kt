/*
 * Converts CiboJourneyPriceResponse to and from JSON with Moshi. fromJson reads the three keys in
 * any order, skips unknown ones and requires all three, while toJson writes them back in a fixed
 * order. With no defaulted parameters, it always calls the primary constructor directly and needs
 * no mask or reflection.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CiboJourneyPriceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CiboJourneyPriceResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("grossAmount", "currencyCode", "vat")

  /**
   * One adapter serves both integer fields, grossAmount and vat.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "grossAmount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currencyCode")

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("CiboJourneyPriceResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CiboJourneyPriceResponse {
    // Nullable locals tell apart a key that never appeared, which is reported after endObject as a
    // missing property, from a key whose value was read.
    var grossAmount: Int? = null
    var currencyCode: String? = null
    var vat: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null value fails here at once instead of being treated as an absent key.
          grossAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grossAmount",
              "grossAmount", reader)
        }
        1 -> {
          currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyCode",
              "currencyCode", reader)
        }
        2 -> {
          vat = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vat", "vat", reader)
        }
      }
    }
    reader.endObject()
    // If a key repeats, the last value read is the one used.
    return CiboJourneyPriceResponse(
        grossAmount = grossAmount ?: throw Util.missingProperty("grossAmount", "grossAmount",
            reader),
        currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode",
            reader),
        vat = vat ?: throw Util.missingProperty("vat", "vat", reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null, and the three keys always appear in this
   * order.
   */
  override fun toJson(writer: JsonWriter, value_: CiboJourneyPriceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grossAmount")
    intAdapter.toJson(writer, value_.grossAmount)
    writer.name("currencyCode")
    stringAdapter.toJson(writer, value_.currencyCode)
    writer.name("vat")
    intAdapter.toJson(writer, value_.vat)
    writer.endObject()
  }
}
