/*
 * Serializable record of a ticket sold on a journey, holding an optional external id, a price, the
 * sale instant and the zones it covers.
 */
package com.zalririx.sdk.api.domains.journey

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SoldTicket(
    val extId: String?,
    val price: Money,
    @Serializable(with = InstantSerializer::class) val soldAt: Instant,
    val zoneIds: List<String>
) {
    override fun hashCode(): Int {
        // A null extId contributes 0, so the hash is still defined, and the hash of zoneIds
        // changes if the same zones appear in a different order.
        var result = 31 * (extId?.hashCode() ?: 0) + price.hashCode()
        result = 31 * result + soldAt.hashCode()
        result = 31 * result + zoneIds.hashCode()
        return result
    }
}
