/*
 * Converts the JSON object for a price into TicketOrderResponse.Price and back, with both amounts
 * required integers. One int adapter serves both fields, and reading fails with a Moshi data error
 * when either amount is null or absent.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TicketOrderResponse_PriceJsonAdapter(moshi: Moshi) : JsonAdapter<TicketOrderResponse.Price>() {
    private val options: JsonReader.Options = JsonReader.Options.of("grossAmount", "taxAmount")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "grossAmount")

    /**
     * An explicit null fails at once inside the loop, while a key that never appears is caught
     * after endObject by missingProperty; unknown keys are skipped. For example, {"grossAmount":
     * 500} fails with taxAmount reported missing.
     */
    override fun fromJson(reader: JsonReader): TicketOrderResponse.Price {
        var grossAmount: Int? = null
        var taxAmount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    grossAmount = intAdapter.fromJson(reader)
                    if (grossAmount == null) {
                        throw Util.unexpectedNull("grossAmount", "grossAmount", reader)
                    }
                }

                1 -> {
                    taxAmount = intAdapter.fromJson(reader)
                    if (taxAmount == null) {
                        throw Util.unexpectedNull("taxAmount", "taxAmount", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (grossAmount == null) {
            throw Util.missingProperty("grossAmount", "grossAmount", reader)
        }
        if (taxAmount == null) {
            throw Util.missingProperty("taxAmount", "taxAmount", reader)
        }
        return TicketOrderResponse.Price(grossAmount, taxAmount)
    }

    /**
     * The parameter is nullable to match the JsonAdapter override, but a null value is rejected
     * before anything is written. Otherwise grossAmount is written before taxAmount.
     */
    override fun toJson(writer: JsonWriter, value_: TicketOrderResponse.Price?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("grossAmount")
        intAdapter.toJson(writer, value_.grossAmount)
        writer.name("taxAmount")
        intAdapter.toJson(writer, value_.taxAmount)
        writer.endObject()
    }

    /**
     * Label naming the nested Price model.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "TicketOrderResponse.Price" + ')'
    }
}
