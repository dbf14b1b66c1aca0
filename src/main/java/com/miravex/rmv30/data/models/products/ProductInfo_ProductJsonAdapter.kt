/*
 * Converts ProductInfo.Product to and from a five-field JSON object, using sub-adapters fetched
 * once from the moshi instance at construction. fromJson collects each field into a local and
 * builds the Product only after the object closes. toJson writes the same five names in a fixed
 * order. A field that is null or absent makes reading throw instead of returning a partial
 * Product.
 */
package com.miravex.rmv30.data.models.products

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

class ProductInfo_ProductJsonAdapter(moshi: Moshi) : JsonAdapter<ProductInfo.Product>() {
    /**
     * selectName returns a name's position in this list, so the order here must match the 0 to 4
     * branches in fromJson. A name that is not in the list yields -1.
     */
    private val options:JsonReader.Options = JsonReader.Options.of("externalId", "passengerType", "numberOfPassengers", "anonymous", "additionalAttributes")

    private val externalIdAdapter:JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "externalId")

    private val passengerTypeAdapter:JsonAdapter<ProductInfo.Product.PassengerType> = moshi.adapter(ProductInfo.Product.PassengerType::class.java, emptySet(), "passengerType")

    /**
     * Requested for the primitive int type, but stored as JsonAdapter<Int> so its result can still
     * be checked against null in fromJson.
     */
    private val numberOfPassengersAdapter:JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "numberOfPassengers")

    private val anonymousAdapter:JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "anonymous")

    private val additionalAttributesAdapter:JsonAdapter<ProductInfo.Product.AdditionalAttributes> = moshi.adapter(ProductInfo.Product.AdditionalAttributes::class.java, emptySet(), "additionalAttributes")

    override fun fromJson(reader:JsonReader):ProductInfo.Product {
        // Each local stays null until its name is read, which lets the constructor call at the end
        // tell a missing field from a present one.
        var externalId:String? = null
        var passengerType:ProductInfo.Product.PassengerType? = null
        var numberOfPassengers:Int? = null
        var anonymous:Boolean? = null
        var additionalAttributes:ProductInfo.Product.AdditionalAttributes? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null is rejected here with unexpectedNull. A repeated name
                // simply overwrites the earlier value, so the last occurrence wins.
                0 -> externalId = this.externalIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId", "externalId", reader)
                1 -> passengerType = this.passengerTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passengerType", "passengerType", reader)
                2 -> numberOfPassengers = this.numberOfPassengersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfPassengers", "numberOfPassengers", reader)
                3 -> anonymous = this.anonymousAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anonymous", "anonymous", reader)
                4 -> additionalAttributes = this.additionalAttributesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("additionalAttributes", "additionalAttributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The missing-field checks run only after endObject, so an input such as
        // {"externalId":"a"} is fully consumed and then fails with missingProperty for
        // passengerType, the first absent argument.
        reader.endObject()
        return ProductInfo.Product(
            externalId = externalId ?: throw Util.missingProperty("externalId", "externalId", reader),
            passengerType = passengerType ?: throw Util.missingProperty("passengerType", "passengerType", reader),
            numberOfPassengers = numberOfPassengers ?: throw Util.missingProperty("numberOfPassengers", "numberOfPassengers", reader),
            anonymous = anonymous ?: throw Util.missingProperty("anonymous", "anonymous", reader),
            additionalAttributes = additionalAttributes ?: throw Util.missingProperty("additionalAttributes", "additionalAttributes", reader)
        )
    }

    /**
     * A null Product is rejected outright, so callers that need null output must wrap this adapter
     * with nullSafe.
     */
    override fun toJson(writer:JsonWriter, value_:ProductInfo.Product?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("externalId")
        this.externalIdAdapter.toJson(writer, value_.externalId)
        writer.name("passengerType")
        this.passengerTypeAdapter.toJson(writer, value_.passengerType)
        writer.name("numberOfPassengers")
        this.numberOfPassengersAdapter.toJson(writer, value_.numberOfPassengers)
        writer.name("anonymous")
        this.anonymousAdapter.toJson(writer, value_.anonymous)
        writer.name("additionalAttributes")
        this.additionalAttributesAdapter.toJson(writer, value_.additionalAttributes)
        writer.endObject()
    }

    /**
     * The 41 only presizes the builder; the result is always
     * GeneratedJsonAdapter(ProductInfo.Product).
     */
    override fun toString():String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ProductInfo.Product").append(')')
    }
}
