package com.miravex.rmv30.data.models.products

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import java.util.Date

class GuideErrorResponseJsonAdapter(
    moshi: gy3
) : ty2<GuideErrorResponse>() {
    /**
     * The order of names here fixes the indices 0 to 4 matched below.
     */
    private val options: v03.a = v03.a.a("status",
            "timestamp", "path", "error", "message")

    private val intAdapter: ty2<Int> = moshi.f<Int>(Int::class.java,
            emptySet(), "status")

    private val dateAdapter: ty2<Date> = moshi.f<Date>(Date::class.java,
            emptySet(), "timestamp")

    private val stringAdapter: ty2<String> = moshi.f<String>(String::class.java,
            emptySet(), "path")

    private val nullableStringAdapter: ty2<String?> =
            moshi.f<String?>(String::class.java, emptySet(), "message")

    override fun c(reader: v03): GuideErrorResponse {
        var status: Int? = null
        var timestamp: Date? = null
        var path: String? = null
        var error: String? = null
        var message: String? = null
        reader.b()
        while (reader.l()) {
            // Keys may come in any order, and a repeated key keeps its last value. A required key
            // present with a null value fails at once; only message may be null.
            when (reader.j0(options)) {
                0 -> status = intAdapter.c(reader) ?: throw vs6.x("status",
                        "status", reader)
                1 -> timestamp = dateAdapter.c(reader) ?: throw vs6.x("timestamp", "timestamp", reader)
                2 -> path = stringAdapter.c(reader) ?: throw vs6.x("path", "path", reader)
                3 -> error = stringAdapter.c(reader) ?: throw vs6.x("error", "error", reader)
                4 -> message = nullableStringAdapter.c(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.u0()
                    reader.B0()
                }
            }
        }
        reader.i()
        // Required keys that never appeared fail only here, after the whole object has been read.
        return GuideErrorResponse(
                status = status ?: throw vs6.o("status", "status", reader),
                timestamp = timestamp ?: throw vs6.o("timestamp", "timestamp", reader),
                path = path ?: throw vs6.o("path", "path", reader),
                error = error ?: throw vs6.o("error", "error", reader),
                message = message
        )
    }

    override fun k(writer: r13, value_: GuideErrorResponse?) {
        if (value_ == null) {
            // A null value is rejected here rather than written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.n("status")
        intAdapter.k(writer, value_.status)
        writer.n("timestamp")
        dateAdapter.k(writer, value_.timestamp)
        writer.n("path")
        stringAdapter.k(writer, value_.path)
        writer.n("error")
        stringAdapter.k(writer, value_.error)
        // message is always written, even when it is null.
        writer.n("message")
        nullableStringAdapter.k(writer, value_.message)
        writer.k()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"GuideErrorResponse"})"
}
