/*
 * The app's Subscription from a subscription answer of the backend, as SubscriptionRepository calls it: every field
 * the answer carries, whether it belongs to another device (isTransferable) from the caller; the answer carries no
 * coupons.
 */
package com.miravex.rmv30.data.models.subscription

fun SubscriptionResponse.asSubscription(isTransferable: Boolean): Subscription = Subscription(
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
    isTransferable = isTransferable,
    couponInfo = null,
)
