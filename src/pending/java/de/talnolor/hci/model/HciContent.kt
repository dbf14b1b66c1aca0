package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either key is absent.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIContent")
class HciContent(
    val content: String,
    val type: ContentType,
)
