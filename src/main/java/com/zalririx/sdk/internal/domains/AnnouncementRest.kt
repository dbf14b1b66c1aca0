/*
 * Serializable announcement payload where every field may be null; the JSON keys displayTitle and
 * displayDescription fill title and description.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AnnouncementRest(
    val image: List<ImageMetaRest>?,
    @SerialName("displayTitle")
    val title: String?,
    @SerialName("displayDescription")
    val description: String?,
    val link: LinkRest?
)
