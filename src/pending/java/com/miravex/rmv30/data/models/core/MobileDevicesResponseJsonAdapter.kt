package com.miravex.rmv30.data.models.core

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import talnolor.zm6

class MobileDevicesResponseJsonAdapter(moshi: gy3) :
    ty2<MobileDevicesResponse>() {
    /**
     * Positions in this list are the indexes matched below, so reorder both together.
     */
    val options: v03.a = v03.a.a("result")

    val resultAdapter: ty2<List<MobileDevicesResponse.MobileDeviceInfo>> =
        moshi.f(
            zm6.j(
                List::class.java,
            MobileDevicesResponse.MobileDeviceInfo::class.java
        ), setOf(), "result")

    override fun c(reader: v03): MobileDevicesResponse? {
        reader.b()
        var result: List<MobileDevicesResponse.MobileDeviceInfo>? = null
        while (reader.l()) {
            when (reader.j0(options)) {
                // An explicit null for result throws here rather than building a response with no
                // list.
                0 -> result = resultAdapter.c(reader) ?: throw vs6.x("result", "result", reader)
                // unknown property: skip its name and value
                -1 -> { reader.u0(); reader.B0() }
            }
        }
        reader.i()
        // Still null after the loop means the result key never appeared, which also throws.
        return MobileDevicesResponse(result ?: throw vs6.o("result", "result", reader))
    }

    override fun k(writer: r13, value_: MobileDevicesResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.b()
        writer.n("result"); resultAdapter.k(writer, value_.result)
        writer.k()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MobileDevicesResponse)"
}
