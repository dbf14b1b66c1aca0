package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6

/**
 * Holds one required Long; a missing or null grossAmount fails parsing.
 */
class Ticket_ExtraData_Product_PriceJsonAdapter(moshi: gy3) :
    ty2<Ticket.ExtraData.Product.Price>() {
    private val options: v03.a = v03.a.a("grossAmount")

    /**
     * Requested as the primitive long type; the null check below still guards the boxed result.
     */
    private val grossAmountAdapter: ty2<Long> =
        moshi.f(Long::class.javaPrimitiveType, lm5.d(), "grossAmount")

    override fun c(reader: v03): Ticket.ExtraData.Product.Price {
        var grossAmount: Long? = null
        reader.b()
        while (reader.l()) {
            when (reader.j0(options)) {
                0 -> {
                    grossAmount = grossAmountAdapter.c(reader)
                    if (grossAmount == null) {
                        throw vs6.x("grossAmount", "grossAmount", reader)
                    }
                }
                -1 -> {
                    reader.u0()
                    reader.B0()
                }
            }
        }
        reader.i()
        return Ticket.ExtraData.Product.Price(
            grossAmount ?: throw vs6.o("grossAmount", "grossAmount", reader)
        )
    }

    override fun k(writer: r13, value_: Ticket.ExtraData.Product.Price?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.n("grossAmount")
        grossAmountAdapter.k(writer, value_.grossAmount)
        writer.k()
    }

    override fun toString(): String {
        // 52 = 21 for the prefix + 30 for "Ticket.ExtraData.Product.Price" + 1 for ")".
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("Ticket.ExtraData.Product.Price").append(')')
        }
    }
}
