package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6

class Ticket_ExtraDataJsonAdapter(
    moshi: gy3,
) : ty2<Ticket.ExtraData>() {
    /**
     * Indices in this list must match the numbered branches below.
     */
    private val options: v03.a =
        v03.a.a(
            "barcodeData",
            "controlGraphic",
            "product",
            "validity",
            "ticketHolder",
            "refundDTO",
        )
    /**
     * One nullable adapter serves both barcodeData and controlGraphic. The label only names the
     * first field.
     */
    private val nullableStringAdapter: ty2<String?> =
        moshi.f(String::class.java, lm5.d(), "barcodeData")
    private val productAdapter: ty2<Ticket.ExtraData.Product> =
        moshi.f(Ticket.ExtraData.Product::class.java, lm5.d(), "product")
    private val validityAdapter: ty2<Ticket.ExtraData.Validity> =
        moshi.f(Ticket.ExtraData.Validity::class.java, lm5.d(), "validity")
    /**
     * This is the nested Ticket.ExtraData.TicketHolder type, not the TicketHolder class parsed by
     * TicketHolderJsonAdapter.
     */
    private val ticketHolderAdapter: ty2<Ticket.ExtraData.TicketHolder> =
        moshi.f(Ticket.ExtraData.TicketHolder::class.java, lm5.d(), "ticketHolder")
    private val nullableRefundDTOAdapter: ty2<Ticket.ExtraData.RefundDTO?> =
        moshi.f(Ticket.ExtraData.RefundDTO::class.java, lm5.d(), "refundDTO")

    /**
     * Capacity 38 is "GeneratedJsonAdapter(" (21) + "Ticket.ExtraData" (16) + ')' (1).
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("Ticket.ExtraData").append(')')
        }

    /**
     * product, validity and ticketHolder are required: a null fails while reading and a missing
     * key fails at construction. The barcode, graphic and refund fields may be null or absent.
     */
    override fun c(reader: v03): Ticket.ExtraData {
        var barcodeData: String? = null
        var controlGraphic: String? = null
        var product: Ticket.ExtraData.Product? = null
        var validity: Ticket.ExtraData.Validity? = null
        var ticketHolder: Ticket.ExtraData.TicketHolder? = null
        var refundDTO: Ticket.ExtraData.RefundDTO? = null
        reader.b()
        while (reader.l()) {
            when (reader.j0(options)) {
                -1 -> {
                    reader.u0()
                    reader.B0()
                }
                0 -> {
                    barcodeData = nullableStringAdapter.c(reader)
                }
                1 -> {
                    controlGraphic = nullableStringAdapter.c(reader)
                }
                2 -> {
                    product =
                        productAdapter.c(reader)
                            ?: throw vs6.x("product", "product", reader)
                }
                3 -> {
                    validity =
                        validityAdapter.c(reader)
                            ?: throw vs6.x("validity", "validity", reader)
                }
                4 -> {
                    ticketHolder =
                        ticketHolderAdapter.c(reader)
                            ?: throw vs6.x("ticketHolder", "ticketHolder", reader)
                }
                5 -> {
                    refundDTO = nullableRefundDTOAdapter.c(reader)
                }
            }
        }
        reader.i()
        return Ticket.ExtraData(
            barcodeData = barcodeData,
            controlGraphic = controlGraphic,
            product = product ?: throw vs6.o("product", "product", reader),
            validity = validity ?: throw vs6.o("validity", "validity", reader),
            ticketHolder =
                ticketHolder
                    ?: throw vs6.o("ticketHolder", "ticketHolder", reader),
            refundDTO = refundDTO,
        )
    }

    /**
     * Writes all six keys in options order, passing null values of the optional fields to their
     * adapters.
     */
    override fun k(
        writer: r13,
        value: Ticket.ExtraData?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.n("barcodeData")
        nullableStringAdapter.k(writer, value.barcodeData)
        writer.n("controlGraphic")
        nullableStringAdapter.k(writer, value.controlGraphic)
        writer.n("product")
        productAdapter.k(writer, value.product)
        writer.n("validity")
        validityAdapter.k(writer, value.validity)
        writer.n("ticketHolder")
        ticketHolderAdapter.k(writer, value.ticketHolder)
        writer.n("refundDTO")
        nullableRefundDTOAdapter.k(writer, value.refundDTO)
        writer.k()
    }
}
