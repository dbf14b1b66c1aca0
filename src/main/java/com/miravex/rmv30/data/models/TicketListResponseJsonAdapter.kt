package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import talnolor.zm6
import com.squareup.moshi.JsonReader

/**
 * Wraps a required list of tickets. Each element goes through the list adapter, which the moshi
 * instance resolves for Ticket.
 */
class TicketListResponseJsonAdapter(
    moshi: gy3,
) : ty2<TicketListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")
    private val listOfTicketAdapter: ty2<List<Ticket>> =
        moshi.adapter(
            zm6.newParameterizedType(List::class.java, Ticket::class.java),
            emptySet(),
            "content",
        )

    /**
     * Capacity 40 is 21 for "GeneratedJsonAdapter(", 18 for "TicketListResponse" and 1 for ')'.
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("TicketListResponse").append(')')
        }

    /**
     * An empty content array is accepted. Only a null or a missing content key fails.
     */
    override fun fromJson(reader: v03): TicketListResponse {
        var content: List<Ticket>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null here throws at once, before any later keys are read.
                0 -> {
                    content = listOfTicketAdapter.fromJson(reader)
                    if (content == null) {
                        throw vs6.unexpectedNull("content", "content", reader)
                    }
                }
            }
        }
        reader.endObject()
        return TicketListResponse(
            content = content ?: throw vs6.missingProperty("content", "content", reader),
        )
    }

    override fun toJson(
        writer: r13,
        value: TicketListResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("content")
        listOfTicketAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
