/*
 * Models a JSON response whose result list holds device entries.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class MobileDevicesResponse(
    val result: List<MobileDeviceInfo>
) {
    /**
     * Only blocked is non-nullable; the other fields may be null.
     */
    @JsonClass(generateAdapter = true)
    data class MobileDeviceInfo(
        val clientId: String?,
        val blocked: Boolean,
        val lastPurchasedTicket: Date?
    )
}
