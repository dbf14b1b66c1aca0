package com.miravex.rmv30.data.models.core

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import talnolor.zm6
import com.squareup.moshi.JsonReader

class MobileDevicesResponseJsonAdapter(moshi: gy3) :
    ty2<MobileDevicesResponse>() {
    /**
     * Positions in this list are the indexes matched below, so reorder both together.
     */
    val options: JsonReader.Options = JsonReader.Options.of("result")

    val resultAdapter: ty2<List<MobileDevicesResponse.MobileDeviceInfo>> =
        moshi.adapter(
            zm6.newParameterizedType(
                List::class.java,
            MobileDevicesResponse.MobileDeviceInfo::class.java
        ), setOf(), "result")

    override fun fromJson(reader: v03): MobileDevicesResponse? {
        reader.beginObject()
        var result: List<MobileDevicesResponse.MobileDeviceInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for result throws here rather than building a response with no
                // list.
                0 -> result = resultAdapter.fromJson(reader) ?: throw vs6.unexpectedNull("result", "result", reader)
                // unknown property: skip its name and value
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Still null after the loop means the result key never appeared, which also throws.
        return MobileDevicesResponse(result ?: throw vs6.missingProperty("result", "result", reader))
    }

    override fun toJson(writer: r13, value_: MobileDevicesResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("result"); resultAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MobileDevicesResponse)"
}
