package com.miravex.rmv30.data.models

import talnolor.gy3
import talnolor.lm5
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import java.util.Date

class TicketJsonAdapter(
    moshi: gy3,
) : ty2<Ticket>() {
    /**
     * Indices in this list must match the numbered branches below. "canceled" is the JSON key for
     * the _canceled property.
     */
    private val options: v03.a =
        v03.a.a(
            "utn",
            "deviceId",
            "state",
            "creationDate",
            "accountId",
            "name",
            "layout",
            "receiptNumber",
            "extraData",
            "canceled",
            "subscriptionServiceId",
            "effectiveValidityStart",
            "effectiveValidityEnd",
        )
    private val stringAdapter: ty2<String> =
        moshi.f(String::class.java, lm5.d(), "utn")
    private val dateAdapter: ty2<Date> =
        moshi.f(Date::class.java, lm5.d(), "creationDate")
    private val nullableIntAdapter: ty2<Int?> =
        moshi.f(Int::class.javaObjectType, lm5.d(), "accountId")
    private val nullableStringAdapter: ty2<String?> =
        moshi.f(String::class.java, lm5.d(), "receiptNumber")
    private val extraDataAdapter: ty2<Ticket.ExtraData> =
        moshi.f(Ticket.ExtraData::class.java, lm5.d(), "extraData")
    /**
     * The "_canceled" label names the property, not the JSON key, which stays "canceled".
     */
    private val nullableBooleanAdapter: ty2<Boolean?> =
        moshi.f(Boolean::class.javaObjectType, lm5.d(), "_canceled")
    private val nullableLongAdapter: ty2<Long?> =
        moshi.f(Long::class.javaObjectType, lm5.d(), "subscriptionServiceId")
    private val nullableDateAdapter: ty2<Date?> =
        moshi.f(Date::class.java, lm5.d(), "effectiveValidityStart")

    /**
     * Capacity 28 is "GeneratedJsonAdapter(" (21) + "Ticket" (6) + ')' (1).
     */
    override fun toString(): String =
        buildString(28) {
            append("GeneratedJsonAdapter(").append("Ticket").append(')')
        }

    /**
     * Required string, date and extraData fields reject a JSON null as soon as it is read. Their
     * absence is caught only when the Ticket is built.
     */
    override fun c(reader: v03): Ticket {
        var utn: String? = null
        var deviceId: String? = null
        var state: String? = null
        var creationDate: Date? = null
        var accountId: Int? = null
        var name: String? = null
        var layout: String? = null
        var receiptNumber: String? = null
        var extraData: Ticket.ExtraData? = null
        var canceled: Boolean? = null
        var subscriptionServiceId: Long? = null
        var effectiveValidityStart: Date? = null
        var effectiveValidityEnd: Date? = null
        reader.b()
        while (reader.l()) {
            when (reader.j0(options)) {
                -1 -> {
                    reader.u0()
                    reader.B0()
                }
                0 -> {
                    utn =
                        stringAdapter.c(reader)
                            ?: throw vs6.x("utn", "utn", reader)
                }
                1 -> {
                    deviceId =
                        stringAdapter.c(reader)
                            ?: throw vs6.x("deviceId", "deviceId", reader)
                }
                2 -> {
                    state =
                        stringAdapter.c(reader)
                            ?: throw vs6.x("state", "state", reader)
                }
                3 -> {
                    creationDate =
                        dateAdapter.c(reader)
                            ?: throw vs6.x("creationDate", "creationDate", reader)
                }
                4 -> {
                    // For nullable fields such as accountId, a missing key and an explicit null
                    // both end up as null and cannot be told apart afterwards.
                    accountId = nullableIntAdapter.c(reader)
                }
                5 -> {
                    name =
                        stringAdapter.c(reader)
                            ?: throw vs6.x("name", "name", reader)
                }
                6 -> {
                    layout =
                        stringAdapter.c(reader)
                            ?: throw vs6.x("layout", "layout", reader)
                }
                7 -> {
                    receiptNumber = nullableStringAdapter.c(reader)
                }
                8 -> {
                    extraData =
                        extraDataAdapter.c(reader)
                            ?: throw vs6.x("extraData", "extraData", reader)
                }
                9 -> {
                    canceled = nullableBooleanAdapter.c(reader)
                }
                10 -> {
                    subscriptionServiceId = nullableLongAdapter.c(reader)
                }
                11 -> {
                    effectiveValidityStart = nullableDateAdapter.c(reader)
                }
                12 -> {
                    effectiveValidityEnd = nullableDateAdapter.c(reader)
                }
            }
        }
        reader.i()
        // Nothing is built until the whole object is read, so the first missing required field in
        // argument order (utn first) is the one reported.
        return Ticket(
            utn = utn ?: throw vs6.o("utn", "utn", reader),
            deviceId = deviceId ?: throw vs6.o("deviceId", "deviceId", reader),
            state = state ?: throw vs6.o("state", "state", reader),
            creationDate =
                creationDate
                    ?: throw vs6.o("creationDate", "creationDate", reader),
            accountId = accountId,
            name = name ?: throw vs6.o("name", "name", reader),
            layout = layout ?: throw vs6.o("layout", "layout", reader),
            receiptNumber = receiptNumber,
            extraData =
                extraData ?: throw vs6.o("extraData", "extraData", reader),
            _canceled = canceled,
            subscriptionServiceId = subscriptionServiceId,
            effectiveValidityStart = effectiveValidityStart,
            effectiveValidityEnd = effectiveValidityEnd,
        )
    }

    override fun k(
        writer: r13,
        value: Ticket?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in options order, and every key is emitted even when its value is null.
        writer.b()
        writer.n("utn")
        stringAdapter.k(writer, value.utn)
        writer.n("deviceId")
        stringAdapter.k(writer, value.deviceId)
        writer.n("state")
        stringAdapter.k(writer, value.state)
        writer.n("creationDate")
        dateAdapter.k(writer, value.creationDate)
        writer.n("accountId")
        nullableIntAdapter.k(writer, value.accountId)
        writer.n("name")
        stringAdapter.k(writer, value.name)
        writer.n("layout")
        stringAdapter.k(writer, value.layout)
        writer.n("receiptNumber")
        nullableStringAdapter.k(writer, value.receiptNumber)
        writer.n("extraData")
        extraDataAdapter.k(writer, value.extraData)
        writer.n("canceled")
        nullableBooleanAdapter.k(writer, value._canceled)
        writer.n("subscriptionServiceId")
        nullableLongAdapter.k(writer, value.subscriptionServiceId)
        writer.n("effectiveValidityStart")
        nullableDateAdapter.k(writer, value.effectiveValidityStart)
        writer.n("effectiveValidityEnd")
        nullableDateAdapter.k(writer, value.effectiveValidityEnd)
        writer.k()
    }
}
