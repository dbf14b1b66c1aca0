/*
 * Bundles request, group and selection configuration lists for serialization, and any list absent
 * from the input decodes as an empty list.
 */
package de.talnolor.data.request.connection.groups

import kotlinx.serialization.Serializable

@Serializable
data class ConnectionGroupConfigurations(
    var requests : List<RequestConfiguration> = emptyList(),
    var groups: List<ConnectionGroupConfiguration> = emptyList(),
    var selections: List<SelectionGroupConfiguration> = emptyList(),
)
