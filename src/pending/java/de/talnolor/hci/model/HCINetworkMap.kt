package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * Only name is required when decoding. Every other field is optional, and a missing tags becomes
 * an empty list.
 */
@Serializable
public data class HCINetworkMap(
    val name: String,
    val pdfUri: HCIExternalContent? = null,
    val tags: List<String> = listOf(),
    val thumbnailUri: HCIExternalContent? = null,
    val uri: HCIExternalContent? = null,
    val zipUri: HCIExternalContent? = null,
    val creator: String? = null,
    val hash: String? = null,
    val id: String? = null,
    val validFrom: String? = null,
    val zipSize: String? = null,
) {
    public companion object
}
