/*
 * Converts ProductOffer to and from a JSON object with the keys signedOffer, externalId and
 * validFrom. fromJson accepts the keys in any order and skips unknown ones, and all three keys are
 * required and must be non-null. toJson writes them in that fixed order. The JSON form of
 * validFrom is decided by whatever Date adapter the Moshi instance returns.
 */
package com.miravex.rmv30.data.models.products

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import java.util.Date
import com.squareup.moshi.JsonReader

class ProductOfferJsonAdapter(moshi: Moshi) : JsonAdapter<ProductOffer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("signedOffer", "externalId",
      "validFrom")

  /**
   * Serves both signedOffer and externalId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signedOffer")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "validFrom")

  override fun fromJson(reader: JsonReader): ProductOffer {
    reader.beginObject()
    var signedOffer: String? = null
    var externalId: String? = null
    var validFrom: Date? = null
    while (reader.hasNext()) {
      // Example: {"externalId":"a","signedOffer":"b","validFrom":…} reads fine despite the order,
      // since selectName maps the three names to indexes 1, 0 and 2.
      when (reader.selectName(options)) {
        0 -> signedOffer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signedOffer",
            "signedOffer", reader)
        1 -> externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId",
            "externalId", reader)
        2 -> validFrom = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validFrom",
            "validFrom", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing keys are checked only after the object is closed; the first absent one in
    // constructor order throws.
    reader.endObject()
    return ProductOffer(
        signedOffer = signedOffer ?: throw Util.missingProperty("signedOffer", "signedOffer",
            reader),
        externalId = externalId ?: throw Util.missingProperty("externalId", "externalId",
            reader),
        validFrom = validFrom ?: throw Util.missingProperty("validFrom", "validFrom", reader)
    )
  }

  /**
   * A null offer throws instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ProductOffer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signedOffer")
    stringAdapter.toJson(writer, value_.signedOffer)
    writer.name("externalId")
    stringAdapter.toJson(writer, value_.externalId)
    writer.name("validFrom")
    dateAdapter.toJson(writer, value_.validFrom)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ProductOffer)"
}
