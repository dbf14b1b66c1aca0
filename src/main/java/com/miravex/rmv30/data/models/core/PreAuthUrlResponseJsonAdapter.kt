/*
 * Reads and writes PreAuthUrlResponse as a JSON object with two string fields. fromJson collects
 * url and urlRegExp into nullable locals in whatever order they arrive and skips unknown keys. It
 * checks that both are present only after endObject. toJson always writes url, then urlRegExp.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreAuthUrlResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreAuthUrlResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("url", "urlRegExp")

    /**
     * One String adapter is shared by both fields; the name given here only labels errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "url"
    )


    override fun fromJson(reader: JsonReader): PreAuthUrlResponse {
        var url: String? = null
        var urlRegExp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either field throws unexpectedNull at once, while the
                // reader is still inside the object.
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> urlRegExp = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("urlRegExp", "urlRegExp", reader)
                -1 -> {
                    // Index -1 means an unknown key; its name and value are skipped so parsing
                    // continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is detected only here. For example, {"url":"a"} fails with missingProperty for
        // urlRegExp.
        return PreAuthUrlResponse(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            urlRegExp = urlRegExp ?: throw Util.missingProperty("urlRegExp", "urlRegExp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PreAuthUrlResponse?) {
        // Null is refused; callers that need nullable output wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("urlRegExp")
        stringAdapter.toJson(writer, value_.urlRegExp)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PreAuthUrlResponse")
            .append(')')
    }
}
