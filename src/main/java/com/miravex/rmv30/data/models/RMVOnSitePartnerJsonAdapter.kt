/*
 * Reads and writes an RMVOnSitePartner as a JSON object with three string keys, id, name and url,
 * all handled by one shared String adapter. fromJson gathers the values in a single pass, ignores
 * unknown keys and builds the partner only once the object is closed. toJson emits the keys in
 * that same order.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RMVOnSitePartnerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RMVOnSitePartner>() {
    /**
     * Positions 0, 1 and 2 here are the selectName results matched by the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun fromJson(reader: JsonReader): RMVOnSitePartner {
        var id: String? = null
        var name: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No format check is made on url. Only null is rejected, and a repeated key keeps
                // its last value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("name", "name", reader)
                2 -> url = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"id":"a","name":"b"} the url check throws, since missing keys are caught only here.
        return RMVOnSitePartner(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RMVOnSitePartner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    /**
     * 38 = 21 + 16 + 1, the exact output length.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RMVOnSitePartner").append(')')
    }
}
