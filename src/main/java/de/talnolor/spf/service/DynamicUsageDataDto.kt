/*
 * Serializable pairing of usage properties with optional client messages.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class DynamicUsageDataDto(
    val data: DynamicUsageDataProperties? = null,
    val usageDetails: List<UsageClientMessage>? = null,
)
