/*
 * Reads and writes a PrepaidAccountListResponse as a JSON object whose only recognised key,
 * content, holds an array of PrepaidAccount. Any other key is skipped.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PrepaidAccountListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrepaidAccountListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    /**
     * The list adapter hands each element to the adapter Moshi supplies for PrepaidAccount, so
     * element errors surface from there.
     */
    private val listAdapter: JsonAdapter<List<PrepaidAccount>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PrepaidAccount::class.java),
        emptySet(), "content")

    override fun fromJson(reader: JsonReader): PrepaidAccountListResponse {
        var content: List<PrepaidAccount>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array yields an empty list. "content": null fails here, and an object
                // without content fails after endObject.
                0 -> content = listAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PrepaidAccountListResponse(
            content = content ?: throw Util.missingProperty("content", "content",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PrepaidAccountListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes content, even when the list is empty, giving {"content":[]}.
        writer.beginObject()
        writer.name("content")
        listAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    /**
     * 48 matches the output length: 21 + 26 + 1.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PrepaidAccountListResponse")
            .append(')')
    }
}
