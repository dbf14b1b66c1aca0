/*
 * Holds one tariff ticket decoded from JSON with kotlinx.serialization, where every field has a
 * default so missing keys become null, false or an empty map.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JsonNames lets input under the key "externalContentObject" also fill externalContent.
 */
@Serializable
data class TariffTicket(
    val shopContext: String? = null,
    val name: String? = null,
    val description: String? = null,
    val price: TariffPrice? = null,
    @JsonNames("externalContentObject")
    val externalContent: ExternalContent? = null,
    val details: String? = null,
    val buttonText: String? = null,
    val showInOverview: Boolean = false,
    val filterProperties: Map<String, List<String>> = emptyMap()
)
