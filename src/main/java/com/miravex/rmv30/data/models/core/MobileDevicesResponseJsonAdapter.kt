/*
 * Maps MobileDevicesResponse to and from a JSON object with one key, result, handing the list and
 * its entries to an adapter obtained from the Moshi instance passed in. The options and adapter
 * fields are built once per adapter and reused by every fromJson and toJson call.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader

class MobileDevicesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MobileDevicesResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of("result")

    val resultAdapter: JsonAdapter<List<MobileDevicesResponse.MobileDeviceInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
            MobileDevicesResponse.MobileDeviceInfo::class.java
        ), setOf(), "result")

    override fun fromJson(reader: JsonReader): MobileDevicesResponse? {
        reader.beginObject()
        var result: List<MobileDevicesResponse.MobileDeviceInfo>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws JsonDataException; a repeated result key simply replaces
                // the earlier list.
                0 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                // unknown property: skip its name and value
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // result is still null only when the key never appeared, as with input {}, which throws.
        return MobileDevicesResponse(result ?: throw Util.missingProperty("result", "result", reader))
    }

    override fun toJson(writer: JsonWriter, value_: MobileDevicesResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("result"); resultAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MobileDevicesResponse)"
}
