/*
 * Converts PriceAdjustment to and from a JSON object for Moshi. fromJson reads names in any order
 * into nullable locals. After the object closes, it requires all four and builds the instance.
 * toJson writes them in a fixed order. Both share the long and float adapters obtained once from
 * the Moshi instance at construction.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PriceAdjustmentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PriceAdjustment>() {
  /**
   * Each name's position here is its branch number in fromJson, so reordering these names requires
   * reordering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("originalPrice", "reducedPrice",
      "percentageReduction", "absoluteReduction")

  /**
   * One adapter, built for the primitive long type, serves originalPrice, reducedPrice and
   * absoluteReduction alike.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "originalPrice")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "percentageReduction")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PriceAdjustment").append(')') }

  override fun fromJson(reader: JsonReader): PriceAdjustment {
    var originalPrice: Long? = null
    var reducedPrice: Long? = null
    var percentageReduction: Float? = null
    var absoluteReduction: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name absent from options. A repeated key simply overwrites the
      // earlier value, so the last one wins.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here rather than left to fail later as a missing
        // property.
        0 -> originalPrice = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("originalPrice", "originalPrice", reader)
        1 -> reducedPrice = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("reducedPrice", "reducedPrice", reader)
        2 -> percentageReduction = floatAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("percentageReduction", "percentageReduction", reader)
        3 -> absoluteReduction = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("absoluteReduction", "absoluteReduction", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties never seen stay null, and each one throws missingProperty. For example, an object
    // with only originalPrice fails on reducedPrice first, since arguments are checked in order.
    return PriceAdjustment(
        originalPrice = originalPrice ?: throw Util.missingProperty("originalPrice", "originalPrice", reader),
        reducedPrice = reducedPrice ?: throw Util.missingProperty("reducedPrice", "reducedPrice", reader),
        percentageReduction = percentageReduction ?: throw Util.missingProperty("percentageReduction", "percentageReduction", reader),
        absoluteReduction = absoluteReduction ?: throw Util.missingProperty("absoluteReduction", "absoluteReduction", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PriceAdjustment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("originalPrice")
    longAdapter.toJson(writer, value_.originalPrice)
    writer.name("reducedPrice")
    longAdapter.toJson(writer, value_.reducedPrice)
    writer.name("percentageReduction")
    floatAdapter.toJson(writer, value_.percentageReduction)
    writer.name("absoluteReduction")
    longAdapter.toJson(writer, value_.absoluteReduction)
    writer.endObject()
  }
}
