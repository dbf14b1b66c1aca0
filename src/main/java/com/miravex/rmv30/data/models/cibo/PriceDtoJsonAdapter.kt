/*
 * Reads and writes PriceDto as a JSON object with the keys grossAmount, taxAmount, currencyCode
 * and vat. fromJson collects each known key into a local and skips any other key. It builds the
 * DTO after the object closes and fails only if grossAmount is null or absent. toJson writes all
 * four keys in a fixed order. Each field type has its own sub-adapter, fetched once from the
 * constructor's Moshi.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PriceDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PriceDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "grossAmount", "taxAmount", "currencyCode", "vat"
    )

    /**
     * The required amount is looked up as a primitive long, while the nullable fields use boxed
     * types so that null can be returned.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "grossAmount"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "taxAmount"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "currencyCode"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "vat"
    )

    override fun fromJson(reader: JsonReader): PriceDto {
        // Inside run the reader is this, and the PriceDto built at the end becomes the return
        // value.
        return reader.run {
            var grossAmount: Long? = null
            var taxAmount: Long? = null
            var currencyCode: String? = null
            var vat: Int? = null

            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // Input {"grossAmount":1999,"vat":19} yields PriceDto(1999, null, null, 19),
                    // and a repeated key keeps its last value.
                    0 -> grossAmount = longAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("grossAmount", "grossAmount", this)
                    1 -> taxAmount = nullableLongAdapter.fromJson(this)
                    2 -> currencyCode = nullableStringAdapter.fromJson(this)
                    3 -> vat = nullableIntAdapter.fromJson(this)
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()

            PriceDto(
                grossAmount = grossAmount ?: throw Util.missingProperty("grossAmount", "grossAmount", this),
                taxAmount = taxAmount,
                currencyCode = currencyCode,
                vat = vat
            )
        }
    }

    /**
     * Null optional fields are handed to the nullable adapters unchanged rather than being left
     * out here.
     */
    override fun toJson(writer: JsonWriter, value: PriceDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        value.let {
            writer.name("grossAmount")
            longAdapter.toJson(writer, it.grossAmount)
            writer.name("taxAmount")
            nullableLongAdapter.toJson(writer, it.taxAmount)
            writer.name("currencyCode")
            nullableStringAdapter.toJson(writer, it.currencyCode)
            writer.name("vat")
            nullableIntAdapter.toJson(writer, it.vat)
        }
        writer.endObject()
    }

    /**
     * The builder is sized to the text's length, so the result is exactly that text.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(PriceDto)".length.let {
            StringBuilder(it)
        }.append("GeneratedJsonAdapter(PriceDto)").toString()
    }
}
