/*
 * Converts the refund part of a ticket's extra data to and from Ticket.ExtraData.RefundDTO. The
 * JSON is an object with one optional refundDate. The date format is left entirely to whatever
 * Date adapter the Moshi instance supplies.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import java.util.Date
import com.squareup.moshi.JsonReader

class Ticket_ExtraData_RefundDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<Ticket.ExtraData.RefundDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("refundDate")

    /**
     * Moshi has no built-in Date adapter, so the Moshi instance must have one registered for this
     * lookup to succeed.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "refundDate")

    override fun fromJson(reader: JsonReader): Ticket.ExtraData.RefundDTO {
        reader.beginObject()
        var refundDate: Date? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here. An absent key and a JSON null both leave refundDate
                // null, so {} and {"refundDate":null} read alike.
                0 -> refundDate = dateAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Ticket.ExtraData.RefundDTO(
            refundDate
        )
    }

    override fun toJson(writer: JsonWriter, value_: Ticket.ExtraData.RefundDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refundDate")
        // A null date is passed straight to dateAdapter, so how it appears in the output depends
        // on that adapter.
        dateAdapter.toJson(writer, value_.refundDate)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 48 equals the 21 + 26 + 1 characters appended.
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("Ticket.ExtraData.RefundDTO").append(')')
        }
    }
}
