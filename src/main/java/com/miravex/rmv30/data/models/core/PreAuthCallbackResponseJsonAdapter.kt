/*
 * Reads and writes PreAuthCallbackResponse as a JSON object with the single string field pat.
 * fromJson scans every key, keeps pat and skips the rest. It then builds the object after
 * endObject. toJson writes only pat.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreAuthCallbackResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreAuthCallbackResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pat")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "pat"
    )

    override fun fromJson(reader: JsonReader): PreAuthCallbackResponse {
        var pat: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for pat throws unexpectedNull. If pat appears twice, the last value
                // wins.
                0 -> pat = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pat", "pat", reader)
                -1 -> {
                    // Names outside options come back as -1 and are skipped along with their
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If pat was absent, as in {} or {"other":1}, missingProperty is thrown.
        return PreAuthCallbackResponse(
            pat = pat ?: throw Util.missingProperty("pat", "pat", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PreAuthCallbackResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pat")
        stringAdapter.toJson(writer, value_.pat)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PreAuthCallbackResponse")
            .append(')')
    }
}
