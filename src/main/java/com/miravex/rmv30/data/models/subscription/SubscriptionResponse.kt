/*
 * Holds a subscription read from JSON through a Moshi-generated adapter and maps it into a
 * Subscription. Nullable dates may be missing. The tickets list and its nested Price exist only on
 * this response, because the mapping does not carry them over.
 */
package com.miravex.rmv30.data.models.subscription

import talnolor.Subscription
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class SubscriptionResponse(
    val accountId: String,
    val deviceId: String,
    val id: Long,
    val validFrom: Date,
    val validUntil: Date?,
    val terminatedAt: Date?,
    val subscriptionType: SubscriptionType,
    val state: SubscriptionState,
    val purchaseDate: Date,
    val utn: String,
    val price: Int,
    val nextProlongation: Date?,
    val validUntilIfTerminated: Date?,
    val latestTermination: Date?,
    val tickets: List<Ticket>?

) {
    /**
     * Copies every field except tickets. Transferability does not come from the JSON; the caller
     * supplies it.
     */
    fun toSubscription(transferable: Boolean): Subscription {
        return Subscription(
            id = id,
            subscriptionType = subscriptionType,
            accountId = accountId,
            deviceId = deviceId,
            validFrom = validFrom,
            validUntil = validUntil,
            terminatedAt = terminatedAt,
            state = state,
            purchaseDate = purchaseDate,
            utn = utn,
            price = price,
            nextProlongation = nextProlongation,
            validUntilIfTerminated = validUntilIfTerminated,
            latestTermination = latestTermination,
            isTransferable = transferable
        )
    }

    /**
     * Wraps a single gross amount, an Int with no unit stated.
     */
    @JsonClass(generateAdapter = true)
    data class Price(
        val grossAmount: Int
    )

    /**
     * Each ticket carries a refunded flag and its own Price, apart from the subscription's price
     * Int.
     */
    @JsonClass(generateAdapter = true)
    data class Ticket(
        val refunded: Boolean,
        val price: Price
    )
}
