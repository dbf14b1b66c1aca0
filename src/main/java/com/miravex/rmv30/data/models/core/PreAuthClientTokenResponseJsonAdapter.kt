package com.miravex.rmv30.data.models.core

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import com.squareup.moshi.JsonReader

class PreAuthClientTokenResponseJsonAdapter(moshi: gy3) :
    ty2<PreAuthClientTokenResponse>() {
    /**
     * Only clientToken is read; any other key reaches the -1 branch and is skipped.
     */
    val options: JsonReader.Options = JsonReader.Options.of("clientToken")

    val clientTokenAdapter: ty2<String> = moshi.adapter(String::class.java, setOf(), "clientToken")

    override fun fromJson(reader: v03): PreAuthClientTokenResponse? {
        reader.beginObject()
        var clientToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null token throws here; a missing token throws after the loop instead.
                0 -> clientToken = clientTokenAdapter.fromJson(reader) ?: throw vs6.unexpectedNull("clientToken", "clientToken", reader)
                // unknown property: skip its name and value
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return PreAuthClientTokenResponse(clientToken ?: throw vs6.missingProperty("clientToken", "clientToken", reader))
    }

    override fun toJson(writer: r13, value_: PreAuthClientTokenResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("clientToken"); clientTokenAdapter.toJson(writer, value_.clientToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PreAuthClientTokenResponse)"
}
