/*
 * Converts DBGatewayProduct to and from a JSON object whose five keys are all required and
 * non-null. fromJson collects values in any key order. It throws when a key carries null, and
 * after the object ends it throws for any key never seen. toJson writes all five keys in
 * declaration order. The strings share one adapter and fromDate uses a Date adapter, both obtained
 * from the Moshi instance.
 */
package com.miravex.rmv30.data.models.deutschebahn

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import java.util.Date
import com.squareup.moshi.JsonReader

class DBGatewayProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DBGatewayProduct>() {
  /**
   * The indices 0 to 4 from selectName follow this list and match the when branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("productName", "price", "travelClass", "fromDate", "ticketToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "productName")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java, emptySet(),
      "fromDate")

  override fun fromJson(reader: JsonReader): DBGatewayProduct {
    var productName: String? = null
    var price: String? = null
    var travelClass: String? = null
    var fromDate: Date? = null
    var ticketToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a present key fails here at once rather than being treated like a
        // missing key.
        0 -> productName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("productName", "productName", reader)
        1 -> price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        2 -> travelClass = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("travelClass", "travelClass", reader)
        // How a date value is parsed depends on whatever Date adapter the Moshi instance supplies.
        3 -> fromDate = dateAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("fromDate", "fromDate", reader)
        4 -> ticketToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ticketToken", "ticketToken", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key, so
          // extra fields in the input are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing-key checks run only here, after endObject, so a key repeated in the input just keeps
    // its last value.
    return DBGatewayProduct(
        productName = productName ?: throw Util.missingProperty("productName", "productName",
            reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        travelClass = travelClass ?: throw Util.missingProperty("travelClass", "travelClass",
            reader),
        fromDate = fromDate ?: throw Util.missingProperty("fromDate", "fromDate", reader),
        ticketToken = ticketToken ?: throw Util.missingProperty("ticketToken", "ticketToken",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DBGatewayProduct?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productName")
    stringAdapter.toJson(writer, value_.productName)
    writer.name("price")
    stringAdapter.toJson(writer, value_.price)
    writer.name("travelClass")
    stringAdapter.toJson(writer, value_.travelClass)
    writer.name("fromDate")
    dateAdapter.toJson(writer, value_.fromDate)
    writer.name("ticketToken")
    stringAdapter.toJson(writer, value_.ticketToken)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("DBGatewayProduct").append(')')
  }
}
