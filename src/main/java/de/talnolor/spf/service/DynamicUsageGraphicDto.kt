/*
 * Serializable holder for two optional graphics, each null when absent.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class DynamicUsageGraphicDto(
    val mainImage: Graphic? = null,
    val providerLogo: Graphic? = null,
)
