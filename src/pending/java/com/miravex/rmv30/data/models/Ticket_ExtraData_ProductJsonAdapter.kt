package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import talnolor.zm6

/**
 * Maps JSON to Ticket.ExtraData.Product and back. Nine fields are required and non-null; only
 * validZones may be absent or null.
 */
class Ticket_ExtraData_ProductJsonAdapter(moshi: gy3) :
    ty2<Ticket.ExtraData.Product>() {
    /**
     * Each name's position here is its branch number in c, so priceText is 0 and validZones is 9;
     * reordering names means renumbering the when branches.
     */
    private val options: v03.a = v03.a.a("priceText", "price", "productId",
        "productName", "termsAndConditions", "route", "fkvpName", "tariffInfo", "tariffInfoShort",
        "validZones")

    /**
     * This one string adapter serves all eight string fields, not only priceText.
     */
    private val stringAdapter: ty2<String> = moshi.f(String::class.java, lm5.d(),
        "priceText")

    private val priceAdapter: ty2<Ticket.ExtraData.Product.Price> =
        moshi.f(Ticket.ExtraData.Product.Price::class.java, lm5.d(), "price")

    private val routeAdapter: ty2<Ticket.ExtraData.Product.Route> =
        moshi.f(Ticket.ExtraData.Product.Route::class.java, lm5.d(), "route")

    private val validZonesAdapter: ty2<List<Int>?> =
        moshi.f(zm6.j(List::class.java, Integer::class.java), lm5.d(),
            "validZones")

    override fun c(reader: v03): Ticket.ExtraData.Product {
        reader.b()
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
        while (reader.l()) {
            when (reader.j0(options)) {
                0 -> {
                    // A key present with a null value is rejected right here, before any later
                    // keys are read.
                    priceText = stringAdapter.c(reader)
                    if (priceText == null) {
                        throw vs6.x("priceText", "priceText", reader)
                    }
                }
                1 -> {
                    price = priceAdapter.c(reader)
                    if (price == null) {
                        throw vs6.x("price", "price", reader)
                    }
                }
                2 -> {
                    productId = stringAdapter.c(reader)
                    if (productId == null) {
                        throw vs6.x("productId", "productId", reader)
                    }
                }
                3 -> {
                    productName = stringAdapter.c(reader)
                    if (productName == null) {
                        throw vs6.x("productName", "productName", reader)
                    }
                }
                4 -> {
                    termsAndConditions = stringAdapter.c(reader)
                    if (termsAndConditions == null) {
                        throw vs6.x("termsAndConditions", "termsAndConditions", reader)
                    }
                }
                5 -> {
                    route = routeAdapter.c(reader)
                    if (route == null) {
                        throw vs6.x("route", "route", reader)
                    }
                }
                6 -> {
                    fkvpName = stringAdapter.c(reader)
                    if (fkvpName == null) {
                        throw vs6.x("fkvpName", "fkvpName", reader)
                    }
                }
                7 -> {
                    tariffInfo = stringAdapter.c(reader)
                    if (tariffInfo == null) {
                        throw vs6.x("tariffInfo", "tariffInfo", reader)
                    }
                }
                8 -> {
                    tariffInfoShort = stringAdapter.c(reader)
                    if (tariffInfoShort == null) {
                        throw vs6.x("tariffInfoShort", "tariffInfoShort", reader)
                    }
                }
                // No null check here, so an explicit null and a missing key both leave validZones
                // null in the result.
                9 -> validZones = validZonesAdapter.c(reader)
                -1 -> {
                    // No field is assigned in this branch, so whatever it consumes is dropped from
                    // the result.
                    reader.u0()
                    reader.B0()
                }
            }
        }
        reader.i()
        // A required key that never appeared is rejected here; missing keys are checked in
        // argument order, priceText first.
        return Ticket.ExtraData.Product(
            priceText ?: throw vs6.o("priceText", "priceText", reader),
            price ?: throw vs6.o("price", "price", reader),
            productId ?: throw vs6.o("productId", "productId", reader),
            productName ?: throw vs6.o("productName", "productName", reader),
            termsAndConditions ?: throw vs6.o("termsAndConditions",
                "termsAndConditions", reader),
            route ?: throw vs6.o("route", "route", reader),
            fkvpName ?: throw vs6.o("fkvpName", "fkvpName", reader),
            tariffInfo ?: throw vs6.o("tariffInfo", "tariffInfo", reader),
            tariffInfoShort ?: throw vs6.o("tariffInfoShort", "tariffInfoShort",
                reader),
            validZones
        )
    }

    override fun k(writer: r13, value_: Ticket.ExtraData.Product?) {
        // Only non-null values are accepted; a nullable Product property must wrap this adapter as
        // the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        // Keys are written in the same order as options, and validZones is always written, even
        // when null.
        writer.n("priceText")
        stringAdapter.k(writer, value_.priceText)
        writer.n("price")
        priceAdapter.k(writer, value_.price)
        writer.n("productId")
        stringAdapter.k(writer, value_.productId)
        writer.n("productName")
        stringAdapter.k(writer, value_.productName)
        writer.n("termsAndConditions")
        stringAdapter.k(writer, value_.termsAndConditions)
        writer.n("route")
        routeAdapter.k(writer, value_.route)
        writer.n("fkvpName")
        stringAdapter.k(writer, value_.fkvpName)
        writer.n("tariffInfo")
        stringAdapter.k(writer, value_.tariffInfo)
        writer.n("tariffInfoShort")
        stringAdapter.k(writer, value_.tariffInfoShort)
        writer.n("validZones")
        validZonesAdapter.k(writer, value_.validZones)
        writer.k()
    }

    override fun toString(): String {
        // Capacity 46 is the exact length: 21 for "GeneratedJsonAdapter(", 24 for the class name,
        // 1 for ")".
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("Ticket.ExtraData.Product").append(')')
        }
    }
}
