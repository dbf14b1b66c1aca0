/*
 * Maps PreAuthUrlRequest to and from JSON, pairing the properties firstName and lastName with the
 * keys firstname and lastname. One nullable string adapter serves both names, while offerRef must
 * be present and non-null. Reading accepts keys in any order and ignores unknown ones; writing
 * emits all four keys every time, nulls included.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader

class PreAuthUrlRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<PreAuthUrlRequest>() {
    /**
     * Option order fixes the indexes selectName returns: 0 offerRef, 1 firstname, 2 lastname, 3
     * price; reordering this list requires reordering the when branches.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("offerRef", "firstname", "lastname", "price")

    val offerRefAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "offerRef")
    val nameAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "firstName")
    /**
     * The boxed Integer class matches the nullable Int? property.
     */
    val priceAdapter: JsonAdapter<Int?> =
        moshi.adapter(Integer::class.java, setOf(), "price")

    override fun fromJson(reader: JsonReader): PreAuthUrlRequest? {
        var offerRef: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var price: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> offerRef = offerRefAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerRef", "offerRef", reader)
                // firstname and lastname share nameAdapter since both are nullable strings; a JSON
                // null leaves the field null without error.
                1 -> firstName = nameAdapter.fromJson(reader)
                2 -> lastName = nameAdapter.fromJson(reader)
                3 -> price = priceAdapter.fromJson(reader)
                // unknown property: skip its name and value
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Example: {"offerRef":"a","price":5} gives null names and price 5; omitting offerRef
        // throws missingProperty.
        return PreAuthUrlRequest(
            offerRef ?: throw Util.missingProperty("offerRef", "offerRef", reader),
            firstName,
            lastName,
            price
        )
    }

    override fun toJson(writer: JsonWriter, value: PreAuthUrlRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("offerRef"); offerRefAdapter.toJson(writer, value.offerRef)
        writer.name("firstname"); nameAdapter.toJson(writer, value.firstName)
        writer.name("lastname"); nameAdapter.toJson(writer, value.lastName)
        writer.name("price"); priceAdapter.toJson(writer, value.price)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PreAuthUrlRequest)"
}
