package com.miravex.rmv30.data.models.subscription

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6

public class SubscriptionRequestJsonAdapter(moshi: gy3) :
    ty2<SubscriptionRequest>() {
  public val options: v03.a = v03.a.a("accountId",
      "deviceId", "subscriptionType", "paymentMethod", "offerRef", "couponCode", "ticketUser")

  /**
   * One adapter serves all three required string fields: accountId, deviceId and offerRef.
   */
  public val stringAdapter: ty2<String> = moshi.f(String::class.java, emptySet(),
      "accountId")

  public val subscriptionTypeAdapter: ty2<SubscriptionType> =
      moshi.f(SubscriptionType::class.java, emptySet(), "subscriptionType")

  public val paymentMethodAdapter: ty2<SubscriptionPaymentMethod> =
      moshi.f(SubscriptionPaymentMethod::class.java, emptySet(), "paymentMethod")

  public val nullableStringAdapter: ty2<String?> = moshi.f(String::class.java,
      emptySet(), "couponCode")

  public val ticketUserAdapter: ty2<SubscriptionTicketUser> =
      moshi.f(SubscriptionTicketUser::class.java, emptySet(), "ticketUser")

  /**
   * 41 is the exact length of "GeneratedJsonAdapter(SubscriptionRequest)": 21 + 19 + 1.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SubscriptionRequest").append(')') }

  public override fun c(reader: v03): SubscriptionRequest {
    var accountId: String? = null
    var deviceId: String? = null
    var subscriptionType: SubscriptionType? = null
    var paymentMethod: SubscriptionPaymentMethod? = null
    var offerRef: String? = null
    var couponCode: String? = null
    var ticketUser: SubscriptionTicketUser? = null

    reader.b()
    while (reader.l()) {
      // The indices in this when follow the name order in options, so the two must be changed
      // together.
      when (reader.j0(options)) {
        // A JSON null for a required field throws at once instead of leaving the variable null.
        0 -> accountId = stringAdapter.c(reader) ?: throw vs6.x("accountId",
            "accountId", reader)
        1 -> deviceId = stringAdapter.c(reader) ?: throw vs6.x("deviceId",
            "deviceId", reader)
        2 -> subscriptionType = subscriptionTypeAdapter.c(reader) ?:
            throw vs6.x("subscriptionType", "subscriptionType", reader)
        3 -> paymentMethod = paymentMethodAdapter.c(reader) ?:
            throw vs6.x("paymentMethod", "paymentMethod", reader)
        4 -> offerRef = stringAdapter.c(reader) ?: throw vs6.x("offerRef",
            "offerRef", reader)
        // couponCode and ticketUser accept null and may also be absent. A repeated key simply
        // overwrites the earlier value.
        5 -> couponCode = nullableStringAdapter.c(reader)
        6 -> ticketUser = ticketUserAdapter.c(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.u0()
          reader.B0()
        }
      }
    }
    reader.i()
    // Required fields that never appeared are still null here and throw. Fields that appeared with
    // a null value have already thrown inside the loop.
    return SubscriptionRequest(
        accountId = accountId ?: throw vs6.o("accountId", "accountId", reader),
        deviceId = deviceId ?: throw vs6.o("deviceId", "deviceId", reader),
        subscriptionType = subscriptionType ?:
            throw vs6.o("subscriptionType", "subscriptionType", reader),
        paymentMethod = paymentMethod ?:
            throw vs6.o("paymentMethod", "paymentMethod", reader),
        offerRef = offerRef ?: throw vs6.o("offerRef", "offerRef", reader),
        couponCode = couponCode,
        ticketUser = ticketUser
    )
  }

  /**
   * All seven names are always written, so couponCode and ticketUser appear even when null.
   */
  public override fun k(writer: r13, value_: SubscriptionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.b()
    writer.n("accountId")
    stringAdapter.k(writer, value_.accountId)
    writer.n("deviceId")
    stringAdapter.k(writer, value_.deviceId)
    writer.n("subscriptionType")
    subscriptionTypeAdapter.k(writer, value_.subscriptionType)
    writer.n("paymentMethod")
    paymentMethodAdapter.k(writer, value_.paymentMethod)
    writer.n("offerRef")
    stringAdapter.k(writer, value_.offerRef)
    writer.n("couponCode")
    nullableStringAdapter.k(writer, value_.couponCode)
    writer.n("ticketUser")
    ticketUserAdapter.k(writer, value_.ticketUser)
    writer.k()
  }
}
