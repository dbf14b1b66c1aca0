/*
 * Reads and writes Stop as a JSON object with three keys. Every field is optional, so fromJson
 * never throws for a missing or null key. It fills locals from the known keys, skips the rest and
 * builds the Stop after the object closes. toJson writes all three keys in a fixed order.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StopJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Stop>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stopId", "stopName", "zoneId")

    /**
     * A single nullable String adapter is shared by all three fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "stopId")

    override fun fromJson(reader: JsonReader): Stop {
        var stopId: String? = null
        var stopName: String? = null
        var zoneId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the order in options. {"stopName":"Hbf","extra":[1]} leaves stopId
            // and zoneId null and skips the whole extra value.
            when (reader.selectName(options)) {
                0 -> stopId = nullableStringAdapter.fromJson(reader)
                1 -> stopName = nullableStringAdapter.fromJson(reader)
                2 -> zoneId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Stop(
            stopId = stopId,
            stopName = stopName,
            zoneId = zoneId
        )
    }

    override fun toJson(writer: JsonWriter, value_: Stop?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        value_.let {
            writer.name("stopId")
            nullableStringAdapter.toJson(writer, it.stopId)
            writer.name("stopName")
            nullableStringAdapter.toJson(writer, it.stopName)
            writer.name("zoneId")
            nullableStringAdapter.toJson(writer, it.zoneId)
        }
        writer.endObject()
    }

    /**
     * The builder is presized to the text's length, so the result is just that text.
     */
    public override fun toString(): String = "GeneratedJsonAdapter(Stop)".length.let {
        StringBuilder(it)
    }.append("GeneratedJsonAdapter(Stop)").toString()
}
