/*
 * Converts ErrorResponse2 objects to and from JSON objects with the keys status, error, timestamp,
 * path and message, using Moshi. The per-type adapters are fetched from the Moshi instance once,
 * at construction, and are shared by reading and writing. fromJson collects the fields into locals
 * and builds the object only after the whole JSON object has been consumed. toJson always writes
 * all five keys in a fixed order.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class ErrorResponse2JsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ErrorResponse2>() {
    /**
     * selectName returns the position of a matched key in this list, so this order must match the
     * branch numbers 0 to 4 in fromJson; an unmatched key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status", "error", "timestamp", "path", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "error")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
        emptySet(), "timestamp")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ErrorResponse2").append(')')
    }

    override fun fromJson(reader: JsonReader): ErrorResponse2 {
        // Each local stays null until its key is read. For status, error, timestamp and path, a
        // null left here after the loop means the key was absent, and construction below fails.
        var status: Int? = null
        var error: String? = null
        var timestamp: Date? = null
        var path: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                1 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
                        "error", reader)
                2 -> timestamp = dateAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timestamp", "timestamp", reader)
                3 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path",
                        "path", reader)
                // Only message accepts a JSON null; a null value for any other key throws at once.
                4 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs after endObject, so a missing required key is reported only once the whole
        // object has been read. A key that appears twice keeps its last value.
        return ErrorResponse2(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            error = error ?: throw Util.missingProperty("error", "error", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            path = path ?: throw Util.missingProperty("path", "path", reader),
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: ErrorResponse2?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.name("timestamp")
        dateAdapter.toJson(writer, value_.timestamp)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
