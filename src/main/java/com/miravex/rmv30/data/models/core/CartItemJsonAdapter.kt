/*
 * Reads and writes CartItem as a JSON object with two int fields. fromJson walks the object once
 * and keeps each value in a nullable local, so keys may come in any order. It builds CartItem only
 * after endObject. toJson always writes varietyKey first, then priceAreaCode.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CartItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CartItem>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("varietyKey", "priceAreaCode")

    /**
     * One Int adapter serves both fields; the name passed here only labels errors.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "varietyKey"
    )

    override fun fromJson(reader: JsonReader): CartItem {
        var varietyKey: Int? = null
        var priceAreaCode: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index into options, or -1 for an unknown name.
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull instead of leaving the field unset.
                // A repeated key overwrites the earlier value.
                0 -> varietyKey = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("varietyKey", "varietyKey", reader)
                1 -> priceAreaCode = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priceAreaCode", "priceAreaCode", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and throws missingProperty; for example
        // {"varietyKey":3} fails on priceAreaCode.
        return CartItem(
            varietyKey = varietyKey ?: throw Util.missingProperty("varietyKey", "varietyKey", reader),
            priceAreaCode = priceAreaCode ?: throw Util.missingProperty("priceAreaCode", "priceAreaCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CartItem?) {
        // Null is refused outright; callers that need nullable output wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("varietyKey")
        intAdapter.toJson(writer, value_.varietyKey)
        writer.name("priceAreaCode")
        intAdapter.toJson(writer, value_.priceAreaCode)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("CartItem").append(')')
    }
}
