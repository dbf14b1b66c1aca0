package com.miravex.rmv30.data.models.products

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import java.util.Date
import com.squareup.moshi.JsonReader

class GuideErrorResponseJsonAdapter(
    moshi: gy3
) : ty2<GuideErrorResponse>() {
    /**
     * The order of names here fixes the indices 0 to 4 matched below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
            "timestamp", "path", "error", "message")

    private val intAdapter: ty2<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "status")

    private val dateAdapter: ty2<Date> = moshi.adapter<Date>(Date::class.java,
            emptySet(), "timestamp")

    private val stringAdapter: ty2<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "path")

    private val nullableStringAdapter: ty2<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "message")

    override fun fromJson(reader: v03): GuideErrorResponse {
        var status: Int? = null
        var timestamp: Date? = null
        var path: String? = null
        var error: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key keeps its last value. A required key
            // present with a null value fails at once; only message may be null.
            when (reader.selectName(options)) {
                0 -> status = intAdapter.fromJson(reader) ?: throw vs6.unexpectedNull("status",
                        "status", reader)
                1 -> timestamp = dateAdapter.fromJson(reader) ?: throw vs6.unexpectedNull("timestamp", "timestamp", reader)
                2 -> path = stringAdapter.fromJson(reader) ?: throw vs6.unexpectedNull("path", "path", reader)
                3 -> error = stringAdapter.fromJson(reader) ?: throw vs6.unexpectedNull("error", "error", reader)
                4 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared fail only here, after the whole object has been read.
        return GuideErrorResponse(
                status = status ?: throw vs6.missingProperty("status", "status", reader),
                timestamp = timestamp ?: throw vs6.missingProperty("timestamp", "timestamp", reader),
                path = path ?: throw vs6.missingProperty("path", "path", reader),
                error = error ?: throw vs6.missingProperty("error", "error", reader),
                message = message
        )
    }

    override fun toJson(writer: r13, value_: GuideErrorResponse?) {
        if (value_ == null) {
            // A null value is rejected here rather than written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("timestamp")
        dateAdapter.toJson(writer, value_.timestamp)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        // message is always written, even when it is null.
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"GuideErrorResponse"})"
}
