/*
 * Converts SubscriptionResponse objects to and from JSON objects with fifteen named fields. Each
 * field type gets its own sub-adapter from the Moshi instance at construction, and fields of the
 * same type share one. fromJson collects values into local nullable holders, skips names it does
 * not know, and builds the response only after the object closes. At that point it throws for any
 * required field that never appeared. toJson writes the fields in the same order as the options
 * table, with nested tickets going through a List-of-Ticket adapter.
 */
package com.miravex.rmv30.data.models.subscription

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Types
import talnolor.Util
import java.util.Date
import com.squareup.moshi.JsonReader

class SubscriptionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionResponse>() {
  /**
   * The 42 is only the builder's starting capacity. The result is always
   * "GeneratedJsonAdapter(SubscriptionResponse)".
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SubscriptionResponse").append(')')
      }

  /**
   * selectName returns a name's index in this list (0 to 14) or -1, and those indices are the
   * branch labels in fromJson. Reordering or inserting a name here without renumbering those
   * branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountId",
      "deviceId",
      "id",
      "validFrom",
      "validUntil",
      "terminatedAt",
      "subscriptionType",
      "state",
      "purchaseDate",
      "utn",
      "price",
      "nextProlongation",
      "validUntilIfTerminated",
      "latestTermination",
      "tickets")

  /**
   * One String adapter is reused for accountId, deviceId and utn, not only for the field named in
   * the call.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Both date adapters are requested for Date::class.java. They differ only in declared
   * nullability, and fromJson null-checks the values from this one but not those from
   * optionalDateAdapter.
   */
  private val requiredDateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "validFrom")

  private val optionalDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "validUntil")

  private val subscriptionTypeAdapter: JsonAdapter<SubscriptionType> =
      moshi.adapter(SubscriptionType::class.java, emptySet(), "subscriptionType")

  private val stateAdapter: JsonAdapter<SubscriptionState> =
      moshi.adapter(SubscriptionState::class.java, emptySet(), "state")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "price")

  /**
   * The parameterized type makes the adapter read a JSON array of Ticket objects. Its result is
   * nullable, so a missing or null tickets entry simply leaves the list null.
   */
  private val ticketsAdapter: JsonAdapter<List<SubscriptionResponse.Ticket>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SubscriptionResponse.Ticket::class.java), emptySet(), "tickets")

  /**
   * Required fields fail in two ways: a JSON null throws unexpectedNull at once, while an absent
   * name throws missingProperty after the object ends. If a name repeats, the last value wins, so
   * {"id":5,"id":7} yields id 7.
   */
  public override fun fromJson(reader: JsonReader): SubscriptionResponse {
    var accountId: String? = null
    var deviceId: String? = null
    var id: Long? = null
    var validFrom: Date? = null
    var validUntil: Date? = null
    var terminatedAt: Date? = null
    var subscriptionType: SubscriptionType? = null
    var state: SubscriptionState? = null
    var purchaseDate: Date? = null
    var utn: String? = null
    var price: Int? = null
    var nextProlongation: Date? = null
    var validUntilIfTerminated: Date? = null
    var latestTermination: Date? = null
    var tickets: List<SubscriptionResponse.Ticket>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "accountId", reader)
        1 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        2 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> validFrom = requiredDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validFrom",
            "validFrom", reader)
        // For optional dates, a JSON null and an absent name give the same result: the field stays
        // null.
        4 -> validUntil = optionalDateAdapter.fromJson(reader)
        5 -> terminatedAt = optionalDateAdapter.fromJson(reader)
        6 -> subscriptionType = subscriptionTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subscriptionType", "subscriptionType", reader)
        7 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        8 -> purchaseDate = requiredDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseDate",
            "purchaseDate", reader)
        9 -> utn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utn", "utn",
            reader)
        10 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        11 -> nextProlongation = optionalDateAdapter.fromJson(reader)
        12 -> validUntilIfTerminated = optionalDateAdapter.fromJson(reader)
        13 -> latestTermination = optionalDateAdapter.fromJson(reader)
        14 -> tickets = ticketsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown member's value must also be consumed, or the next selectName would land on
          // that value instead of a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated in the order written, so the first missing required field is the one
    // reported. For example, an object holding only accountId fails on deviceId.
    return SubscriptionResponse(
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        validFrom = validFrom ?: throw Util.missingProperty("validFrom", "validFrom", reader),
        validUntil = validUntil,
        terminatedAt = terminatedAt,
        subscriptionType = subscriptionType ?: throw Util.missingProperty("subscriptionType",
            "subscriptionType", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        purchaseDate = purchaseDate ?: throw Util.missingProperty("purchaseDate", "purchaseDate",
            reader),
        utn = utn ?: throw Util.missingProperty("utn", "utn", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        nextProlongation = nextProlongation,
        validUntilIfTerminated = validUntilIfTerminated,
        latestTermination = latestTermination,
        tickets = tickets
    )
  }

  /**
   * All fifteen names are written every time. Null optional fields are handed to their adapter
   * rather than skipped here, so whether they appear as null depends on that adapter and the
   * writer.
   */
  public override fun toJson(writer: JsonWriter, value_: SubscriptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("validFrom")
    requiredDateAdapter.toJson(writer, value_.validFrom)
    writer.name("validUntil")
    optionalDateAdapter.toJson(writer, value_.validUntil)
    writer.name("terminatedAt")
    optionalDateAdapter.toJson(writer, value_.terminatedAt)
    writer.name("subscriptionType")
    subscriptionTypeAdapter.toJson(writer, value_.subscriptionType)
    writer.name("state")
    stateAdapter.toJson(writer, value_.state)
    writer.name("purchaseDate")
    requiredDateAdapter.toJson(writer, value_.purchaseDate)
    writer.name("utn")
    stringAdapter.toJson(writer, value_.utn)
    writer.name("price")
    intAdapter.toJson(writer, value_.price)
    writer.name("nextProlongation")
    optionalDateAdapter.toJson(writer, value_.nextProlongation)
    writer.name("validUntilIfTerminated")
    optionalDateAdapter.toJson(writer, value_.validUntilIfTerminated)
    writer.name("latestTermination")
    optionalDateAdapter.toJson(writer, value_.latestTermination)
    writer.name("tickets")
    ticketsAdapter.toJson(writer, value_.tickets)
    writer.endObject()
  }
}
