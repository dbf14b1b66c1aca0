package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6

/**
 * origin, via and dest are all required, so a route without a via stop fails parsing, as does a
 * null for any of the three.
 */
class Ticket_ExtraData_Product_RouteJsonAdapter(moshi: gy3) :
    ty2<Ticket.ExtraData.Product.Route>() {
    private val options: v03.a = v03.a.a("origin", "via", "dest")

    /**
     * Shared by origin, via and dest even though it was requested with the name origin; all three
     * are the Dest type.
     */
    private val destAdapter: ty2<Ticket.ExtraData.Product.Route.Dest> =
        moshi.f(Ticket.ExtraData.Product.Route.Dest::class.java, lm5.d(), "origin")

    override fun c(reader: v03): Ticket.ExtraData.Product.Route {
        reader.b()
        var origin: Ticket.ExtraData.Product.Route.Dest? = null
        var via: Ticket.ExtraData.Product.Route.Dest? = null
        var dest: Ticket.ExtraData.Product.Route.Dest? = null
        while (reader.l()) {
            when (reader.j0(options)) {
                0 -> {
                    origin = destAdapter.c(reader)
                    if (origin == null) {
                        throw vs6.x("origin", "origin", reader)
                    }
                }
                1 -> {
                    via = destAdapter.c(reader)
                    if (via == null) {
                        throw vs6.x("via", "via", reader)
                    }
                }
                2 -> {
                    dest = destAdapter.c(reader)
                    if (dest == null) {
                        throw vs6.x("dest", "dest", reader)
                    }
                }
                -1 -> {
                    reader.u0()
                    reader.B0()
                }
            }
        }
        reader.i()
        // Missing keys are checked in argument order, so origin is reported before via and dest.
        return Ticket.ExtraData.Product.Route(
            origin ?: throw vs6.o("origin", "origin", reader),
            via ?: throw vs6.o("via", "via", reader),
            dest ?: throw vs6.o("dest", "dest", reader)
        )
    }

    override fun k(writer: r13, value_: Ticket.ExtraData.Product.Route?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.n("origin")
        destAdapter.k(writer, value_.origin)
        writer.n("via")
        destAdapter.k(writer, value_.via)
        writer.n("dest")
        destAdapter.k(writer, value_.dest)
        writer.k()
    }

    override fun toString(): String {
        // 52 = 21 for the prefix + 30 for "Ticket.ExtraData.Product.Route" + 1 for ")".
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("Ticket.ExtraData.Product.Route").append(')')
        }
    }
}
