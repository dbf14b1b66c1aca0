/*
 * Pairs optional properties of type T with an optional current price, both null by default.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class UsageDescriptorDto<out T : BookingStateResponseProperties>(
    val properties: T? = null,
    val currentPrice: UsagePriceDto? = null,
)
