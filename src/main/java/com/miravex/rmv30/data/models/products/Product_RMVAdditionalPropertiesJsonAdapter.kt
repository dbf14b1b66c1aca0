/*
 * Reads and writes a Product.RMVAdditionalProperties as a JSON object through Moshi. It uses one
 * delegate adapter per value type, each fetched once in the constructor and shared by fromJson and
 * toJson. fromJson walks the object's names against the options table, holds each known value in a
 * local and skips unknown names. Only after endObject does it check that priceCategoryPrint,
 * groupId and sparPassEnabled appeared. toJson writes all eight names in a fixed order, including
 * the nullable ones.
 */
package com.miravex.rmv30.data.models.products

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader

internal class Product_RMVAdditionalPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<Product.RMVAdditionalProperties>() {

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "priceCategoryPrint")
    /**
     * Serves associatedProduct, validZones and both terms fields, so any of them may be JSON null
     * or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "associatedProduct")
    private val stringListAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(), "prepaidTypes")
    /**
     * Uses the primitive boolean type; a JSON null for sparPassEnabled becomes an error in
     * fromJson, not a default false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, setOf(), "sparPassEnabled")

    /**
     * selectName returns the index of the matched name, and fromJson's branches 0 to 7 depend on
     * this order, so adding or reordering names means updating both.
     */
    private val options = JsonReader.Options.of(
        "priceCategoryPrint", "groupId", "associatedProduct", "validZones", "prepaidTypes", "sparPassEnabled",
        "termsAndConditionsPurchaseDE", "termsAndConditionsPurchaseEN"
    )

    override fun fromJson(reader: JsonReader): Product.RMVAdditionalProperties {
        reader.beginObject()
        // Each field starts null, so after the loop null means the name never appeared; for
        // required fields that turns into a missingProperty error.
        var priceCategoryPrint: String? = null
        var groupId: String? = null
        var associatedProduct: String? = null
        var validZones: String? = null
        var prepaidTypes: List<String>? = null
        var sparPassEnabled: Boolean? = null
        var termsAndConditionsPurchaseDE: String? = null
        var termsAndConditionsPurchaseEN: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name and its whole
                    // value, nested content included, must be skipped before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, which is a different
                    // error from the field being absent, caught after the loop.
                    priceCategoryPrint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceCategoryPrint", "priceCategoryPrint", reader)
                }
                1 -> {
                    groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                }
                // Optional strings end up null both when absent and when sent as null, so the two
                // cases can't be told apart later.
                2 -> associatedProduct = nullableStringAdapter.fromJson(reader)
                3 -> validZones = nullableStringAdapter.fromJson(reader)
                4 -> prepaidTypes = stringListAdapter.fromJson(reader)
                5 -> sparPassEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sparPassEnabled", "sparPassEnabled", reader)
                6 -> termsAndConditionsPurchaseDE = nullableStringAdapter.fromJson(reader)
                7 -> termsAndConditionsPurchaseEN = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"groupId":"g","sparPassEnabled":true} passes the loop but throws
        // missingProperty for priceCategoryPrint here.
        return Product.RMVAdditionalProperties(
            priceCategoryPrint = priceCategoryPrint ?: throw Util.missingProperty("priceCategoryPrint", "priceCategoryPrint", reader),
            groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
            associatedProduct = associatedProduct,
            validZones = validZones,
            prepaidTypes = prepaidTypes,
            sparPassEnabled = sparPassEnabled ?: throw Util.missingProperty("sparPassEnabled", "sparPassEnabled", reader),
            termsAndConditionsPurchaseDE = termsAndConditionsPurchaseDE,
            termsAndConditionsPurchaseEN = termsAndConditionsPurchaseEN
        )
    }

    override fun toJson(writer: JsonWriter, value_: Product.RMVAdditionalProperties?) {
        // A null value can't be written as an object; callers needing null output must wrap the
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("priceCategoryPrint")
        stringAdapter.toJson(writer, value_.priceCategoryPrint)
        writer.name("groupId")
        stringAdapter.toJson(writer, value_.groupId)
        writer.name("associatedProduct")
        nullableStringAdapter.toJson(writer, value_.associatedProduct)
        writer.name("validZones")
        nullableStringAdapter.toJson(writer, value_.validZones)
        writer.name("prepaidTypes")
        stringListAdapter.toJson(writer, value_.prepaidTypes)
        writer.name("sparPassEnabled")
        booleanAdapter.toJson(writer, value_.sparPassEnabled)
        writer.name("termsAndConditionsPurchaseDE")
        nullableStringAdapter.toJson(writer, value_.termsAndConditionsPurchaseDE)
        writer.name("termsAndConditionsPurchaseEN")
        nullableStringAdapter.toJson(writer, value_.termsAndConditionsPurchaseEN)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Product.RMVAdditionalProperties" + ')'
    }
}
