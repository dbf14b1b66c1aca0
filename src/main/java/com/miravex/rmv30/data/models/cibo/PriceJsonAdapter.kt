/*
 * Reads and writes Price as a JSON object holding a single cents key, not as a bare number.
 * fromJson delegates to readCents and wraps the result. toJson writes the one key through the same
 * nullable Int adapter used for reading.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PriceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Price>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cents")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "cents")

    override fun fromJson(reader: JsonReader): Price =
        Price(
            cents = readCents(reader)
        )

    override fun toJson(writer: JsonWriter, value_: Price?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        value_.let {
            writer.name("cents")
            nullableIntAdapter.toJson(writer, it.cents)
        }
        writer.endObject()
    }

    /**
     * The sized builder yields exactly the quoted text.
     */
    public override fun toString(): String =
        "GeneratedJsonAdapter(Price)".length.let {
            StringBuilder(it)
        }.append("GeneratedJsonAdapter(Price)").toString()

    /**
     * Returns null when cents is absent or JSON null, so {} and {"cents":null} both give
     * Price(null). {"cents":250,"a":1} gives 250 and skips a.
     */
    private fun readCents(reader: JsonReader): Int? {
        var cents: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cents = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return cents
    }
}
