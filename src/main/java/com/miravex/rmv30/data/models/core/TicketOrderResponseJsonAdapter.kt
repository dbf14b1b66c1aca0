/*
 * Converts JSON to and from TicketOrderResponse. The nested ticket object goes to the Ticket
 * adapter that Moshi provides, and the result text goes to a string adapter. Both fields are
 * nullable, so no key is required.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TicketOrderResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TicketOrderResponse?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ticket", "resultText")
    private val ticketAdapter: JsonAdapter<TicketOrderResponse.Ticket?> = moshi.adapter(TicketOrderResponse.Ticket::class.java, emptySet(), "ticket")
    private val resultTextAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "resultText")

    /**
     * Fields start as null, and a missing key or a JSON null leaves them null. Unknown keys are
     * skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): TicketOrderResponse? {
        var ticket: TicketOrderResponse.Ticket? = null
        var resultText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> ticket = ticketAdapter.fromJson(reader)
                1 -> resultText = resultTextAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return TicketOrderResponse(ticket, resultText)
    }

    /**
     * Always writes both names, passing any null value on to the delegate.
     */
    override fun toJson(writer: JsonWriter, value_: TicketOrderResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ticket")
        ticketAdapter.toJson(writer, value_.ticket)
        writer.name("resultText")
        resultTextAdapter.toJson(writer, value_.resultText)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "TicketOrderResponse" + ')'
    }
}
