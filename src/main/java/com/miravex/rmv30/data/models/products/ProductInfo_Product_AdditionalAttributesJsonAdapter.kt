/*
 * Converts ProductInfo.Product.AdditionalAttributes to and from a fourteen-field JSON object. Four
 * sub-adapters from the moshi instance cover every field: one string adapter shared by the ten
 * text fields, one date adapter shared by both dates, a boolean adapter and a list-of-strings
 * adapter. fromJson gathers values into nullable locals and builds the object after the closing
 * brace, and toJson writes every field in a fixed order. Thirteen fields are mandatory and
 * non-null, while associatedProducts may be null or absent.
 */
package com.miravex.rmv30.data.models.products

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Types
import talnolor.Util
import java.util.Date
import com.squareup.moshi.JsonReader

class ProductInfo_Product_AdditionalAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<ProductInfo.Product.AdditionalAttributes>() {
    /**
     * Index positions drive the when in fromJson: 0 to 9 are the string fields, 10 is the flag, 11
     * and 12 are the dates, and 13 is associatedProducts. Reordering this list without changing
     * the branches would store values in the wrong fields.
     */
    private val options:JsonReader.Options = JsonReader.Options.of("categoryId", "categoryHeadlineDE", "categoryHeadlineEN", "categoryOrder", "groupId", "groupNameDE", "groupNameEN", "groupDescriptionDE", "groupDescriptionEN", "groupOrder", "sparPassEnabled", "availableFrom", "visibleFrom", "associatedProducts")

    /**
     * The name passed is categoryId, even though this same adapter also reads and writes the other
     * nine string fields.
     */
    private val stringAdapter:JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "categoryId")

    /**
     * Requested for primitive boolean, but typed as JsonAdapter<Boolean> so a JSON null can still
     * be detected and rejected in fromJson.
     */
    private val booleanAdapter:JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "sparPassEnabled")

    /**
     * Serves both availableFrom and visibleFrom, so whatever JSON form this adapter accepts for a
     * Date applies to both fields alike.
     */
    private val dateAdapter:JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "availableFrom")

    /**
     * Built for the parameterized type List<String>, so list elements are decoded by type as
     * strings rather than as untyped values.
     */
    private val associatedProductsAdapter:JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "associatedProducts")

    override fun fromJson(reader:JsonReader):ProductInfo.Product.AdditionalAttributes {
        var categoryId:String? = null
        var categoryHeadlineDE:String? = null
        var categoryHeadlineEN:String? = null
        var categoryOrder:String? = null
        var groupId:String? = null
        var groupNameDE:String? = null
        var groupNameEN:String? = null
        var groupDescriptionDE:String? = null
        var groupDescriptionEN:String? = null
        var groupOrder:String? = null
        var sparPassEnabled:Boolean? = null
        var availableFrom:Date? = null
        var visibleFrom:Date? = null
        var associatedProducts:List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for any mandatory field fails immediately with unexpectedNull naming
                // that field, before the rest of the object is read.
                0 -> categoryId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId", "categoryId", reader)
                1 -> categoryHeadlineDE = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryHeadlineDE", "categoryHeadlineDE", reader)
                2 -> categoryHeadlineEN = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryHeadlineEN", "categoryHeadlineEN", reader)
                3 -> categoryOrder = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryOrder", "categoryOrder", reader)
                4 -> groupId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                5 -> groupNameDE = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupNameDE", "groupNameDE", reader)
                6 -> groupNameEN = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupNameEN", "groupNameEN", reader)
                7 -> groupDescriptionDE = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupDescriptionDE", "groupDescriptionDE", reader)
                8 -> groupDescriptionEN = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupDescriptionEN", "groupDescriptionEN", reader)
                9 -> groupOrder = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupOrder", "groupOrder", reader)
                10 -> sparPassEnabled = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sparPassEnabled", "sparPassEnabled", reader)
                11 -> availableFrom = this.dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableFrom", "availableFrom", reader)
                12 -> visibleFrom = this.dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibleFrom", "visibleFrom", reader)
                // Unlike the other branches, this one has no null check: {"associatedProducts":
                // null} leaves the local null, the same result as omitting the key.
                13 -> associatedProducts = this.associatedProductsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Mandatory fields are checked in constructor argument order after the whole object is
        // consumed. For example, an object lacking both groupOrder and visibleFrom throws
        // missingProperty for groupOrder, because it comes first.
        return ProductInfo.Product.AdditionalAttributes(
            categoryId = categoryId ?: throw Util.missingProperty("categoryId", "categoryId", reader),
            categoryHeadlineDE = categoryHeadlineDE ?: throw Util.missingProperty("categoryHeadlineDE", "categoryHeadlineDE", reader),
            categoryHeadlineEN = categoryHeadlineEN ?: throw Util.missingProperty("categoryHeadlineEN", "categoryHeadlineEN", reader),
            categoryOrder = categoryOrder ?: throw Util.missingProperty("categoryOrder", "categoryOrder", reader),
            groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
            groupNameDE = groupNameDE ?: throw Util.missingProperty("groupNameDE", "groupNameDE", reader),
            groupNameEN = groupNameEN ?: throw Util.missingProperty("groupNameEN", "groupNameEN", reader),
            groupDescriptionDE = groupDescriptionDE ?: throw Util.missingProperty("groupDescriptionDE", "groupDescriptionDE", reader),
            groupDescriptionEN = groupDescriptionEN ?: throw Util.missingProperty("groupDescriptionEN", "groupDescriptionEN", reader),
            groupOrder = groupOrder ?: throw Util.missingProperty("groupOrder", "groupOrder", reader),
            sparPassEnabled = sparPassEnabled ?: throw Util.missingProperty("sparPassEnabled", "sparPassEnabled", reader),
            availableFrom = availableFrom ?: throw Util.missingProperty("availableFrom", "availableFrom", reader),
            visibleFrom = visibleFrom ?: throw Util.missingProperty("visibleFrom", "visibleFrom", reader),
            associatedProducts = associatedProducts
        )
    }

    /**
     * A null AdditionalAttributes is rejected. Only the inner associatedProducts may be null, and
     * it is handed to its adapter unchanged.
     */
    override fun toJson(writer:JsonWriter, value_:ProductInfo.Product.AdditionalAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same order as the options list. Every name is emitted,
        // including associatedProducts when its value is null.
        writer.beginObject()
        writer.name("categoryId")
        this.stringAdapter.toJson(writer, value_.categoryId)
        writer.name("categoryHeadlineDE")
        this.stringAdapter.toJson(writer, value_.categoryHeadlineDE)
        writer.name("categoryHeadlineEN")
        this.stringAdapter.toJson(writer, value_.categoryHeadlineEN)
        writer.name("categoryOrder")
        this.stringAdapter.toJson(writer, value_.categoryOrder)
        writer.name("groupId")
        this.stringAdapter.toJson(writer, value_.groupId)
        writer.name("groupNameDE")
        this.stringAdapter.toJson(writer, value_.groupNameDE)
        writer.name("groupNameEN")
        this.stringAdapter.toJson(writer, value_.groupNameEN)
        writer.name("groupDescriptionDE")
        this.stringAdapter.toJson(writer, value_.groupDescriptionDE)
        writer.name("groupDescriptionEN")
        this.stringAdapter.toJson(writer, value_.groupDescriptionEN)
        writer.name("groupOrder")
        this.stringAdapter.toJson(writer, value_.groupOrder)
        writer.name("sparPassEnabled")
        this.booleanAdapter.toJson(writer, value_.sparPassEnabled)
        writer.name("availableFrom")
        this.dateAdapter.toJson(writer, value_.availableFrom)
        writer.name("visibleFrom")
        this.dateAdapter.toJson(writer, value_.visibleFrom)
        writer.name("associatedProducts")
        this.associatedProductsAdapter.toJson(writer, value_.associatedProducts)
        writer.endObject()
    }

    /**
     * The capacity 62 only sizes the builder up front; the text is always
     * GeneratedJsonAdapter(ProductInfo.Product.AdditionalAttributes).
     */
    override fun toString():String = buildString(62) {
        append("GeneratedJsonAdapter(")
            .append("ProductInfo.Product.AdditionalAttributes")
            .append(')')
    }
}
