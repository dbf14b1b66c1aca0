package com.miravex.rmv30.data.models.core

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6

public class TicketOrderResponse_TicketJsonAdapter(
  moshi: gy3,
) : ty2<TicketOrderResponse.Ticket>() {
  /**
   * Each name's position in this list is the branch number it gets in the read loop, so reordering
   * names means renumbering the branches.
   */
  private val options: v03.a = v03.a.a("utn", "state", "incentiveAmount", "price", "originPrice")

  private val stringAdapter: ty2<String> = moshi.f(String::class.java,
      lm5.d(), "utn")

  private val nullableStringAdapter: ty2<String?> = moshi.f(String::class.java,
      lm5.d(), "state")

  private val nullablePriceAdapter: ty2<TicketOrderResponse.Price?> = moshi.f(TicketOrderResponse.Price::class.java,
      lm5.d(), "incentiveAmount")

  private val priceAdapter: ty2<TicketOrderResponse.Price> = moshi.f(TicketOrderResponse.Price::class.java,
      lm5.d(), "price")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TicketOrderResponse.Ticket").append(')') }

  public override fun c(reader: v03): TicketOrderResponse.Ticket {
    var utn: String? = null
    var state: String? = null
    var incentiveAmount: TicketOrderResponse.Price? = null
    var price: TicketOrderResponse.Price? = null
    var originPrice: TicketOrderResponse.Price? = null
    reader.b()
    while (reader.l()) {
      when (reader.j0(options)) {
        // A present utn key with a null value throws here. A missing utn is only caught after the
        // loop.
        0 -> utn = stringAdapter.c(reader) ?: throw vs6.x("utn", "utn", reader)
        1 -> state = nullableStringAdapter.c(reader)
        2 -> incentiveAmount = nullablePriceAdapter.c(reader)
        // Same rule as utn: an explicit null price throws now, an absent price throws at
        // construction.
        3 -> price = priceAdapter.c(reader) ?: throw vs6.x("price", "price", reader)
        4 -> originPrice = nullablePriceAdapter.c(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.u0()
          reader.B0()
        }
      }
    }
    reader.i()
    // state, incentiveAmount and originPrice may be absent or null and then stay null.
    return TicketOrderResponse.Ticket(
        utn = utn ?: throw vs6.o("utn", "utn", reader),
        state = state,
        incentiveAmount = incentiveAmount,
        price = price ?: throw vs6.o("price", "price", reader),
        originPrice = originPrice
    )
  }

  public override fun k(writer: r13, value: TicketOrderResponse.Ticket?) {
    // A null ticket is refused instead of being written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written in a fixed order, the nullable ones included.
    writer.b()
    writer.n("utn")
    stringAdapter.k(writer, value.utn)
    writer.n("state")
    nullableStringAdapter.k(writer, value.state)
    writer.n("incentiveAmount")
    nullablePriceAdapter.k(writer, value.incentiveAmount)
    writer.n("price")
    priceAdapter.k(writer, value.price)
    writer.n("originPrice")
    nullablePriceAdapter.k(writer, value.originPrice)
    writer.k()
  }
}
