/*
 * Converts CouponVerifyResponse to and from a JSON object with one required integer key, discount.
 * Reading skips unknown keys and throws on a null or absent discount, and writing emits only that
 * key.
 */
package com.miravex.rmv30.data.models.core

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

@Suppress("unused")
class CouponVerifyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CouponVerifyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("discount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "discount")



    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CouponVerifyResponse").append(')')
    }

  /**
   * A repeated discount key keeps the last value, and a value the int adapter cannot read as an
   * integer makes that adapter's call fail before any check here.
   */
  override fun fromJson(reader: JsonReader): CouponVerifyResponse {
    var discount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> discount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount",
            "discount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is detected only after the closing brace, so for example an input of {"code":"X"} is
    // read fully and then throws missingProperty for discount.
    return CouponVerifyResponse(
        discount = discount ?: throw Util.missingProperty("discount", "discount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CouponVerifyResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("discount")
    intAdapter.toJson(writer, value.discount)
    writer.endObject()
  }
}
