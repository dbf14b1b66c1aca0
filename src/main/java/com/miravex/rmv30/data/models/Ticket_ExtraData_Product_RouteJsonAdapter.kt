/*
 * Converts a route with origin, via and dest stops to and from Ticket.ExtraData.Product.Route. All
 * three keys are required and non-null. Each stop is parsed by the same stop adapter, so the same
 * Dest rules, with both id and name required, apply to every leg. fromJson gathers the stops in
 * any key order and checks for missing ones only after the object closes. toJson writes them in
 * the order origin, via, dest.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader

class Ticket_ExtraData_Product_RouteJsonAdapter(moshi: Moshi) :
    JsonAdapter<Ticket.ExtraData.Product.Route>() {
    private val options: JsonReader.Options = JsonReader.Options.of("origin", "via", "dest")

    /**
     * A single Dest adapter serves all three properties, although it is fetched under the name
     * origin.
     */
    private val destAdapter: JsonAdapter<Ticket.ExtraData.Product.Route.Dest> =
        moshi.adapter(Ticket.ExtraData.Product.Route.Dest::class.java, emptySet(), "origin")

    override fun fromJson(reader: JsonReader): Ticket.ExtraData.Product.Route {
        reader.beginObject()
        var origin: Ticket.ExtraData.Product.Route.Dest? = null
        var via: Ticket.ExtraData.Product.Route.Dest? = null
        var dest: Ticket.ExtraData.Product.Route.Dest? = null
        // A repeated key replaces the earlier stop. An error raised inside a nested stop, such as
        // a null name within via, carries the reader path of that nested field.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    origin = destAdapter.fromJson(reader)
                    if (origin == null) {
                        throw Util.unexpectedNull("origin", "origin", reader)
                    }
                }
                1 -> {
                    via = destAdapter.fromJson(reader)
                    if (via == null) {
                        throw Util.unexpectedNull("via", "via", reader)
                    }
                }
                2 -> {
                    dest = destAdapter.fromJson(reader)
                    if (dest == null) {
                        throw Util.unexpectedNull("dest", "dest", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped whole, including any nested object, so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so if both via and dest are missing, the error names
        // via.
        return Ticket.ExtraData.Product.Route(
            origin ?: throw Util.missingProperty("origin", "origin", reader),
            via ?: throw Util.missingProperty("via", "via", reader),
            dest ?: throw Util.missingProperty("dest", "dest", reader)
        )
    }

    /**
     * Null is refused here as well, so each of the three stops must be non-null for writing to
     * succeed.
     */
    override fun toJson(writer: JsonWriter, value_: Ticket.ExtraData.Product.Route?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("origin")
        destAdapter.toJson(writer, value_.origin)
        writer.name("via")
        destAdapter.toJson(writer, value_.via)
        writer.name("dest")
        destAdapter.toJson(writer, value_.dest)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 52 matches the 21 + 30 + 1 characters appended.
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("Ticket.ExtraData.Product.Route").append(')')
        }
    }
}
