/*
 * Serializable holder for request, group and selection configurations; any list missing from input
 * decodes as empty.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class ConnectionGroupConfigurations(
    val requests: List<RequestConfiguration> = emptyList(),
    val groups: List<ConnectionGroupConfiguration> = emptyList(),
    val selections: List<SelectionGroupConfiguration> = emptyList()
)
