/*
 * Converts a JSON object to and from TicketOrderResponse.Ticket with Moshi, handing each field to
 * a child adapter that is fetched from the Moshi instance once, when this adapter is built.
 * fromJson reads the object's names in any order and matches each one to an index in options. It
 * keeps the latest value of each field in a local and builds the Ticket only after endObject, so a
 * missing required field is reported at that point. utn and price are required, while state,
 * incentiveAmount and originPrice may be absent or null; toJson writes all five names in a fixed
 * order.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader

public class TicketOrderResponse_TicketJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TicketOrderResponse.Ticket>() {
  /**
   * The position of each name in this list is the branch number used in fromJson's when, so
   * reordering the names means reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("utn", "state", "incentiveAmount", "price", "originPrice")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "utn")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "state")

  /**
   * Shared by incentiveAmount and originPrice, which are both nullable Price fields.
   */
  private val nullablePriceAdapter: JsonAdapter<TicketOrderResponse.Price?> = moshi.adapter(TicketOrderResponse.Price::class.java,
      emptySet(), "incentiveAmount")

  private val priceAdapter: JsonAdapter<TicketOrderResponse.Price> = moshi.adapter(TicketOrderResponse.Price::class.java,
      emptySet(), "price")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TicketOrderResponse.Ticket").append(')') }

  public override fun fromJson(reader: JsonReader): TicketOrderResponse.Ticket {
    var utn: String? = null
    var state: String? = null
    var incentiveAmount: TicketOrderResponse.Price? = null
    var price: TicketOrderResponse.Price? = null
    var originPrice: TicketOrderResponse.Price? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for utn fails here and names the field; if utn appears twice, only the last
        // value is kept.
        0 -> utn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utn", "utn", reader)
        1 -> state = nullableStringAdapter.fromJson(reader)
        2 -> incentiveAmount = nullablePriceAdapter.fromJson(reader)
        // Same rule as utn: an explicit null price throws here, an absent price throws at
        // construction.
        3 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
        4 -> originPrice = nullablePriceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields that never appeared fail here, after the whole object has been read;
    // optional fields that never appeared stay null.
    return TicketOrderResponse.Ticket(
        utn = utn ?: throw Util.missingProperty("utn", "utn", reader),
        state = state,
        incentiveAmount = incentiveAmount,
        price = price ?: throw Util.missingProperty("price", "price", reader),
        originPrice = originPrice
    )
  }

  public override fun toJson(writer: JsonWriter, value: TicketOrderResponse.Ticket?) {
    // A null Ticket is rejected rather than written as JSON null; callers who need null output
    // must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("utn")
    stringAdapter.toJson(writer, value.utn)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value.state)
    writer.name("incentiveAmount")
    nullablePriceAdapter.toJson(writer, value.incentiveAmount)
    writer.name("price")
    priceAdapter.toJson(writer, value.price)
    writer.name("originPrice")
    nullablePriceAdapter.toJson(writer, value.originPrice)
    writer.endObject()
  }
}
