package com.miravex.rmv30.data.models.products

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6

internal class Product_StopJsonAdapter(moshi: gy3) : ty2<Product.Stop>() {

    private val stringAdapter: ty2<String> = moshi.f(String::class.java, setOf(), "stopId")
    private val nullableStringAdapter: ty2<String?> = moshi.f(String::class.java, setOf(), "stopName")

    private val options = v03.a.a(
        "stopId", "stopName", "zoneId"
    )

    /**
     * stopId is optional and stays null when missing. stopName and zoneId are required and reject
     * both null and absence.
     */
    override fun c(reader: v03): Product.Stop {
        reader.b()
        var stopId: String? = null
        var stopName: String? = null
        var zoneId: String? = null
        while (reader.l()) {
            when (reader.j0(options)) {
                -1 -> {
                    reader.u0()
                    reader.B0()
                }
                0 -> stopId = stringAdapter.c(reader)
                // Although read through the nullable adapter, a null value here is rejected.
                1 -> stopName = nullableStringAdapter.c(reader) ?: throw vs6.x("stopName", "stopName", reader)
                2 -> zoneId = nullableStringAdapter.c(reader) ?: throw vs6.x("zoneId", "zoneId", reader)
            }
        }
        reader.i()
        return Product.Stop(
            stopId = stopId,
            stopName = stopName ?: throw vs6.o("stopName", "stopName", reader),
            zoneId = zoneId ?: throw vs6.o("zoneId", "zoneId", reader)
        )
    }

    /**
     * A null Stop is rejected; callers that need null must wrap the adapter as the message says.
     */
    override fun k(writer: r13, value_: Product.Stop?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.n("stopId")
        stringAdapter.k(writer, value_.stopId)
        writer.n("stopName")
        nullableStringAdapter.k(writer, value_.stopName)
        writer.n("zoneId")
        nullableStringAdapter.k(writer, value_.zoneId)
        writer.k()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Product.Stop" + ')'
    }
}
