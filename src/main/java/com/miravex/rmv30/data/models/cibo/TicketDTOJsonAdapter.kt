/*
 * Converts TicketDTO to and from a JSON object with Moshi. The constructor gets one delegate
 * adapter for each field type from the Moshi instance. All fields and all decoding and encoding go
 * through those delegates and the shared options table. fromJson matches each key to an index,
 * stores each value in a local, and builds the DTO only once the object is closed, checking the
 * required fields at that point. toJson writes all seventeen keys in one fixed order.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class TicketDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TicketDTO>() {
  /**
   * The order here sets the indices that fromJson switches on: "id" is 0, "price" is 4 and "state"
   * is 16. Adding or moving a name means renumbering the matching branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "receiptNumber",
      "productId", "name", "price", "origin", "destination", "via", "validityStart",
      "validityEnd", "timeAreaTariffInfo", "optimizationDate", "journeyIds", "passes",
      "priceCategoryPrint", "ticketId", "state")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  /**
   * Shared by every non-null String field (receiptNumber, productId, name, ticketId), although it
   * is looked up under the name receiptNumber.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "receiptNumber")

  private val priceDtoAdapter: JsonAdapter<PriceDto> = moshi.adapter(PriceDto::class.java,
      emptySet(), "price")

  /**
   * One adapter serves origin, destination and via; a null result is kept rather than rejected.
   */
  private val nullableStopAdapter: JsonAdapter<Stop?> = moshi.adapter(Stop::class.java, emptySet(),
      "origin")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "validityStart")

  /**
   * Same Date lookup as dateAdapter but typed nullable, so it can hold validityEnd and
   * optimizationDate.
   */
  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "validityEnd")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "timeAreaTariffInfo")

  /**
   * Built from List<String> with Types.newParameterizedType so the element type is kept; it serves
   * both journeyIds and passes.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "journeyIds")

  private val stateAdapter: JsonAdapter<TicketDTO.State> = moshi.adapter(TicketDTO.State::class.java,
      emptySet(), "state")

  /**
   * The capacity of 31 is exactly the length of the text built here: 21 for the prefix and
   * parenthesis, 9 for TicketDTO and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TicketDTO").append(')')
    }

  override fun fromJson(reader: JsonReader): TicketDTO {
    // Every local starts null to mean "not seen yet", so absent keys can be told apart after the
    // loop.
    var id: Long? = null
    var receiptNumber: String? = null
    var productId: String? = null
    var name: String? = null
    var price: PriceDto? = null
    var origin: Stop? = null
    var destination: Stop? = null
    var via: Stop? = null
    var validityStart: Date? = null
    var validityEnd: Date? = null
    var timeAreaTariffInfo: String? = null
    var optimizationDate: Date? = null
    var journeyIds: List<String>? = null
    var passes: List<String>? = null
    var priceCategoryPrint: String? = null
    var ticketId: String? = null
    var state: TicketDTO.State? = null
    reader.beginObject()
    // A key that appears twice is simply assigned again, so the last value wins.
    while (reader.hasNext()) {
      // selectName returns the index of the key in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        // For a required field, an explicit JSON null fails at once with unexpectedNull, before
        // the rest of the object is read.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> receiptNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "receiptNumber", "receiptNumber", reader)
        2 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "productId", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> price = priceDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
            "price", reader)
        // For optional fields, null is stored as it is, so a null value and an absent key both end
        // up as null.
        5 -> origin = nullableStopAdapter.fromJson(reader)
        6 -> destination = nullableStopAdapter.fromJson(reader)
        7 -> via = nullableStopAdapter.fromJson(reader)
        8 -> validityStart = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "validityStart", "validityStart", reader)
        9 -> validityEnd = nullableDateAdapter.fromJson(reader)
        10 -> timeAreaTariffInfo = nullableStringAdapter.fromJson(reader)
        11 -> optimizationDate = nullableDateAdapter.fromJson(reader)
        12 -> journeyIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "journeyIds", "journeyIds", reader)
        13 -> passes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passes",
            "passes", reader)
        14 -> priceCategoryPrint = nullableStringAdapter.fromJson(reader)
        15 -> ticketId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticketId",
            "ticketId", reader)
        16 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects included, so the loop resumes at
          // the next key.
          reader.skipValue()
        }
      }
    }
    // The object is closed before construction, so a missing field is reported only after the
    // whole object has been consumed.
    reader.endObject()
    // Required fields never seen throw missingProperty here; for example, an object without
    // "ticketId" is read to the end and then fails on that field.
    return TicketDTO(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        receiptNumber = receiptNumber ?: throw Util.missingProperty("receiptNumber",
            "receiptNumber", reader),
        productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        origin = origin,
        destination = destination,
        via = via,
        validityStart = validityStart ?: throw Util.missingProperty("validityStart",
            "validityStart", reader),
        validityEnd = validityEnd,
        timeAreaTariffInfo = timeAreaTariffInfo,
        optimizationDate = optimizationDate,
        journeyIds = journeyIds ?: throw Util.missingProperty("journeyIds", "journeyIds", reader),
        passes = passes ?: throw Util.missingProperty("passes", "passes", reader),
        priceCategoryPrint = priceCategoryPrint,
        ticketId = ticketId ?: throw Util.missingProperty("ticketId", "ticketId", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TicketDTO?) {
    // A null ticket cannot be written directly; the caller has to wrap this adapter for nullable
    // values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable fields are passed to their nullable adapters even when null, so the key order
    // always matches the options table.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("receiptNumber")
    stringAdapter.toJson(writer, value_.receiptNumber)
    writer.name("productId")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("price")
    priceDtoAdapter.toJson(writer, value_.price)
    writer.name("origin")
    nullableStopAdapter.toJson(writer, value_.origin)
    writer.name("destination")
    nullableStopAdapter.toJson(writer, value_.destination)
    writer.name("via")
    nullableStopAdapter.toJson(writer, value_.via)
    writer.name("validityStart")
    dateAdapter.toJson(writer, value_.validityStart)
    writer.name("validityEnd")
    nullableDateAdapter.toJson(writer, value_.validityEnd)
    writer.name("timeAreaTariffInfo")
    nullableStringAdapter.toJson(writer, value_.timeAreaTariffInfo)
    writer.name("optimizationDate")
    nullableDateAdapter.toJson(writer, value_.optimizationDate)
    writer.name("journeyIds")
    listOfStringAdapter.toJson(writer, value_.journeyIds)
    writer.name("passes")
    listOfStringAdapter.toJson(writer, value_.passes)
    writer.name("priceCategoryPrint")
    nullableStringAdapter.toJson(writer, value_.priceCategoryPrint)
    writer.name("ticketId")
    stringAdapter.toJson(writer, value_.ticketId)
    writer.name("state")
    // The state is written last, through the same enum adapter that fromJson uses, so the output
    // reads back with this adapter.
    stateAdapter.toJson(writer, value_.state)
    writer.endObject()
  }
}
