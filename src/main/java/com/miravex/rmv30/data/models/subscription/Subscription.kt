/*
 * Holds one subscription record as an immutable data class, so equality, hashing and copy come
 * from all sixteen constructor values.
 */
package com.miravex.rmv30.data.models.subscription

import java.util.Date

/**
 * Every end, termination and prolongation date is nullable, and couponInfo may be null as well as
 * empty.
 */
data class Subscription(
    val id: Long,
    val subscriptionType: SubscriptionType,
    val accountId: String,
    val deviceId: String,
    val validFrom: Date,
    val validUntil: Date?,
    val terminatedAt: Date?,
    val state: SubscriptionState,
    val purchaseDate: Date,
    val utn: String,
    val price: Int,
    val nextProlongation: Date?,
    val validUntilIfTerminated: Date? = null,
    val latestTermination: Date? = null,
    val isTransferable: Boolean,
    val couponInfo: List<CouponInfo>?
)
