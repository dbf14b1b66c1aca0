/*
 * Reads and writes GuideErrorResponse as a JSON object with the keys status, timestamp, path,
 * error and message. The constructor fetches one Moshi adapter per value type, and fromJson and
 * toJson reuse these for every object. Reading stores each key in a local and builds the response
 * only after the object closes, so key order in the JSON does not matter.
 */
package com.miravex.rmv30.data.models.products

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import java.util.Date
import com.squareup.moshi.JsonReader

class GuideErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GuideErrorResponse>() {
    /**
     * selectName returns the index of the matched name in this list, and the when branches in
     * fromJson depend on those indexes, so reordering the list breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
            "timestamp", "path", "error", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "status")

    /**
     * Moshi has no built-in Date adapter, so the Moshi passed in must have one registered or this
     * lookup throws.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java,
            emptySet(), "timestamp")

    /**
     * Shared by the path and error fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "path")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): GuideErrorResponse {
        var status: Int? = null
        var timestamp: Date? = null
        var path: String? = null
        var error: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once with unexpectedNull,
                // while a field that never appears fails later with missingProperty.
                0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                1 -> timestamp = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                2 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
                3 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
                // message accepts both an explicit null and a missing key.
                4 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read wins.
        return GuideErrorResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                path = path ?: throw Util.missingProperty("path", "path", reader),
                error = error ?: throw Util.missingProperty("error", "error", reader),
                message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: GuideErrorResponse?) {
        if (value_ == null) {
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
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"GuideErrorResponse"})"
}
