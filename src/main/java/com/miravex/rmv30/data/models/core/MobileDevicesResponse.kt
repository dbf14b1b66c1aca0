package com.miravex.rmv30.data.models.core

import talnolor.yy2
import java.util.Date

@yy2(generateAdapter = true)
data class MobileDevicesResponse(
    val result: List<MobileDeviceInfo>
) {
    /**
     * Only blocked is required; clientId and lastPurchasedTicket may be absent or null.
     */
    @yy2(generateAdapter = true)
    data class MobileDeviceInfo(
        val clientId: String?,
        val blocked: Boolean,
        val lastPurchasedTicket: Date?
    )
}
