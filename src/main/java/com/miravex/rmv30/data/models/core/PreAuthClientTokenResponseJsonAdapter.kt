/*
 * Maps PreAuthClientTokenResponse to and from a JSON object whose single key, clientToken, must
 * hold a non-null string. Reading skips unknown keys and throws JsonDataException when clientToken
 * is null or absent; writing emits only that key.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader

class PreAuthClientTokenResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PreAuthClientTokenResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of("clientToken")

    val clientTokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "clientToken")

    override fun fromJson(reader: JsonReader): PreAuthClientTokenResponse? {
        reader.beginObject()
        var clientToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The elvis turns a JSON null into an unexpectedNull error, keeping the non-null
                // String contract of the model.
                0 -> clientToken = clientTokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientToken", "clientToken", reader)
                // unknown property: skip its name and value
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // clientToken is null here only if the key was absent, e.g. {"other":1}, which
        // missingProperty reports.
        return PreAuthClientTokenResponse(clientToken ?: throw Util.missingProperty("clientToken", "clientToken", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PreAuthClientTokenResponse?) {
        // A null value is refused rather than written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("clientToken"); clientTokenAdapter.toJson(writer, value_.clientToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PreAuthClientTokenResponse)"
}
