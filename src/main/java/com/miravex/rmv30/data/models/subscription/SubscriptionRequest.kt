/*
 * Describes a subscription purchase as JSON through a Moshi-generated adapter; couponCode and
 * ticketUser may be null, the other five fields are required.
 */
package com.miravex.rmv30.data.models.subscription

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionRequest(
    val accountId: String,
    val deviceId: String,
    val subscriptionType: SubscriptionType,
    val paymentMethod: SubscriptionPaymentMethod,
    val offerRef: String,
    val couponCode: String?,
    val ticketUser: SubscriptionTicketUser?
)
