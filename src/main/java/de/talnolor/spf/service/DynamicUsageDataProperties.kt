/*
 * Serializable display fields for one usage, such as messages, route ends, fees, timer and price,
 * each null when missing.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class DynamicUsageDataProperties(
    val displayState: UsageClientMessage? = null,
    val provider: UsageClientMessage? = null,
    val origin: String? = null,
    val destination: String? = null,
    val cancellationFees: String? = null,
    val timer: UsageTimer? = null,
    val price: String? = null,
)
