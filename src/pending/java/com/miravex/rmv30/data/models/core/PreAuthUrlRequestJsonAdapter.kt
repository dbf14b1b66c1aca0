package com.miravex.rmv30.data.models.core

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6

class PreAuthUrlRequestJsonAdapter(moshi: gy3) :
    ty2<PreAuthUrlRequest>() {
    /**
     * Wire names are lowercase here, unlike the property names firstName and lastName.
     */
    val options: v03.a =
        v03.a.a("offerRef", "firstname", "lastname", "price")

    val offerRefAdapter: ty2<String> =
        moshi.f(String::class.java, setOf(), "offerRef")
    /**
     * One nullable String adapter serves both firstname and lastname.
     */
    val nameAdapter: ty2<String?> =
        moshi.f(String::class.java, setOf(), "firstName")
    /**
     * Looked up by the boxed Integer class, matching the nullable Int? field.
     */
    val priceAdapter: ty2<Int?> =
        moshi.f(Integer::class.java, setOf(), "price")

    override fun c(reader: v03): PreAuthUrlRequest? {
        var offerRef: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var price: Int? = null

        reader.b()
        while (reader.l()) {
            when (reader.j0(options)) {
                // Only offerRef rejects a JSON null; the name and price fields keep it as null.
                0 -> offerRef = offerRefAdapter.c(reader) ?: throw vs6.x("offerRef", "offerRef", reader)
                1 -> firstName = nameAdapter.c(reader)
                2 -> lastName = nameAdapter.c(reader)
                3 -> price = priceAdapter.c(reader)
                // unknown property: skip its name and value
                -1 -> { reader.u0(); reader.B0() }
            }
        }
        reader.i()

        return PreAuthUrlRequest(
            offerRef ?: throw vs6.o("offerRef", "offerRef", reader),
            firstName,
            lastName,
            price
        )
    }

    override fun k(writer: r13, value: PreAuthUrlRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.b()
        writer.n("offerRef"); offerRefAdapter.k(writer, value.offerRef)
        writer.n("firstname"); nameAdapter.k(writer, value.firstName)
        writer.n("lastname"); nameAdapter.k(writer, value.lastName)
        writer.n("price"); priceAdapter.k(writer, value.price)
        writer.k()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PreAuthUrlRequest)"
}
