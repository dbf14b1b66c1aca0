/*
 * Serializable ticket offer whose fields all have defaults, so decoding tolerates absent keys.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class TariffTicket(
    val shopContext: String? = null,
    val name: String? = null,
    val description: String? = null,
    val price: TariffPrice? = null,
    val externalContentObject: ExternalContentObject? = null,
    val details: String? = null,
    val buttonText: String? = null,
    val showInOverview: Boolean = false,
    val filterProperties: Map<String, List<String>?>? = null
)
