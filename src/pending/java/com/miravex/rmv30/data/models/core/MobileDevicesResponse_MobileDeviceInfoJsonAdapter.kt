package com.miravex.rmv30.data.models.core

import talnolor.gy3
import talnolor.r13
import talnolor.ty2
import talnolor.v03
import talnolor.vs6
import java.util.Date

class MobileDevicesResponse_MobileDeviceInfoJsonAdapter(moshi: gy3) :
    ty2<MobileDevicesResponse.MobileDeviceInfo>() {
    /**
     * Index order must match the when branches: 0 clientId, 1 blocked, 2 lastPurchasedTicket.
     */
    val options: v03.a = v03.a.a("clientId", "blocked", "lastPurchasedTicket")

    val clientIdAdapter: ty2<String?> = moshi.f(String::class.java, setOf(), "clientId")
    val blockedAdapter: ty2<Boolean> = moshi.f(Boolean::class.javaPrimitiveType!!, setOf(), "blocked")
    val lastPurchasedTicketAdapter: ty2<Date?> = moshi.f(Date::class.java, setOf(), "lastPurchasedTicket")

    override fun c(reader: v03): MobileDevicesResponse.MobileDeviceInfo? {
        reader.b()
        var clientId: String? = null
        // Boxed so that a missing blocked key can be told apart from false.
        var blocked: Boolean? = null
        var lastPurchasedTicket: Date? = null
        while (reader.l()) {
            when (reader.j0(options)) {
                0 -> clientId = clientIdAdapter.c(reader)
                // Null is accepted for the other two fields, but not for blocked.
                1 -> blocked = blockedAdapter.c(reader) ?: throw vs6.x("blocked", "blocked", reader)
                2 -> lastPurchasedTicket = lastPurchasedTicketAdapter.c(reader)
                // unknown property: skip its name and value
                -1 -> { reader.u0(); reader.B0() }
            }
        }
        reader.i()
        return MobileDevicesResponse.MobileDeviceInfo(
            clientId,
            blocked ?: throw vs6.o("blocked", "blocked", reader),
            lastPurchasedTicket
        )
    }

    override fun k(writer: r13, value_: MobileDevicesResponse.MobileDeviceInfo?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.b()
        // Every key is written in this order, whether or not its value is null.
        writer.n("clientId"); clientIdAdapter.k(writer, value_.clientId)
        writer.n("blocked"); blockedAdapter.k(writer, value_.blocked)
        writer.n("lastPurchasedTicket"); lastPurchasedTicketAdapter.k(writer, value_.lastPurchasedTicket)
        writer.k()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MobileDevicesResponse.MobileDeviceInfo)"
}
