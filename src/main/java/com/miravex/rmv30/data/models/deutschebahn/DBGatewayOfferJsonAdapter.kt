/*
 * Converts DBGatewayOffer to and from a JSON object with the keys text, price and url, reading and
 * writing each through one shared nullable String adapter from the Moshi instance. Reading fills
 * locals in any key order and builds the offer after the object closes, while writing always emits
 * all three keys.
 */
package com.miravex.rmv30.data.models.deutschebahn

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import com.squareup.moshi.JsonReader

class DBGatewayOfferJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DBGatewayOffer>() {
  /**
   * The order of this list fixes the indices 0, 1 and 2 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "price", "url")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "text")

  override fun fromJson(reader: JsonReader): DBGatewayOffer {
    // Keys absent from the JSON leave these at null, which the offer accepts.
    var text: String? = null
    var price: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = stringAdapter.fromJson(reader)
        1 -> price = stringAdapter.fromJson(reader)
        2 -> url = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DBGatewayOffer(
        text = text,
        price = price,
        url = url
    )
  }

  override fun toJson(writer: JsonWriter, value_: DBGatewayOffer?) {
    if (value_ == null) {
      // toJson takes no null offer, though the fields inside one may be null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("price")
    stringAdapter.toJson(writer, value_.price)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("DBGatewayOffer").append(')')
  }
}
