/*
 * Serializable link whose label comes from the JSON key "displayLabel"; both label and url may be
 * null.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LinkRest(
    @SerialName("displayLabel")
    val label: String?,
    @SerialName("url")
    val url: String?
)
