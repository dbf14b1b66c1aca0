/*
 * Moshi adapter that reads and writes a CiboStateResponse as a JSON object with a required
 * ciboState and an optional message. The field adapters are fetched from the Moshi instance once,
 * at construction, and reused for every call. fromJson gathers fields in any order and skips
 * unknown names. It builds the response only after the object closes, so a required field that is
 * absent is reported then.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CiboStateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CiboStateResponse>() {

    /**
     * selectName returns an index into this list, so 0 means ciboState and 1 means message; the
     * when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ciboState", "message")
    private val ciboStateAdapter: JsonAdapter<CiboState> = moshi.adapter(
        CiboState::class.java,
        emptySet(), "ciboState"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "message"
    )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CiboStateResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CiboStateResponse {
        reader.beginObject()
        var ciboState: CiboState? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for ciboState fails here at once, while an absent key
                    // fails later as a missing property.
                    ciboState = ciboStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ciboState", "ciboState", reader
                    )
                }

                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CiboStateResponse(
            ciboState = ciboState ?: throw Util.missingProperty("ciboState", "ciboState", reader),
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: CiboStateResponse?) {
        // Writing a null response is rejected rather than emitted as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ciboState")
        ciboStateAdapter.toJson(writer, value_.ciboState)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
