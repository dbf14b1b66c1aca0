/*
 * Reads and writes a JSON object holding a single content array of tickets. Each element is handed
 * to whatever adapter Moshi resolves for Ticket. Other keys are skipped on input.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader

class TicketListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TicketListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    /**
     * The type is built with Types.newParameterizedType because a List<Ticket> class literal
     * cannot carry its element type.
     */
    private val listOfTicketAdapter: JsonAdapter<List<Ticket>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Ticket::class.java),
            emptySet(),
            "content",
        )

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("TicketListResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): TicketListResponse {
        var content: List<Ticket>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    content = listOfTicketAdapter.fromJson(reader)
                    // An empty array gives an empty list, which is accepted. An explicit null is
                    // rejected here, and an absent key after the loop.
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }
            }
        }
        reader.endObject()
        return TicketListResponse(
            content = content ?: throw Util.missingProperty("content", "content", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: TicketListResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("content")
        // The list adapter writes each element through the Ticket adapter, in list order.
        listOfTicketAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
