/*
 * Holds optional external content decoded from JSON, where missing keys default to null or an
 * empty list.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JsonNames also accepts the keys "contentAlt" and "textS" when decoding, besides the property
 * names.
 */
@Serializable
data class ExternalContent(
    val content: Content? = null,
    @JsonNames("contentAlt") val alternativeContent: List<Content?> = emptyList(),
    val text: String? = null,
    @JsonNames("textS") val shortText: String? = null,
    val iconName: String? = null,
    val provider: String? = null,
    val providerName: String? = null
)
