/*
 * Reads and writes a Product.Stop as a JSON object with stopId, stopName and zoneId through Moshi,
 * skipping unknown names. fromJson collects values in locals in one pass and checks the required
 * ones after endObject. toJson writes all three names in a fixed order.
 */
package com.miravex.rmv30.data.models.products

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader

internal class Product_StopJsonAdapter(moshi: Moshi) : JsonAdapter<Product.Stop>() {

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "stopId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "stopName")

    /**
     * Indices 0 to 2 here match fromJson's branches, so the order must stay in step with them.
     */
    private val options = JsonReader.Options.of(
        "stopId", "stopName", "zoneId"
    )

    override fun fromJson(reader: JsonReader): Product.Stop {
        reader.beginObject()
        var stopId: String? = null
        var stopName: String? = null
        var zoneId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // stopId has no null or presence check, so it reaches Product.Stop as null when
                // absent.
                0 -> stopId = stringAdapter.fromJson(reader)
                // stopName and zoneId are required: an explicit null throws unexpectedNull here,
                // while absence throws missingProperty after the loop.
                1 -> stopName = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopName", "stopName", reader)
                2 -> zoneId = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
            }
        }
        reader.endObject()
        return Product.Stop(
            stopId = stopId,
            stopName = stopName ?: throw Util.missingProperty("stopName", "stopName", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Product.Stop?) {
        // Writing a null Stop fails; use nullSafe for nullable output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stopId")
        stringAdapter.toJson(writer, value_.stopId)
        writer.name("stopName")
        nullableStringAdapter.toJson(writer, value_.stopName)
        writer.name("zoneId")
        nullableStringAdapter.toJson(writer, value_.zoneId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Product.Stop" + ')'
    }
}
