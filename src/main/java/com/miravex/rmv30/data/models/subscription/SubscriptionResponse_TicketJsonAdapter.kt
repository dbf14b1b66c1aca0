/*
 * Reads and writes SubscriptionResponse.Ticket as a JSON object with a required boolean refunded
 * and a required nested price object. The price goes through whatever adapter the Moshi instance
 * supplies for SubscriptionResponse.Price. Unknown names are skipped.
 */
package com.miravex.rmv30.data.models.subscription

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

class SubscriptionResponse_TicketJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscriptionResponse.Ticket>() {
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SubscriptionResponse.Ticket").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("refunded", "price")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "refunded")

  /**
   * This price is a nested object, unlike the plain integer price field in SubscriptionResponse.
   */
  private val priceAdapter: JsonAdapter<SubscriptionResponse.Price> =
      moshi.adapter(SubscriptionResponse.Price::class.java, emptySet(), "price")

  /**
   * For example, {"refunded":false,"price":{"grossAmount":300}} yields Ticket(false, Price(300)).
   * By contrast, {"refunded":null} throws unexpectedNull as soon as that value is read.
   */
  public override fun fromJson(reader: JsonReader): SubscriptionResponse.Ticket {
    var refunded: Boolean? = null
    var price: SubscriptionResponse.Price? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> refunded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refunded",
            "refunded", reader)
        1 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionResponse.Ticket(
        refunded = refunded ?: throw Util.missingProperty("refunded", "refunded", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader)
    )
  }

  /**
   * Both fields are non-null, so the output object always contains refunded and price in that
   * order.
   */
  public override fun toJson(writer: JsonWriter, value_: SubscriptionResponse.Ticket?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("refunded")
    booleanAdapter.toJson(writer, value_.refunded)
    writer.name("price")
    priceAdapter.toJson(writer, value_.price)
    writer.endObject()
  }
}
