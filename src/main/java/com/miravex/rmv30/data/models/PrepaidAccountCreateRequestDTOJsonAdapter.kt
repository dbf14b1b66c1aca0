/*
 * Converts a PrepaidAccountCreateRequestDTO to and from a JSON object with the keys mandantId,
 * channelId, externalCustomerId and prepaidId, using Moshi. Reading stores each recognised value
 * in a nullable local while walking the object once. The DTO is built only after the object
 * closes, so every key must be present with a non-null value. Writing emits the same four keys in
 * a fixed order through the shared Int and String adapters.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrepaidAccountCreateRequestDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrepaidAccountCreateRequestDTO>() {
    /**
     * selectName returns a key's position in this list, so this order must match the 0 to 3
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mandantId", "channelId",
        "externalCustomerId", "prepaidId")

    /**
     * One Int adapter is reused for mandantId, channelId and prepaidId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "mandantId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "externalCustomerId")

    override fun fromJson(reader: JsonReader): PrepaidAccountCreateRequestDTO {
        var mandantId: Int? = null
        var channelId: Int? = null
        var externalCustomerId: String? = null
        var prepaidId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last one wins. An explicit JSON
            // null fails at once rather than being treated as absent.
            when (reader.selectName(options)) {
                0 -> mandantId = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("mandantId", "mandantId", reader)
                1 -> channelId = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("channelId", "channelId", reader)
                2 -> externalCustomerId = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("externalCustomerId", "externalCustomerId", reader)
                3 -> prepaidId = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("prepaidId", "prepaidId", reader)
                -1 -> {
                    // selectName does not consume an unknown name, so the name is skipped before
                    // its value to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only here, after the whole object is read. For example,
        // {"mandantId":1,"channelId":2,"prepaidId":3} fails on externalCustomerId.
        return PrepaidAccountCreateRequestDTO(
            mandantId = mandantId ?: throw Util.missingProperty("mandantId",
                "mandantId", reader),
            channelId = channelId ?: throw Util.missingProperty("channelId",
                "channelId", reader),
            externalCustomerId = externalCustomerId ?: throw Util.missingProperty(
                "externalCustomerId", "externalCustomerId", reader),
            prepaidId = prepaidId ?: throw Util.missingProperty("prepaidId",
                "prepaidId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PrepaidAccountCreateRequestDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mandantId")
        intAdapter.toJson(writer, value.mandantId)
        writer.name("channelId")
        intAdapter.toJson(writer, value.channelId)
        writer.name("externalCustomerId")
        stringAdapter.toJson(writer, value.externalCustomerId)
        writer.name("prepaidId")
        intAdapter.toJson(writer, value.prepaidId)
        writer.endObject()
    }

    /**
     * The capacity 52 equals the result's length: 21 characters for the prefix, 30 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("PrepaidAccountCreateRequestDTO")
            .append(')')
    }
}
