/*
 * Converts a route stop, a JSON object with id and name strings, to and from
 * Ticket.ExtraData.Product.Route.Dest. Both strings are required. A null value throws as soon as
 * it is read, an absent key throws after the object closes, and unknown keys are skipped. Writing
 * always emits id, then name.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader

class Ticket_ExtraData_Product_Route_DestJsonAdapter(moshi: Moshi) :
    JsonAdapter<Ticket.ExtraData.Product.Route.Dest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    /**
     * Shared by both id and name, even though it is fetched under the name id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun fromJson(reader: JsonReader): Ticket.ExtraData.Product.Route.Dest {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        // Reading stops at the closing brace. A duplicate id keeps the last value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                -1 -> {
                    // The name and value of an unrecognised key are both consumed, keeping the
                    // reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys absent, the id check runs first, so the error names id.
        return Ticket.ExtraData.Product.Route.Dest(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Ticket.ExtraData.Product.Route.Dest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 57 equals the 21 + 35 + 1 characters appended.
        return buildString(57) {
            append("GeneratedJsonAdapter(").append("Ticket.ExtraData.Product.Route.Dest")
                .append(')')
        }
    }
}
