/*
 * Converts SubscriptionRequest to and from JSON with one delegate adapter per field type, each
 * fetched from Moshi once at construction and reused. fromJson collects the fields into locals and
 * builds the object only after the whole JSON object is read, so keys may come in any order.
 * toJson writes all seven keys in a fixed order.
 */
package com.miravex.rmv30.data.models.subscription

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader

public class SubscriptionRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscriptionRequest>() {
  /**
   * selectName returns a matched key's index in this list, so "offerRef" gives 4; the order here
   * must match the when branches in fromJson.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("accountId",
      "deviceId", "subscriptionType", "paymentMethod", "offerRef", "couponCode", "ticketUser")

  /**
   * Shared by accountId, deviceId and offerRef, which are all required.
   */
  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountId")

  public val subscriptionTypeAdapter: JsonAdapter<SubscriptionType> =
      moshi.adapter(SubscriptionType::class.java, emptySet(), "subscriptionType")

  public val paymentMethodAdapter: JsonAdapter<SubscriptionPaymentMethod> =
      moshi.adapter(SubscriptionPaymentMethod::class.java, emptySet(), "paymentMethod")

  public val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "couponCode")

  public val ticketUserAdapter: JsonAdapter<SubscriptionTicketUser> =
      moshi.adapter(SubscriptionTicketUser::class.java, emptySet(), "ticketUser")

  /**
   * Capacity 41 is the exact length of "GeneratedJsonAdapter(SubscriptionRequest)", so the builder
   * never grows.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SubscriptionRequest").append(')') }

  public override fun fromJson(reader: JsonReader): SubscriptionRequest {
    // Each local starts as null, so a required field that is still null after the loop was never
    // present.
    var accountId: String? = null
    var deviceId: String? = null
    var subscriptionType: SubscriptionType? = null
    var paymentMethod: SubscriptionPaymentMethod? = null
    var offerRef: String? = null
    var couponCode: String? = null
    var ticketUser: SubscriptionTicketUser? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key fails at once with unexpectedNull. A repeated key
        // overwrites the earlier value.
        0 -> accountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "accountId", reader)
        1 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        2 -> subscriptionType = subscriptionTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subscriptionType", "subscriptionType", reader)
        3 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
        4 -> offerRef = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerRef",
            "offerRef", reader)
        // Optional fields keep whatever the adapter returns, null included.
        5 -> couponCode = nullableStringAdapter.fromJson(reader)
        6 -> ticketUser = ticketUserAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, name and value, so extra fields do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys that never appeared fail here with missingProperty. Absent optional keys stay
    // null.
    return SubscriptionRequest(
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
        subscriptionType = subscriptionType ?:
            throw Util.missingProperty("subscriptionType", "subscriptionType", reader),
        paymentMethod = paymentMethod ?:
            throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
        offerRef = offerRef ?: throw Util.missingProperty("offerRef", "offerRef", reader),
        couponCode = couponCode,
        ticketUser = ticketUser
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SubscriptionRequest?) {
    // Null input is rejected here; a caller must wrap the adapter with nullSafe() to accept it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("subscriptionType")
    subscriptionTypeAdapter.toJson(writer, value_.subscriptionType)
    writer.name("paymentMethod")
    paymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.name("offerRef")
    stringAdapter.toJson(writer, value_.offerRef)
    writer.name("couponCode")
    nullableStringAdapter.toJson(writer, value_.couponCode)
    writer.name("ticketUser")
    ticketUserAdapter.toJson(writer, value_.ticketUser)
    writer.endObject()
  }
}
