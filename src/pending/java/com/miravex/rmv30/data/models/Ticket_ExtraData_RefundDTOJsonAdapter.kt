package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import java.util.Date

/**
 * The only field, refundDate, is optional: with no null check, an empty object yields a RefundDTO
 * whose refundDate is null.
 */
class Ticket_ExtraData_RefundDTOJsonAdapter(moshi: gy3) :
    ty2<Ticket.ExtraData.RefundDTO>() {
    private val options: v03.a = v03.a.a("refundDate")

    private val dateAdapter: ty2<Date> = moshi.f(Date::class.java, lm5.d(),
        "refundDate")

    override fun c(reader: v03): Ticket.ExtraData.RefundDTO {
        reader.b()
        var refundDate: Date? = null
        while (reader.l()) {
            when (reader.j0(options)) {
                0 -> refundDate = dateAdapter.c(reader)
                -1 -> {
                    reader.u0()
                    reader.B0()
                }
            }
        }
        reader.i()
        return Ticket.ExtraData.RefundDTO(
            refundDate
        )
    }

    override fun k(writer: r13, value_: Ticket.ExtraData.RefundDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.n("refundDate")
        dateAdapter.k(writer, value_.refundDate)
        writer.k()
    }

    override fun toString(): String {
        // 48 = 21 for the prefix + 26 for "Ticket.ExtraData.RefundDTO" + 1 for ")".
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("Ticket.ExtraData.RefundDTO").append(')')
        }
    }
}
