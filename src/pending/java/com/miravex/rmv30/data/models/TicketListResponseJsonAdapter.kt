package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import talnolor.zm6

/**
 * Wraps a required list of tickets. Each element goes through the list adapter, which the moshi
 * instance resolves for Ticket.
 */
class TicketListResponseJsonAdapter(
    moshi: gy3,
) : ty2<TicketListResponse>() {
    private val options: v03.a = v03.a.a("content")
    private val listOfTicketAdapter: ty2<List<Ticket>> =
        moshi.f(
            zm6.j(List::class.java, Ticket::class.java),
            lm5.d(),
            "content",
        )

    /**
     * Capacity 40 is 21 for "GeneratedJsonAdapter(", 18 for "TicketListResponse" and 1 for ')'.
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("TicketListResponse").append(')')
        }

    /**
     * An empty content array is accepted. Only a null or a missing content key fails.
     */
    override fun c(reader: v03): TicketListResponse {
        var content: List<Ticket>? = null
        reader.b()
        while (reader.l()) {
            when (reader.j0(options)) {
                -1 -> {
                    reader.u0()
                    reader.B0()
                }
                // A null here throws at once, before any later keys are read.
                0 -> {
                    content = listOfTicketAdapter.c(reader)
                    if (content == null) {
                        throw vs6.x("content", "content", reader)
                    }
                }
            }
        }
        reader.i()
        return TicketListResponse(
            content = content ?: throw vs6.o("content", "content", reader),
        )
    }

    override fun k(
        writer: r13,
        value: TicketListResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.n("content")
        listOfTicketAdapter.k(writer, value.content)
        writer.k()
    }
}
