/*
 * Holds one stored subscription record with its type, state, owning account and device, validity
 * and purchase dates, price and coupons.
 */
package com.miravex.rmv30.data.models.storage

import com.miravex.rmv30.data.models.subscription.CouponInfo
import com.miravex.rmv30.data.models.subscription.SubscriptionState
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import java.util.Date

data class SubscriptionStorageEntity(
    val subscriptionId: Long,
    val type: SubscriptionType,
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
    val couponInfo: List<CouponInfo>?,
    val isTransferable: Boolean
)
