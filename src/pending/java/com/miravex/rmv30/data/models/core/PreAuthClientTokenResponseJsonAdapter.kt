package com.miravex.rmv30.data.models.core

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6

class PreAuthClientTokenResponseJsonAdapter(moshi: gy3) :
    ty2<PreAuthClientTokenResponse>() {
    /**
     * Only clientToken is read; any other key reaches the -1 branch and is skipped.
     */
    val options: v03.a = v03.a.a("clientToken")

    val clientTokenAdapter: ty2<String> = moshi.f(String::class.java, setOf(), "clientToken")

    override fun c(reader: v03): PreAuthClientTokenResponse? {
        reader.b()
        var clientToken: String? = null
        while (reader.l()) {
            when (reader.j0(options)) {
                // A JSON null token throws here; a missing token throws after the loop instead.
                0 -> clientToken = clientTokenAdapter.c(reader) ?: throw vs6.x("clientToken", "clientToken", reader)
                // unknown property: skip its name and value
                -1 -> { reader.u0(); reader.B0() }
            }
        }
        reader.i()
        return PreAuthClientTokenResponse(clientToken ?: throw vs6.o("clientToken", "clientToken", reader))
    }

    override fun k(writer: r13, value_: PreAuthClientTokenResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.b()
        writer.n("clientToken"); clientTokenAdapter.k(writer, value_.clientToken)
        writer.k()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PreAuthClientTokenResponse)"
}
