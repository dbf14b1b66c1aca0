/*
 * Serializable set of a provider's booking, ticket and other reference IDs, all optional.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class ProviderReferenceIds(
    val bookingId: String? = null,
    val ticketId: String? = null,
    val other: List<String> = emptyList()
)
