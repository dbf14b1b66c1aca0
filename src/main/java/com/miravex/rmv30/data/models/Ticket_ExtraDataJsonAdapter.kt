/*
 * Converts Ticket.ExtraData to and from JSON objects with six keys, passing the nested product,
 * validity, ticket holder and refund objects to their own adapters. These adapters are fetched
 * from Moshi once, in the constructor. barcodeData, controlGraphic and refundDTO may be null or
 * absent. product, validity and ticketHolder must be present and non-null: an explicit null fails
 * while reading, and an absent key fails when the object is built. Unknown keys are skipped, and
 * toJson writes all six keys in a fixed order.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader

class Ticket_ExtraDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Ticket.ExtraData>() {
    /**
     * The branch numbers 0 to 5 in fromJson are positions in this list, so reordering it means
     * reordering the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "barcodeData",
            "controlGraphic",
            "product",
            "validity",
            "ticketHolder",
            "refundDTO",
        )
    /**
     * Shared by barcodeData and controlGraphic, which both accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "barcodeData")
    private val productAdapter: JsonAdapter<Ticket.ExtraData.Product> =
        moshi.adapter(Ticket.ExtraData.Product::class.java, emptySet(), "product")
    private val validityAdapter: JsonAdapter<Ticket.ExtraData.Validity> =
        moshi.adapter(Ticket.ExtraData.Validity::class.java, emptySet(), "validity")
    /**
     * This targets the nested Ticket.ExtraData.TicketHolder type, which is separate from the
     * top-level TicketHolder handled by TicketHolderJsonAdapter.
     */
    private val ticketHolderAdapter: JsonAdapter<Ticket.ExtraData.TicketHolder> =
        moshi.adapter(Ticket.ExtraData.TicketHolder::class.java, emptySet(), "ticketHolder")
    private val nullableRefundDTOAdapter: JsonAdapter<Ticket.ExtraData.RefundDTO?> =
        moshi.adapter(Ticket.ExtraData.RefundDTO::class.java, emptySet(), "refundDTO")

    /**
     * 38 is the exact length of GeneratedJsonAdapter(Ticket.ExtraData): 21 + 16 + 1 characters.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("Ticket.ExtraData").append(')')
        }

    override fun fromJson(reader: JsonReader): Ticket.ExtraData {
        var barcodeData: String? = null
        var controlGraphic: String? = null
        var product: Ticket.ExtraData.Product? = null
        var validity: Ticket.ExtraData.Validity? = null
        var ticketHolder: Ticket.ExtraData.TicketHolder? = null
        var refundDTO: Ticket.ExtraData.RefundDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    barcodeData = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    controlGraphic = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // An explicit null for product fails here, with the reader's current path in
                    // the error.
                    product =
                        productAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("product", "product", reader)
                }
                3 -> {
                    validity =
                        validityAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("validity", "validity", reader)
                }
                4 -> {
                    ticketHolder =
                        ticketHolderAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ticketHolder", "ticketHolder", reader)
                }
                5 -> {
                    // A null or absent refundDTO leaves this null, and it is passed on without a
                    // check.
                    refundDTO = nullableRefundDTOAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Missing required keys are checked in argument order: product first, then validity, then
        // ticketHolder.
        return Ticket.ExtraData(
            barcodeData = barcodeData,
            controlGraphic = controlGraphic,
            product = product ?: throw Util.missingProperty("product", "product", reader),
            validity = validity ?: throw Util.missingProperty("validity", "validity", reader),
            ticketHolder =
                ticketHolder
                    ?: throw Util.missingProperty("ticketHolder", "ticketHolder", reader),
            refundDTO = refundDTO,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Ticket.ExtraData?,
    ) {
        // Callers that may hold null must wrap this adapter with nullSafe(), which handles null
        // before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("barcodeData")
        nullableStringAdapter.toJson(writer, value.barcodeData)
        writer.name("controlGraphic")
        nullableStringAdapter.toJson(writer, value.controlGraphic)
        writer.name("product")
        productAdapter.toJson(writer, value.product)
        writer.name("validity")
        validityAdapter.toJson(writer, value.validity)
        writer.name("ticketHolder")
        ticketHolderAdapter.toJson(writer, value.ticketHolder)
        // A null refundDTO is written as null or dropped, depending on the writer's serializeNulls
        // setting.
        writer.name("refundDTO")
        nullableRefundDTOAdapter.toJson(writer, value.refundDTO)
        writer.endObject()
    }
}
