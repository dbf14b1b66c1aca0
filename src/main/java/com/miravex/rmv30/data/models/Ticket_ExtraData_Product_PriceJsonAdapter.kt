/*
 * Converts a product price to and from Ticket.ExtraData.Product.Price. The JSON is an object whose
 * only meaningful key is grossAmount, read as a primitive long. Reading fails when that key is
 * missing or null and skips any other key. Writing always emits exactly that one key.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader

class Ticket_ExtraData_Product_PriceJsonAdapter(moshi: Moshi) :
    JsonAdapter<Ticket.ExtraData.Product.Price>() {
    private val options: JsonReader.Options = JsonReader.Options.of("grossAmount")

    /**
     * Uses the primitive long adapter. A value such as 250 reads as 250L, while 2.5 is rejected
     * because it is not an exact long.
     */
    private val grossAmountAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "grossAmount")

    override fun fromJson(reader: JsonReader): Ticket.ExtraData.Product.Price {
        var grossAmount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    grossAmount = grossAmountAdapter.fromJson(reader)
                    if (grossAmount == null) {
                        throw Util.unexpectedNull("grossAmount", "grossAmount", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key check runs only after endObject. So {} fails here, while
        // {"grossAmount":null} already failed inside the loop.
        return Ticket.ExtraData.Product.Price(
            grossAmount ?: throw Util.missingProperty("grossAmount", "grossAmount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Ticket.ExtraData.Product.Price?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("grossAmount")
        grossAmountAdapter.toJson(writer, value_.grossAmount)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 52 matches the 21 + 30 + 1 characters appended.
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("Ticket.ExtraData.Product.Price").append(')')
        }
    }
}
