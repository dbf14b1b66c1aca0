/*
 * Converts the product object inside a ticket's extra data between JSON and
 * Ticket.ExtraData.Product. The price, the route and the zone list go to adapters fetched once
 * from the Moshi instance given to the constructor. fromJson reads keys in any order into local
 * nullable slots and builds the product only after the object closes. A required key that is
 * absent or explicitly null therefore ends in an exception that carries the reader's path. toJson
 * writes all ten keys in one fixed order, and the adapter keeps no mutable state of its own.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader

class Ticket_ExtraData_ProductJsonAdapter(moshi: Moshi) :
    JsonAdapter<Ticket.ExtraData.Product>() {
    /**
     * Pre-encoded key names: selectName returns a key's index in this list, so priceText is 0 and
     * validZones is 9. The when branches in fromJson depend on these positions, so adding or
     * reordering a key means renumbering them too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("priceText", "price", "productId",
        "productName", "termsAndConditions", "route", "fkvpName", "tariffInfo", "tariffInfoShort",
        "validZones")

    /**
     * One String adapter is shared by all seven text properties, even though it is fetched under
     * the name priceText.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "priceText")

    private val priceAdapter: JsonAdapter<Ticket.ExtraData.Product.Price> =
        moshi.adapter(Ticket.ExtraData.Product.Price::class.java, emptySet(), "price")

    private val routeAdapter: JsonAdapter<Ticket.ExtraData.Product.Route> =
        moshi.adapter(Ticket.ExtraData.Product.Route::class.java, emptySet(), "route")

    /**
     * List with element type Integer describes the JSON array of zone numbers. The declared type
     * admits null, to match the optional validZones property.
     */
    private val validZonesAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Integer::class.java), emptySet(),
            "validZones")

    override fun fromJson(reader: JsonReader): Ticket.ExtraData.Product {
        reader.beginObject()
        var priceText: String? = null
        var price: Ticket.ExtraData.Product.Price? = null
        var productId: String? = null
        var productName: String? = null
        var termsAndConditions: String? = null
        var route: Ticket.ExtraData.Product.Route? = null
        var fkvpName: String? = null
        var tariffInfo: String? = null
        var tariffInfoShort: String? = null
        var validZones: List<Int>? = null
        // Loops until the object's closing brace. A key repeated in the input overwrites the
        // earlier value, so two productId entries keep the second.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    priceText = stringAdapter.fromJson(reader)
                    // A present key whose value is JSON null is rejected at once, before the rest
                    // of the object is read. It is not left for the construction step below.
                    if (priceText == null) {
                        throw Util.unexpectedNull("priceText", "priceText", reader)
                    }
                }
                1 -> {
                    price = priceAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }
                2 -> {
                    productId = stringAdapter.fromJson(reader)
                    if (productId == null) {
                        throw Util.unexpectedNull("productId", "productId", reader)
                    }
                }
                3 -> {
                    productName = stringAdapter.fromJson(reader)
                    if (productName == null) {
                        throw Util.unexpectedNull("productName", "productName", reader)
                    }
                }
                4 -> {
                    termsAndConditions = stringAdapter.fromJson(reader)
                    if (termsAndConditions == null) {
                        throw Util.unexpectedNull("termsAndConditions", "termsAndConditions", reader)
                    }
                }
                5 -> {
                    route = routeAdapter.fromJson(reader)
                    if (route == null) {
                        throw Util.unexpectedNull("route", "route", reader)
                    }
                }
                6 -> {
                    fkvpName = stringAdapter.fromJson(reader)
                    if (fkvpName == null) {
                        throw Util.unexpectedNull("fkvpName", "fkvpName", reader)
                    }
                }
                7 -> {
                    tariffInfo = stringAdapter.fromJson(reader)
                    if (tariffInfo == null) {
                        throw Util.unexpectedNull("tariffInfo", "tariffInfo", reader)
                    }
                }
                8 -> {
                    tariffInfoShort = stringAdapter.fromJson(reader)
                    if (tariffInfoShort == null) {
                        throw Util.unexpectedNull("tariffInfoShort", "tariffInfoShort", reader)
                    }
                }
                // validZones is the only optional property. A null value or a missing key leaves
                // it null, and no exception follows.
                9 -> validZones = validZonesAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key (index -1) needs both its name and its value consumed.
                    // Otherwise the next hasNext or selectName call would land on the leftover
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are only detected here, after endObject, so the error's path
        // points at the end of the product object. The elvis checks run in argument order, so if
        // priceText and price are both absent, the priceText error is the one raised.
        return Ticket.ExtraData.Product(
            priceText ?: throw Util.missingProperty("priceText", "priceText", reader),
            price ?: throw Util.missingProperty("price", "price", reader),
            productId ?: throw Util.missingProperty("productId", "productId", reader),
            productName ?: throw Util.missingProperty("productName", "productName", reader),
            termsAndConditions ?: throw Util.missingProperty("termsAndConditions",
                "termsAndConditions", reader),
            route ?: throw Util.missingProperty("route", "route", reader),
            fkvpName ?: throw Util.missingProperty("fkvpName", "fkvpName", reader),
            tariffInfo ?: throw Util.missingProperty("tariffInfo", "tariffInfo", reader),
            tariffInfoShort ?: throw Util.missingProperty("tariffInfoShort", "tariffInfoShort",
                reader),
            validZones
        )
    }

    override fun toJson(writer: JsonWriter, value_: Ticket.ExtraData.Product?) {
        // A null product is refused rather than written as JSON null. Callers holding nullable
        // products need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("priceText")
        stringAdapter.toJson(writer, value_.priceText)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("productId")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("productName")
        stringAdapter.toJson(writer, value_.productName)
        writer.name("termsAndConditions")
        stringAdapter.toJson(writer, value_.termsAndConditions)
        writer.name("route")
        routeAdapter.toJson(writer, value_.route)
        writer.name("fkvpName")
        stringAdapter.toJson(writer, value_.fkvpName)
        writer.name("tariffInfo")
        stringAdapter.toJson(writer, value_.tariffInfo)
        writer.name("tariffInfoShort")
        stringAdapter.toJson(writer, value_.tariffInfoShort)
        // The validZones key is always emitted, even when the list is null. The value is handed to
        // validZonesAdapter as is.
        writer.name("validZones")
        validZonesAdapter.toJson(writer, value_.validZones)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 46 equals the 21 + 24 + 1 characters appended, so the builder never has
        // to grow.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("Ticket.ExtraData.Product").append(')')
        }
    }
}
