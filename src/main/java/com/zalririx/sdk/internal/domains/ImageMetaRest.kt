/*
 * Serializable pair of an image format and an optional URL, read from the JSON keys "format" and
 * "url".
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ImageMetaRest(
    @SerialName("format")
    val imageFormat: ImageFormatRest,
    @SerialName("url")
    val url: String?
)
