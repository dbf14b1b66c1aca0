package com.miravex.rmv30.data.models.products

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import talnolor.zm6

/**
 * Reads and writes Product.RMVAdditionalProperties. priceCategoryPrint, groupId and
 * sparPassEnabled are required; the other fields may be absent or null.
 */
internal class Product_RMVAdditionalPropertiesJsonAdapter(moshi: gy3) : ty2<Product.RMVAdditionalProperties>() {

    private val stringAdapter: ty2<String> = moshi.f(String::class.java, setOf(), "priceCategoryPrint")
    private val nullableStringAdapter: ty2<String?> = moshi.f(String::class.java, setOf(), "associatedProduct")
    private val stringListAdapter: ty2<List<String>?> = moshi.f(zm6.j(List::class.java, String::class.java), setOf(), "prepaidTypes")
    private val booleanAdapter: ty2<Boolean> = moshi.f(java.lang.Boolean.TYPE, setOf(), "sparPassEnabled")

    /**
     * Each name's position here is its branch number in c, so reordering or inserting names must
     * be matched in the when below.
     */
    private val options = v03.a.a(
        "priceCategoryPrint", "groupId", "associatedProduct", "validZones", "prepaidTypes", "sparPassEnabled",
        "termsAndConditionsPurchaseDE", "termsAndConditionsPurchaseEN"
    )

    override fun c(reader: v03): Product.RMVAdditionalProperties {
        reader.b()
        var priceCategoryPrint: String? = null
        var groupId: String? = null
        var associatedProduct: String? = null
        var validZones: String? = null
        var prepaidTypes: List<String>? = null
        var sparPassEnabled: Boolean? = null
        var termsAndConditionsPurchaseDE: String? = null
        var termsAndConditionsPurchaseEN: String? = null
        while (reader.l()) {
            when (reader.j0(options)) {
                -1 -> {
                    // Unknown names are skipped together with their value, so extra keys do not
                    // fail the read.
                    reader.u0()
                    reader.B0()
                }
                0 -> {
                    // An explicit null for a required field fails here, while a missing one fails
                    // only after the object ends. A repeated key keeps its last value.
                    priceCategoryPrint = stringAdapter.c(reader) ?: throw vs6.x("priceCategoryPrint", "priceCategoryPrint", reader)
                }
                1 -> {
                    groupId = stringAdapter.c(reader) ?: throw vs6.x("groupId", "groupId", reader)
                }
                2 -> associatedProduct = nullableStringAdapter.c(reader)
                3 -> validZones = nullableStringAdapter.c(reader)
                4 -> prepaidTypes = stringListAdapter.c(reader)
                5 -> sparPassEnabled = booleanAdapter.c(reader) ?: throw vs6.x("sparPassEnabled", "sparPassEnabled", reader)
                6 -> termsAndConditionsPurchaseDE = nullableStringAdapter.c(reader)
                7 -> termsAndConditionsPurchaseEN = nullableStringAdapter.c(reader)
            }
        }
        reader.i()
        // A required field still null at this point never appeared in the input.
        return Product.RMVAdditionalProperties(
            priceCategoryPrint = priceCategoryPrint ?: throw vs6.o("priceCategoryPrint", "priceCategoryPrint", reader),
            groupId = groupId ?: throw vs6.o("groupId", "groupId", reader),
            associatedProduct = associatedProduct,
            validZones = validZones,
            prepaidTypes = prepaidTypes,
            sparPassEnabled = sparPassEnabled ?: throw vs6.o("sparPassEnabled", "sparPassEnabled", reader),
            termsAndConditionsPurchaseDE = termsAndConditionsPurchaseDE,
            termsAndConditionsPurchaseEN = termsAndConditionsPurchaseEN
        )
    }

    /**
     * Keys are written in the same order as options, and null values of optional fields are still
     * passed to the writer.
     */
    override fun k(writer: r13, value_: Product.RMVAdditionalProperties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.n("priceCategoryPrint")
        stringAdapter.k(writer, value_.priceCategoryPrint)
        writer.n("groupId")
        stringAdapter.k(writer, value_.groupId)
        writer.n("associatedProduct")
        nullableStringAdapter.k(writer, value_.associatedProduct)
        writer.n("validZones")
        nullableStringAdapter.k(writer, value_.validZones)
        writer.n("prepaidTypes")
        stringListAdapter.k(writer, value_.prepaidTypes)
        writer.n("sparPassEnabled")
        booleanAdapter.k(writer, value_.sparPassEnabled)
        writer.n("termsAndConditionsPurchaseDE")
        nullableStringAdapter.k(writer, value_.termsAndConditionsPurchaseDE)
        writer.n("termsAndConditionsPurchaseEN")
        nullableStringAdapter.k(writer, value_.termsAndConditionsPurchaseEN)
        writer.k()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Product.RMVAdditionalProperties" + ')'
    }
}
