package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6

/**
 * Both id and name are required strings; an absent key or a null value for either fails parsing.
 */
class Ticket_ExtraData_Product_Route_DestJsonAdapter(moshi: gy3) :
    ty2<Ticket.ExtraData.Product.Route.Dest>() {
    private val options: v03.a = v03.a.a("id", "name")

    /**
     * One adapter reads and writes both id and name.
     */
    private val stringAdapter: ty2<String> = moshi.f(String::class.java, lm5.d(),
        "id")

    override fun c(reader: v03): Ticket.ExtraData.Product.Route.Dest {
        reader.b()
        var id: String? = null
        var name: String? = null
        while (reader.l()) {
            when (reader.j0(options)) {
                0 -> {
                    id = stringAdapter.c(reader)
                    if (id == null) {
                        throw vs6.x("id", "id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.c(reader)
                    if (name == null) {
                        throw vs6.x("name", "name", reader)
                    }
                }
                -1 -> {
                    reader.u0()
                    reader.B0()
                }
            }
        }
        reader.i()
        // When both keys are missing, id is the one reported, since it is checked first.
        return Ticket.ExtraData.Product.Route.Dest(
            id ?: throw vs6.o("id", "id", reader),
            name ?: throw vs6.o("name", "name", reader)
        )
    }

    override fun k(writer: r13, value_: Ticket.ExtraData.Product.Route.Dest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.n("id")
        stringAdapter.k(writer, value_.id)
        writer.n("name")
        stringAdapter.k(writer, value_.name)
        writer.k()
    }

    override fun toString(): String {
        // 57 = 21 for the prefix + 35 for "Ticket.ExtraData.Product.Route.Dest" + 1 for ")".
        return buildString(57) {
            append("GeneratedJsonAdapter(").append("Ticket.ExtraData.Product.Route.Dest")
                .append(')')
        }
    }
}
