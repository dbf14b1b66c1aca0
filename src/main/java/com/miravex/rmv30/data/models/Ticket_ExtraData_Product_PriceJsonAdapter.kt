package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import com.squareup.moshi.JsonReader

/**
 * Holds one required Long; a missing or null grossAmount fails parsing.
 */
class Ticket_ExtraData_Product_PriceJsonAdapter(moshi: gy3) :
    ty2<Ticket.ExtraData.Product.Price>() {
    private val options: JsonReader.Options = JsonReader.Options.of("grossAmount")

    /**
     * Requested as the primitive long type; the null check below still guards the boxed result.
     */
    private val grossAmountAdapter: ty2<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "grossAmount")

    override fun fromJson(reader: v03): Ticket.ExtraData.Product.Price {
        var grossAmount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    grossAmount = grossAmountAdapter.fromJson(reader)
                    if (grossAmount == null) {
                        throw vs6.unexpectedNull("grossAmount", "grossAmount", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Ticket.ExtraData.Product.Price(
            grossAmount ?: throw vs6.missingProperty("grossAmount", "grossAmount", reader)
        )
    }

    override fun toJson(writer: r13, value_: Ticket.ExtraData.Product.Price?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("grossAmount")
        grossAmountAdapter.toJson(writer, value_.grossAmount)
        writer.endObject()
    }

    override fun toString(): String {
        // 52 = 21 for the prefix + 30 for "Ticket.ExtraData.Product.Price" + 1 for ")".
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("Ticket.ExtraData.Product.Price").append(')')
        }
    }
}
